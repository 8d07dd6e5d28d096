package com.pelretix.passwordmanager;

import android.view.View;

/**
 * Click handler outside the list; de-selects the current selection by hiding the button bar.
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
          activity.buttonBar.hide();
     }

}

//
//  End of File
//
