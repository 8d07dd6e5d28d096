/*
 * Runs once the delete confirmation is accepted: it removes the chosen field and then refreshes
 * and saves.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.ActionListener;

class ConfirmDeleteCallback implements ActionListener {
    final FieldMenuClickListener listener;

    ConfirmDeleteCallback(FieldMenuClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        // The group and index are the ones captured when the field menu opened.
        this.listener.group.getEntry(this.listener.fieldIndex).remove();
        this.listener.activity.refreshRecord();
    }
}
