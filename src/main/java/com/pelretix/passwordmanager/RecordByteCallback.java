/*
 * Field-type picker callback: the chosen type byte is passed unchanged to the record activity,
 * which then prompts for the new field's name.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.FieldTypeCallback;

class RecordByteCallback implements FieldTypeCallback {

    //
    //  Variables
    //
    final RecordActivity  activity;

    //
    //  RecordByteCallback Interface
    //
    RecordByteCallback(RecordActivity activity) {
        this.activity = activity;
    }

    //
    //  FieldTypeCallback Implementation
    //
    @Override
    public void onFieldTypeSelected(byte type) {
        activity.promptFieldName(type, "");
    }

}

//
//  End of File
//
