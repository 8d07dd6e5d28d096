package com.pelretix.passwordmanager;

import android.content.DialogInterface;

final class AutoLogoutChoiceListener implements DialogInterface.OnClickListener {

    //
    //  Variables
    //
    final String[]  options;

    //
    //  AutoLogoutChoiceListener Interface
    //
    AutoLogoutChoiceListener(String[] options) {
        this.options = options;
    }

    //
    //  Callback function when option is selected
    //
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes options, so the array must list the timeouts in the same order the dialog
        // shows them.
        AutoLogout.setTimeout(AutoLogout.parseTimeout(options[which]));
    }

}

//
//  End of File
//
