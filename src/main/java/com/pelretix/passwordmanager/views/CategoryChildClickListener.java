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
        // The visible positions are mapped to the store indices the menu uses.
        owner.showRecordMenu(owner.getCategoryIndex(childView.groupIndex),
                owner.getRecord(childView.groupIndex, childView.childIndex).getIndex());
    }
}
