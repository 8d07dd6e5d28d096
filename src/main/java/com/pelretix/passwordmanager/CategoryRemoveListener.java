package com.pelretix.passwordmanager;

import android.view.View;

/**
 * Remove button handler; deletes the entries currently selected in the activity's category list.
 */
class CategoryRemoveListener implements View.OnClickListener {

     //
     //  Variables
     //
     final CategoryActivity activity;

     //
     //  CategoryRemoveListener Interface
     //
     CategoryRemoveListener(CategoryActivity activity) {
          this.activity = activity;
     }

     //
     //  Callback function for when remove button is pressed
     //
     @Override
     public void onClick(View v) {
          activity.categoryListView.removeSelected();
     }

}

//
//  End of File
//
