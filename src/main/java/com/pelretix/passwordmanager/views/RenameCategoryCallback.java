/*
 * Renames the category captured when the dialog opened to the entered value, then resets the
 * owner's search so the list shows the new name.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

class RenameCategoryCallback extends InputCallback {
    final CategoryMenuListener owner;
    final Folder category;

    RenameCategoryCallback(CategoryMenuListener owner, Folder category) {
        this.owner = owner;
        this.category = category;
    }

    @Override
    public void onInput(SecureString value) {
        category.setName(value);
        owner.owner.resetSearch();
    }
}
