/*
 * Removes the category at the menu's position once deletion is confirmed, then resets the search
 * so the list reflects the removal.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.utility.ActionListener;

class DeleteConfirmListener implements ActionListener {
    final CategoryMenuListener owner;

    DeleteConfirmListener(CategoryMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.owner.categories.removeEntry(owner.position);
        owner.owner.resetSearch();
    }
}
