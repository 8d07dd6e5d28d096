/*
 * Takes a name entered for a new record and inserts a group with that name into folder, then
 * resets the search. The record is opened at folderPosition with the index the new group reports.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class MoveResultCallback extends InputCallback {

    final CategoryListView owner;
    /**
     * folder receives the insert, while folderPosition is the value handed to openRecord.
     */
    final Folder folder;
    final int recordPosition;
    final Group original;
    final int folderPosition;

    MoveResultCallback(CategoryListView owner, Folder folder, int recordPosition, Group original, int folderPosition){
        this.owner = owner;
        this.folder = folder;
        this.recordPosition = recordPosition;
        this.original = original;
        this.folderPosition = folderPosition;
    }

    @Override
    public void onInput(SecureString result) {
        // Inserts a new group after recordPosition, named from the input.
        Group newGroup = folder.insertAfter(recordPosition, result);

        owner.resetSearch();

        // When there is no original, the new record is not opened.
        if(original != null){
            owner.openRecord(folderPosition, newGroup.getIndex());
        }

    }

}
