/*
 * Runs the category selection mode of CategoryListView. selectPosition stores a store index and
 * shows the shared button bar with this object as its listener. onShow checks that row in
 * single-choice mode, and onUp and onDown move the category in the store and follow it to its new
 * index. onDone clears every check and detaches from the bar. The position and actionMode fields
 * are the state that isPositionSelected and isSelecting expose to the views drawing the rows.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.Checkable;
import android.widget.ExpandableListView;

class CategoryActionMode implements ButtonBarListener {

    final CategoryListView owner;
	int position;
	boolean actionMode;
	
	CategoryActionMode(CategoryListView owner) 
	{
		this.owner = owner;
        actionMode = false;
	}

	public void dismissSelection() 
	{
        owner.selectionHost.hide();
	}

	/**
	 * The expanded state travels with the two swapped categories, so a group that was open stays
	 * open at its new index. When both groups share a state, nothing changes.
	 */
	void swapExpandedGroups(int firstPosition, int secondPosition) 
	{
		boolean firstExpanded = owner.listView.isGroupExpanded(firstPosition);
		boolean secondExpanded = owner.listView.isGroupExpanded(secondPosition);

		if (firstExpanded != secondExpanded) {
			if (firstExpanded) {
				owner.listView.collapseGroup(firstPosition);
				owner.listView.expandGroup(secondPosition);
			} else {
				owner.listView.collapseGroup(secondPosition);
				owner.listView.expandGroup(firstPosition);
			}
		}
	}

	@Override
	public void onShow() {
		actionMode = true;
		owner.listView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
		owner.listView.setItemChecked(owner.listView.getFlatListPosition(
				ExpandableListView.getPackedPositionForGroup(position)), true);
	}

	public boolean isPositionSelected(int position) {
		return actionMode && this.position == position;
	}

	@Override
	public void onDone() {
		actionMode = false;
		owner.listView.clearChoices();
		// Besides clearing the list's choices, each visible row that implements Checkable is
		// unchecked directly.
		for (int i = 0; i < owner.listView.getChildCount(); i++) {
			View view = owner.listView.getChildAt(i);
			if (view instanceof Checkable) {
				Checkable checkableView = (Checkable) view;
				checkableView.setChecked(false);
			}
		}
		owner.listView.setChoiceMode(ExpandableListView.CHOICE_MODE_NONE);
		// After this, button bar presses no longer reach this object until selectPosition
		// registers it again.
		owner.selectionHost.setListener(null);
	}

	public void selectPosition(int position) {
		if (owner.categories.getEntry(position) != null)
		{
			// A search filter is dropped first, so position is also the list position.
			owner.applySearchQuery("");
			this.position = position;
			owner.selectionHost.setListener(this);
			owner.selectionHost.show();
		}
	}

	@Override
	public void onUp() 
	{
		// moveUpIndex returns the category's new index. If the index is unchanged, for example
		// when the category is already first, the swap and reselection are skipped.
		int newPosition = owner.categories.moveUpIndex(position);
		if (newPosition != position) {
			swapExpandedGroups(position, newPosition);
			selectPosition(newPosition);
			// resetSearch rebuilds the unfiltered list and saves the session, so the new order is
			// stored.
			owner.resetSearch();
		}
	}

	@Override
	public void onDown() 
	{
    	int newPosition = owner.categories.moveDownIndex(position);
		if (newPosition != position) {
			swapExpandedGroups(position, newPosition);
			selectPosition(newPosition);
			owner.resetSearch();
		}
	}

	public boolean isSelecting() {
		return actionMode;
	}
}
