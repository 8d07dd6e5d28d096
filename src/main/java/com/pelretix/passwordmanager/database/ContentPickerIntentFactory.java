/*
 * Maps each activity resolved for a get-content request to an explicit intent aimed at that
 * activity.
 */
package com.pelretix.passwordmanager.database;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelretix.passwordmanager.utility.ResolveInfoMapper;

// Filter out the com.android.documentsui content picker
final class ContentPickerIntentFactory implements ResolveInfoMapper {
    @Override
    public Intent map(ResolveInfo info) {
        if (info.activityInfo.packageName.contains("com.android.documentsui"))
            return null;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        intent.setType("application/*");
        return intent;
    }
}
