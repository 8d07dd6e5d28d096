package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

class GroupDialogClickListener implements DialogInterface.OnClickListener {

    final CategoryListView owner;

    GroupDialogClickListener(CategoryListView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // 0 sorts the categories ascending and 1 sorts them descending. Both reset the search so
        // the list is redrawn, and any other choice does nothing.
        if(i == 0){
            owner.categories.sortAscending();
            owner.resetSearch();
        }else if(i == 1){
            owner.categories.sortDescending();
            owner.resetSearch();
        }

    }

}
