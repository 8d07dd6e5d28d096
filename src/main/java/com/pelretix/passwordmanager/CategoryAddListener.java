package com.pelretix.passwordmanager;

import android.view.View;

/**
 * Add button handler; offers a new category or record through the activity's category adapter.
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
          activity.categoryAdapter.showCategoryOptions();
     }

}

//
//  End of File
//
