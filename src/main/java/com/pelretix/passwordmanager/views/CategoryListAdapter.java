/*
 * Feeds CategoryListView's grouped data to the ExpandableListView. Counts, categories and records
 * are all read through the owner, so they reflect whatever groupList holds after the last search.
 * The group and child positions serve directly as ids.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

class CategoryListAdapter extends BaseExpandableListAdapter {

    final CategoryListView owner;

    CategoryListAdapter( CategoryListView owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return owner.getRecord(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so the same id repeats in every group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView instanceof CategoryChildView)
            ((CategoryChildView) convertView).bind( groupPosition, childPosition );
        return new CategoryChildView(owner, parent.getContext(), groupPosition, childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return owner.getRecordCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return owner.getCategory(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return owner.getCategoryCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids follow list positions, so after filtering the same id can refer to a different
        // category.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView instanceof CategoryGroupView)
            ((CategoryGroupView) convertView).bind(groupPosition, isExpanded);
        return new CategoryGroupView(owner, parent.getContext(), groupPosition, isExpanded);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every record row accepts clicks, which allows the child click listener set by
        // CategoryListView to fire.
        return true;
    }
}
