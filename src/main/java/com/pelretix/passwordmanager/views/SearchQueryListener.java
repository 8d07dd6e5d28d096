/*
 * Typing and submitting a query are handled alike: any selection is dismissed, the query is
 * applied, and every group is expanded when applySearchQuery returns true. Returning true marks
 * each event as handled by this listener.
 */
package com.pelretix.passwordmanager.views;

import android.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final CategoryListView owner;

    SearchQueryListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        owner.dismissSelection();
        if (owner.applySearchQuery(query)) {
            owner.expandAll();
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        owner.dismissSelection();
        if (owner.applySearchQuery(query)) {
            owner.expandAll();
        }
        return true;
    }
}
