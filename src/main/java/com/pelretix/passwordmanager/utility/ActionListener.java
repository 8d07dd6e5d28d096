/*
 * No-argument callback that dialogs run when their action button is chosen.
 */
package com.pelretix.passwordmanager.utility;

public interface ActionListener {
    void onAction();
}
