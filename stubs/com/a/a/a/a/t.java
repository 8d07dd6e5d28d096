// Stand-in for the licence client's policy (not served by any registry). It keeps no
// licence response, so nothing is ever cached as licensed.
package com.a.a.a.a;

import android.content.Context;

public class t {
    public t(Context context, a_2 obfuscator) {
    }
}
