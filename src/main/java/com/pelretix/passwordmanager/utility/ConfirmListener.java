/*
 * Two-outcome callback: showConfirm calls onConfirm for Yes and onCancel for No.
 */
package com.pelretix.passwordmanager.utility;

public interface ConfirmListener {
    void onConfirm();
    void onCancel();
}
