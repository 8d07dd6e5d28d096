/*
 * Handles the sort dialog for one folder. Choice 0 sorts the folder at position ascending and
 * choice 1 sorts it descending, and both then reset the search; any other choice only looks up the
 * folder.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.database.Folder;

class ItemActionDialogClickListener implements DialogInterface.OnClickListener {

    final CategoryListView owner;
    final int position;

    ItemActionDialogClickListener(CategoryListView owner, int position){
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Folder category = owner.categories.getEntry(position);

        if(i == 0){
            category.sortAscending();
            owner.resetSearch();
        }else if(i == 1){
            category.sortDescending();
            owner.resetSearch();
        }

    }

}
