/*
 * Sets the entered SecureString as the name of the record the parent dialog acted on, then resets
 * the owner's search so the change is applied.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class RenameResultCallback extends InputCallback {

    final ItemDialogClickListener parent;

    RenameResultCallback(ItemDialogClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onInput(SecureString result) {
        parent.item.setName(result);

        parent.owner.resetSearch();
    }

}
