package com.pelretix.passwordmanager.views;

import android.view.View;

class CategoryGroupClickListener implements View.OnClickListener {
    final CategoryGroupView groupView;
    final CategoryListView owner;

    CategoryGroupClickListener(CategoryGroupView groupView, CategoryListView owner) {
        this.groupView = groupView;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Reads groupIndex at click time, so a rebound view opens the menu for its current
        // category. The visible position is mapped to the store index the menu uses.
        owner.showCategoryMenu(owner.getCategoryIndex(groupView.groupIndex));
    }
}
