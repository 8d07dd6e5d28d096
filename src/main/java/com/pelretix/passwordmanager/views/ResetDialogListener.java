/*
 * Opens the create-category dialog whichever button of its dialog is pressed, since the button
 * index is ignored.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final CategoryListView owner;

    ResetDialogListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.showCreateCategoryDialog();
    }
}
