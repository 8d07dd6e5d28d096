package com.pelretix.passwordmanager.views;

import android.view.View;

class CategoryChildClickListener implements View.OnClickListener {
    final CategoryChildView childView;
    final CategoryListView owner;

    CategoryChildClickListener(CategoryChildView childView, CategoryListView owner) {
        this.childView = childView;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Reads the indices at click time, so a rebound view opens the menu for its current row.
        owner.showRecordMenu(childView.groupIndex, childView.childIndex);
    }
}
