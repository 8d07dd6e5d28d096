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

        // The list gives visible positions; under a search filter they differ from the store
        // indices used from here on.
        childPosition = adapter.getRecord(groupPosition, childPosition).getIndex();
        groupPosition = adapter.getCategoryIndex(groupPosition);
        if(adapter.selectionCallback.isSelecting()){
            adapter.selectionCallback.dismissSelection();
            adapter.groupController.start(groupPosition, childPosition);
        }

        // While selecting, a tap selects the child instead of opening the record.
        if(adapter.groupController.isActive()){
            adapter.groupController.start(groupPosition, childPosition);
        }else {
            adapter.openRecord(groupPosition, childPosition);
        }

        // Returning true tells ExpandableListView the child click was handled.
        return true;
    }

}
