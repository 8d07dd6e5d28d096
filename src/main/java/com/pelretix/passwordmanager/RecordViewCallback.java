package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.views.ButtonBarListener;

/**
 * Drives the reveal, hide, previous and next buttons for one field position of the current record.
 */
class RecordViewCallback implements ButtonBarListener {

    //
    //  Variables
    //
    final RecordActivity activity;
    int                  position;
    /**
     * True while the value at position is revealed; moving to another position leaves it as it
     * was.
     */
    boolean              checked;

    //
    //  RecordViewCallback Interface
    //
    RecordViewCallback(RecordActivity activity) {
        this.activity = activity;
        this.checked  = false;
    }

    //
    //  Set position
    //
    public void setPosition(int position) {
        this.position = position;
        // Registers this callback before showing the popup so its buttons act on the new position.
        activity.popupHelper.setListener(this);
        activity.popupHelper.show();
    }

    //
    //  Is current value shown?
    //
    public boolean isChecked() {
        return checked;
    }
    
    //
    //  Callback function for when reveal button is clicked
    //
    @Override
    public void onShow() {
        checked = true;
        activity.adapter.setSelection(true, position);
     }
    
    //
    //  Callback function for when hide button is clicked
    //
    @Override
    public void onDone() {
        checked = false;
        // Hiding clears every revealed value, not only this position, and detaches the popup
        // listener.
        activity.adapter.setSelectionActive(false);
        activity.popupHelper.setListener(null);
    }

    //
    //  Callback function for when previous button is clicked
    //
    @Override
    public void onUp() {
        Group groupView = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        // With no group, e.g. after the session was locked, the click is ignored.
        if(groupView == null)
            return;
        int newpos = groupView.previousIndex(position);
        // An unchanged position means there is no earlier field, so nothing is reshown or
        // refreshed.
        if(newpos!=position) {
            setPosition(newpos);
            activity.refreshRecord();
        }
    }
    
    //
    //  Callback function for when next button is Clicked
    //
    @Override
    public void onDown() {
        Group groupView = App.getSessionManager().getEntryAt(activity.groupId, activity.recordId);
        // Ignored with no group, as in onUp.
        if(groupView == null)
            return;
        int newpos = groupView.nextIndex(position);
        // Same rule at the last field.
        if(newpos!=position) {
            setPosition(newpos);
            activity.refreshRecord();
        }
    }

}

//
//  End of File
//
