package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class MoveResultCallback extends InputCallback {

    final CategoryListView owner;
    final Folder item;
    final int groupPosition;
    final Group target;
    final int childPosition;

    MoveResultCallback(CategoryListView owner, Folder item, int groupPosition, Group target, int childPosition){
        this.owner = owner;
        this.item = item;
        this.groupPosition = groupPosition;
        this.target = target;
        this.childPosition = childPosition;
    }

    @Override
    public void onInput(SecureString result) {
        // Inserts a new group after groupPosition, named from the input.
        Group newGroup = item.insertAfter(groupPosition, result);

        owner.resetSearch();

        // When there is no target, the new record is not opened.
        if(target != null){
            owner.openRecord(childPosition, newGroup.getIndex());
        }

    }

}
