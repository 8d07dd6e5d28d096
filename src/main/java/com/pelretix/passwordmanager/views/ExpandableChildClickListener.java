package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    final CategoryListView adapter;

    ExpandableChildClickListener(CategoryListView adapter){
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

        if(adapter.selectionCallback.isActive()){
            adapter.selectionCallback.finish();
            adapter.groupController.toggleSelection(groupPosition, childPosition);
        }

        // While selecting, a tap toggles the child's selection instead of opening the record.
        if(adapter.groupController.isSelecting()){
            adapter.groupController.toggleSelection(groupPosition, childPosition);
        }else {
            adapter.openRecord(groupPosition, childPosition);
        }

        // Returning true tells ExpandableListView the child click was handled.
        return true;
    }

}
