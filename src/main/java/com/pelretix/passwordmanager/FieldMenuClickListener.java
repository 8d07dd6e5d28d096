/*
 * Handles a choice from the field menu built by RecordActivity.showFieldMenu, whose items are, in
 * order, delete, rename, edit contents and move. Delete and rename open a second dialog. That
 * dialog's callback reads this listener's activity, group and fieldIndex back, so these fields
 * must keep describing the same field until it answers.
 */
package com.pelretix.passwordmanager;

import android.content.Context;
import android.content.DialogInterface;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.Dialogs;

class FieldMenuClickListener implements DialogInterface.OnClickListener {
    final RecordActivity activity;
    final Context context;
    final Group group;
    final int fieldIndex;

    FieldMenuClickListener(RecordActivity activity, Context context, Group group, int fieldIndex) {
        this.activity = activity;
        this.context = context;
        this.group = group;
        this.fieldIndex = fieldIndex;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A which value outside 0 to 3 does nothing. For 0 the title is the delete action text, a
        // space, the field's key and a question mark. Nothing is removed until
        // ConfirmDeleteCallback runs.
        if (which == 0) {
            Dialogs.showConfirmDialog(this.context,
                    this.context.getString(R.string.action_delete) + " " +
                            this.group.getEntry(this.fieldIndex).getKey() + "?",
                    this.context.getString(R.string.fieldButton_delete_confirm),
                    new ConfirmDeleteCallback(this));
        } else if (which == 1) {
            // The rename input is prefilled with the field's current key. RenameCallback then
            // applies the new key at the same index.
            Dialogs.showInputDialog(this.context,
                    this.context.getString(R.string.fieldButton_name),
                    this.context.getString(R.string.action_update),
                    this.group.getEntry(this.fieldIndex).getKey().toString(),
                    new RenameCallback(this));
        } else if (which == 2) {
            // Editing the value is left to the activity, which picks the dialog by the field's
            // type.
            this.activity.showEditDialog(this.context, this.group, this.fieldIndex);
        } else if (which == 3) {
            // Move passes the index to buttonBarListener, which then handles the next tap in
            // RecordItemListener.
            this.activity.buttonBarListener.setPosition(this.fieldIndex);
        }
    }
}
