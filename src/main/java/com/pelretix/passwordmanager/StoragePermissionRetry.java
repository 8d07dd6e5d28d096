package com.pelretix.passwordmanager;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import com.pelretix.passwordmanager.utility.ActionListener;

/**
 * Shown after the rationale message; asks again for both storage permissions with request code 1,
 * which PermissionHelper.onStoragePermissionResult recognises.
 */
final class StoragePermissionRetry implements ActionListener {

    //
    //  Variables
    //
    final BaseActivity activity;

    //
    //  StoragePermissionRetry Interface
    //
    StoragePermissionRetry(BaseActivity activity) {
        this.activity = activity;
    }

    //
    //  Callback function when once user has been warned about needing data access
    //
    @Override
    public void onAction() {
        ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
    }

}

//
//  End of File
//
