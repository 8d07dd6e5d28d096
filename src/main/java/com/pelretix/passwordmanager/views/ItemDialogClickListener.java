/*
 * Acts on the choice from a record's action dialog: delete after a confirm, duplicate, rename,
 * move to another folder, or start selection at the record. Its fields are shared with the delete,
 * rename and move callbacks, which read the owner, the record and the positions from here once the
 * user finishes.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.Dialogs;

class ItemDialogClickListener implements DialogInterface.OnClickListener {

    final CategoryListView owner;
    final Group item;
    final int groupPosition;
    final int childPosition;

    ItemDialogClickListener(CategoryListView owner, Group item, int groupPosition, int childPosition){
        this.owner = owner;
        this.item = item;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        if(which == 0){
            // The confirm title joins the action_delete string, a space, the record name and a
            // question mark.
            final String title = owner.activity.getString(R.string.action_delete) + " " + item.getName() + "?";

            Dialogs.showConfirmDialog(owner.categoryView.getContext(), title, owner.activity.getString(R.string.recordButton_delete_confirm), new DeleteConfirmCallback(this));

        }else if(which == 1){
            owner.showDuplicateDialog(groupPosition, childPosition);
        }else if(which == 2){
            String message = owner.activity.getString(R.string.recordButton_name);

            // The input dialog starts filled with the record's current name, and
            // RenameResultCallback applies the new one.
            Dialogs.showInputDialog(owner.categoryView.getContext(), message, owner.activity.getString(R.string.action_update), item.getName().toString(), new RenameResultCallback(this));
        }else if(which == 3){

            // A move is offered only when size() returns more than one. For example, a result
            // of 2 allows a move and a result of 1 does not.
            int length = owner.categories.size();

            if(length > 1) {
                owner.showPickerDialog(groupPosition, new MoveSelectCallback(this));
            }

        }else if(which == 4){
            // Choice 4 goes straight to the group controller instead of opening a dialog.
            owner.groupController.start(groupPosition, childPosition);
        }

    }

}
