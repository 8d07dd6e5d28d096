// Stand-in for the licence client (not served by any registry; no licence server can be
// reached here). It ALWAYS REFUSES: every check answers through the callback's "don't allow"
// method, b, with the NOT_LICENSED reason. No key is read and nothing can make it allow.
package com.a.a.a.a;

import android.content.Context;

public class i {
    /** The licence server's "not licensed" reason. */
    public static final int NOT_LICENSED = 561;

    public i(Context context, t policy, String publicKey, String token) {
    }

    /** Checks access: the stand-in server refuses at once. */
    public void a(m callback) {
        callback.b(NOT_LICENSED, "NOT_LICENSED");
    }
}
