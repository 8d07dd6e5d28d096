/*
 * When the search view closes, clears the filter and collapses every group; returning false keeps
 * the view's default close behaviour.
 */
package com.pelretix.passwordmanager.views;

import android.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final CategoryListView owner;

    SearchCloseListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onClose() {
        owner.applySearchQuery("");
        owner.collapseAll();
        return false;
    }
}
