package com.pelretix.passwordmanager.views;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

    final CategoryListView owner;

    ExpandableChildClickListener(CategoryListView owner){
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {

        // The list gives visible positions; under a search filter they differ from the store
        // indices used from here on.
        childPosition = owner.getRecord(groupPosition, childPosition).getIndex();
        groupPosition = owner.getCategoryIndex(groupPosition);
        if(owner.selectionCallback.isSelecting()){
            owner.selectionCallback.dismissSelection();
            owner.groupController.start(groupPosition, childPosition);
        }

        // While selecting, a tap selects the child instead of opening the record.
        if(owner.groupController.isActive()){
            owner.groupController.start(groupPosition, childPosition);
        }else {
            owner.openRecord(groupPosition, childPosition);
        }

        // Returning true tells ExpandableListView the child click was handled.
        return true;
    }

}
