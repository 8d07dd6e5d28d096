package com.pelretix.passwordmanager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.pelretix.passwordmanager.utility.Dialogs;

/**
 * Runtime storage permission handling. Checks apply only above API 22, since earlier versions
 * grant permissions at install.
 */
public class PermissionHelper {

     //
     //  Variables
     //
     private static boolean   enabled = true;

     //
     //  Static function for manually requesting storage permission
     //
     @TargetApi(Build.VERSION_CODES.M)
     public static void requestStoragePermission(BaseActivity activity) {
          if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && enabled)   {
               if(hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                 //  Nothing to do, already have permission
               }
               else if(shouldShowRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || shouldShowRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // When the user has declined before, the rationale is shown first and the
                    // request is repeated only after it is acknowledged.
                    Dialogs.showConfirmDialog(activity, activity.getString(R.string.storage_permission_title), activity.getString(R.string.storage_permission_explain), new StoragePermissionRetry(activity));
               }
               else {
                    // Request code 1 must match StoragePermissionRetry and
                    // onStoragePermissionResult.
                    ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
                }
          }
     }

     //
     //  Static function to check whether storage permission is granted
     //
     public static boolean isStoragePermissionGranted() {
          if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
               // Only the write permission is checked here; below API 23 storage always counts as
               // granted.
               return ContextCompat.checkSelfPermission(App.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
          }
          else {
               return true;
          }
     }

     //
     //  Static function for indicating whether a permission result belongs to the storage request
     //
     public static boolean onStoragePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
          // Any result with request code 1 counts as handled, granted or not, so BaseActivity
          // never forwards it.
          if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && requestCode==1)   {
               //  The result is handled here whether or not it was granted
               if (grantResults.length>1 && grantResults[0]==PackageManager.PERMISSION_GRANTED && grantResults[1]==PackageManager.PERMISSION_GRANTED) {
               }
               return true;
          }
          return false;
     }

     //
     //  Static function to get permission status
     //
     private static boolean hasPermission(BaseActivity activity, String name) {
          return ContextCompat.checkSelfPermission(activity, name)==PackageManager.PERMISSION_GRANTED;
     }

     //
     //  Static function to decide whether to show rationale message
     //
     private static boolean shouldShowRationale(BaseActivity activity, String name) {
          return ActivityCompat.shouldShowRequestPermissionRationale(activity, name);
     }

}

//
//  End of File
//
