/*
 * Receives a ButtonBarController's show, done, up and down events.
 */
package com.pelretix.passwordmanager.views;

public interface ButtonBarListener {
    void onShow();
    void onDone();
    void onUp();
    void onDown();
}
