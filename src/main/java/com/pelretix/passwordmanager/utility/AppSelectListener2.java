package com.pelretix.passwordmanager.utility;

/**
 * Receives the InstalledApp that was selected.
 */
public interface AppSelectListener2 {
    void onAppSelected(InstalledApp selected);
}
