/*
 * Receives the folder picked in the move dialog, takes the record at the parent dialog's
 * groupPosition and childPosition, and moves it into that folder. The search is reset only when
 * moveToFolder returns true.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;

class MoveSelectCallback implements PositionPickedListener {

    final ItemDialogClickListener parent;

    MoveSelectCallback(ItemDialogClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onPositionPicked(int selectedFolder) {
        Folder dest = parent.owner.categories.getEntry(selectedFolder);

        Group item = parent.owner.categories.getEntry(parent.groupPosition).getItem(parent.childPosition);

        //Move item into selected folder
        if(item.moveToFolder(dest)){
            parent.owner.resetSearch();
        }

    }

}
