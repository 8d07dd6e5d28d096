/*
 * Listener tied to one RecordActivity and one target name: on a date set, it looks up the record
 * from the activity's groupId and recordId, stores the date under that name and has the activity
 * redraw. The ids are read when the date arrives, not when the listener is made, so a listener
 * created before the activity changes records writes into whichever record is current then.
 */
package com.pelretix.passwordmanager;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.SecureString;

/**
 * Writes a date picked in the dialog into the target field of the record the activity currently
 * shows.
 */
class AddDateListener implements DatePickerDialog.OnDateSetListener {

    //
    //  Variables
    //
    final RecordActivity  activity;
    final SecureString    target;

    //
    //  AddDateListener Interface
    //
    AddDateListener(RecordActivity activity, SecureString target) {
        this.activity = activity;
        this.target   = target;
    }

    //
    //  Callback function for when data is set
    //
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        //  Get group object
        Group group = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        // The group can be null; the picked date is then dropped and nothing is refreshed. The
        // month arrives zero-based and is passed on unchanged, so March is 2.
        if(group!=null) {
            group.addDateEntry(target, year, month, day);
            // The refresh runs after addDateEntry, so the redrawn record already holds the new
            // date entry.
            activity.refreshRecord();
        }
    }

} 

//
//  End of File
//
