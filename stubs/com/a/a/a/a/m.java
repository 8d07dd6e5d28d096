// Stand-in for the licence client's callback interface (not served by any registry):
// a = allow, b = don't allow, c = application error.
package com.a.a.a.a;

public interface m {
    void a(int reason, String message);

    void b(int reason, String message);

    void c(int errorCode, String message);
}
