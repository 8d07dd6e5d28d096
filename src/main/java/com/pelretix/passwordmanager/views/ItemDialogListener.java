/*
 * Opens the new-record dialog for the category at the chosen item's position, passing the dialog
 * index through unchanged.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

class ItemDialogListener implements DialogInterface.OnClickListener {
    final CategoryListView owner;

    ItemDialogListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.showNewRecordDialog(which);
    }
}
