/*
 * Adapter for a list of categories that reads owner.categories on every call, so it always
 * reflects the store as it is at that moment. Row text comes from each category's name, and
 * getItemId returns the mapped store index rather than the row position.
 */
package com.pelretix.passwordmanager.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;

/**
 * Lists the category names of the full store, one row each. Every row goes through mapPosition,
 * so a subclass can leave a category out by shifting the rows after it.
 */
class CategoryItemListener extends BaseAdapter {
    final CategoryListView owner;

    CategoryItemListener(CategoryListView owner) {
        this.owner = owner;
    }

    // Row positions are store indices here
    int mapPosition(int which) {
        return which;
    }

    @Override
    public int getCount() {
        // Counts every category in the store, which only matches mapPosition while mapPosition
        // returns its argument unchanged.
        return owner.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.categories.getEntry(mapPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return mapPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. The layout is inflated only when convertView is null.
        if (view == null)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_dialog_item, parent, false);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        // The name is fetched through mapPosition just as getItem does, so the text and the item
        // always refer to the same category.
        text.setText(owner.categories.getEntry(mapPosition(position)).getName().toString());
        return view;
    }
}
