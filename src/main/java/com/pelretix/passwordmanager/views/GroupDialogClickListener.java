package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

class GroupDialogClickListener implements DialogInterface.OnClickListener {

    final CategoryListView owner;

    GroupDialogClickListener(CategoryListView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        // 0 restores the original category order and 1 sorts ascending. Both reset the search so
        // the list is redrawn, and any other choice does nothing.
        if(i == 0){
            owner.categories.resetOrder();
            owner.resetSearch();
        }else if(i == 1){
            owner.categories.sortAscending();
            owner.resetSearch();
        }

    }

}
