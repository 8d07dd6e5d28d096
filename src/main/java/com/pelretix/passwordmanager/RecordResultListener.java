/*
 * Template picker callback that hands the selected template's type and label to the record
 * activity's text action.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.field.Template;
import com.pelretix.passwordmanager.database.field.TemplateCallback;

class RecordResultListener implements TemplateCallback {

    //
    //  Variables
    //
    final RecordActivity  activity;

    //
    //  RecordResultListener Interface
    //
    RecordResultListener(RecordActivity activity) {
        this.activity = activity;
    }

    //
    //  Callback for when template has been selected
    //
    @Override
    public void onTemplateSelected(Template template) {
        // A null template is ignored, so no action runs and the record stays as it was.
        if(template!=null) {
            activity.runActionForText(template.getType(), template.getLabel());
        }
    }

}

//
//  End of File
//
