/*
 * Runs the mode that moves one record up or down through the categories. start clears any search
 * filter, stores the record's indices and shows the owner's selection host with this object as its
 * listener. The host's onShow then sets the active flag, expands the group and checks the row.
 * Each move reorders the store and restarts at the record's new indices, and onDone unchecks
 * everything and detaches the listener.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.Checkable;
import android.widget.ExpandableListView;

import com.pelretix.passwordmanager.database.Folder;

class ChildSelectionMode implements ButtonBarListener {
    int groupIndex, childIndex;
    final CategoryListView owner;
    boolean active;

    ChildSelectionMode(CategoryListView owner) {
        this.owner = owner;
        active = false;
    }

    public void finish() {
        owner.selectionHost.hide();
    }

    public void start(int groupIndex, int childIndex) {
        // The indices are store indices, so a search filter is dropped first to make them list
        // positions as well.
        owner.applySearchQuery("");
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        owner.selectionHost.setListener(this);
        owner.selectionHost.show();
    }

    @Override
    public void onShow() {
        active = true;
        // Single-choice mode is needed for setItemChecked to highlight anything.
        owner.listView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
        if (!owner.listView.isGroupExpanded(groupIndex)) {
            owner.listView.expandGroup(groupIndex);
        }
        owner.listView.setItemChecked(owner.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupIndex, childIndex)), true);
    }

    @Override
    public void onDone() {
        active = false;
        owner.listView.clearChoices();
        // Visible rows are unchecked directly, in addition to clearing the list's choice state.
        for (int i = 0; i < owner.listView.getChildCount(); i++) {
            View view = owner.listView.getChildAt(i);
            if (!(view instanceof Checkable)) {
                continue;
            }
            ((Checkable) view).setChecked(false);
        }
        owner.listView.setChoiceMode(ExpandableListView.CHOICE_MODE_NONE);
        owner.selectionHost.setListener(null);
    }

    @Override
    public void onUp() {
        // Moves happen only while the record's group is expanded; moveUp returns the record's new
        // index, and an unchanged index means it was already first.
        if (owner.listView.isGroupExpanded(groupIndex)) {
            Folder category = owner.categories.getEntry(groupIndex);
            int inner = category.moveUp(childIndex);
            if (inner != childIndex) {
                start(groupIndex, inner);
                owner.resetSearch();
            } else {
                // Already first in its group: move to the end of the previous group
                int newGroupIndex = groupIndex - 1;
                Folder newCategory = owner.categories.getEntry(newGroupIndex);
                // Nothing moves when getEntry returns null for the previous index.
                if (newCategory != null) {
                    owner.categories.moveRecordToPrevious(groupIndex, childIndex, newGroupIndex);
                    // If the previous category held 2 records, the moved record becomes its third
                    // and is restarted at index 2.
                    start(newGroupIndex, newCategory.count() - 1);
                    owner.resetSearch();
                }
            }
        }
    }

    @Override
    public void onDown() {
        if (owner.listView.isGroupExpanded(groupIndex)) {
            Folder category = owner.categories.getEntry(groupIndex);
            int inner = category.moveDown(childIndex);
            if (inner != childIndex) {
                start(groupIndex, inner);
                owner.resetSearch();
            } else {
                // Already last in its group: move to the start of the next group
                int newGroupIndex = groupIndex + 1;
                Folder newCategory = owner.categories.getEntry(newGroupIndex);
                if (newCategory != null) {
                    owner.categories.moveRecordToNext(groupIndex, childIndex, newGroupIndex);
                    // Mirrors onUp: the record enters the next category at its start, so it
                    // restarts at index 0.
                    start(newGroupIndex, 0);
                    owner.resetSearch();
                }
            }
        }
    }

    public boolean isActive() {
        return active;
    }
}
