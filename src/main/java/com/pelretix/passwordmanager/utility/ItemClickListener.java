/*
 * Adapts a list item click into a DialogInterface click, passing the owning dialog and the item
 * position as which, and leaves closing the dialog to the listener.
 */
package com.pelretix.passwordmanager.utility;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final DialogInterface.OnClickListener listener;
    final AlertDialog dialog;

    ItemClickListener(DialogInterface.OnClickListener listener, AlertDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        listener.onClick(dialog, position);
    }
}
