// Stand-in for the licence client's obfuscator (not served by any registry). It holds
// nothing: the stand-in licence server stores no response.
package com.a.a.a.a;

public class a_2 {
    public a_2(byte[] salt, String applicationId, String deviceId) {
    }
}
