/*
 * Runs after a record delete is confirmed. It finds the folder at the parent dialog's
 * groupPosition, deletes its record at childPosition, then resets the owner's search.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.utility.ActionListener;

class DeleteConfirmCallback implements ActionListener {

    final ItemDialogClickListener parent;

    DeleteConfirmCallback(ItemDialogClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onAction() {
        Folder folder = parent.owner.categories.getEntry(parent.groupPosition);
        folder.getItem(parent.childPosition).delete();

        parent.owner.resetSearch();
    }

}
