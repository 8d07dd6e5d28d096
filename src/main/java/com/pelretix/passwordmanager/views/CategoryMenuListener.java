/*
 * Handles a pick from a category's menu, where position is the category's store index. Option 0
 * asks for confirmation before deleting, 1 opens a rename prompt prefilled with the current name,
 * 2 starts a new record in this category, 3 selects it and 4 opens its record sort menu; any other
 * option does nothing.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.utility.Dialogs;

class CategoryMenuListener implements DialogInterface.OnClickListener {
    final CategoryListView owner;
    final int position;

    CategoryMenuListener(CategoryListView owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int option) {
        // The category is fetched when the option is picked, so the confirmation text and the
        // rename prompt use its current name.
        final Folder category = owner.categories.getEntry(position);
        if (option == 0) {
            Dialogs.showConfirmDialog(owner.categoryView.getContext(),
                    owner.activity.getString(R.string.action_delete) + " " + category.getName() + "?",
                    owner.activity.getString(R.string.categoryButton_delete_confirm),
                    new DeleteConfirmListener(this));
        } else if (option == 1) {
            Dialogs.showInputDialog(owner.categoryView.getContext(),
                    owner.activity.getString(R.string.categoryButton_edit_name),
                    owner.activity.getString(R.string.action_update),
                    category.getName().toString(),
                    new RenameCategoryCallback(this, category));
        } else if (option == 2) {
            owner.showNewRecordDialog(position);
        } else if (option == 3) {
            owner.selectionCallback.selectPosition(position);
        } else if (option == 4) {
            owner.showRecordSortMenu(position);
        }
    }
}
