package com.pelretix.passwordmanager;

import android.view.View;

/**
 * Add button handler; appends a new category through the activity's category adapter.
 */
class CategoryAddListener implements View.OnClickListener {

     //
     //  Variables
     //
     final CategoryActivity  activity;

     //
     //  CategoryAddListener Interface
     //
     CategoryAddListener(CategoryActivity activity) {
          this.activity = activity;
     }

     //
     //  Callback function for when add button is pressed
     //
     @Override
     public void onClick(View v) {
          activity.categoryAdapter.addCategory();
     }

}

//
//  End of File
//
