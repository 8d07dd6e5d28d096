package com.pelretix.passwordmanager;

import com.pelretix.passwordmanager.views.FieldActionListener;

class RecordItemListener implements FieldActionListener {
    final RecordActivity activity;

    RecordItemListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(int position) {
        // While buttonBarListener reports checked, a tap goes to setPosition and is consumed. Otherwise
        // false leaves the tap unhandled.
        if (activity.buttonBarListener.isChecked()) {
            activity.buttonBarListener.setPosition(position);
            return true;
        }
        else
            return false;
    }

    @Override
    public void onMenuClick(int position) {
        activity.showFieldMenu(position);
    }

    @Override
    public void onCopyClick(int position) {
        activity.copyToClipboard(position);
    }
}
