/*
 * One-method callback, so a lambda can receive the chosen app.
 */
package com.pelretix.passwordmanager.utility;

/**
 * Receives the InstalledApp that was selected.
 */
public interface AppSelectCallback {
    void onAppSelected(InstalledApp selected);
}
