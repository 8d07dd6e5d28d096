/*
 * Decides whether a tap on a category header is consumed. While the group controller is active,
 * the tap ends it and selects the tapped group; while selecting, the tap selects a different
 * group. Returning true stops the list from expanding or collapsing the group, and false leaves
 * that default in place.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final CategoryListView owner;

    GroupClickListener(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (owner.groupController.isActive()) {
            owner.groupController.finish();
            owner.selectionCallback.selectPosition(groupPosition);
            return true;
        } else if (owner.selectionCallback.isSelecting()) {
            // A tap on the already selected group is left unconsumed, so the list still expands or
            // collapses the group.
            if (owner.selectionCallback.isPositionSelected(groupPosition)) {
                return false;
            } else {
                owner.selectionCallback.selectPosition(groupPosition);
                return true;
            }
        }
        return false;
    }
}
