/*
 * Applies the key typed in the rename dialog to the field the menu was opened on, then redraws and
 * saves.
 */
package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class RenameCallback extends InputCallback {
    final FieldMenuClickListener menuListener;

    RenameCallback(FieldMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onInput(SecureString name) {
        // The key is set through the group by index, not on the Field object.
        this.menuListener.group.setEntryKey(this.menuListener.fieldIndex, name);
        this.menuListener.activity.refreshRecord();
    }
}
