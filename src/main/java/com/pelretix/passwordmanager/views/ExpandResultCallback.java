/*
 * Takes the name entered for a new record and adds a group with that name to the folder at
 * groupPosition. It then resets the search, expands that folder and opens the new record.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class ExpandResultCallback extends InputCallback {

    final CategoryListView owner;
    final int groupPosition;

    ExpandResultCallback(CategoryListView owner, int groupPosition){
        this.owner = owner;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onInput(SecureString result) {
        Group newGroup = owner.categories.getEntry(groupPosition).add(result);

        owner.resetSearch();

        //Expand group and open new record
        owner.listView.expandGroup(groupPosition);
        // Uses the index the added group reports rather than any list position.
        owner.openRecord(groupPosition, newGroup.getIndex());
    }

}
