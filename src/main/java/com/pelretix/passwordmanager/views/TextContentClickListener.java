/*
 * Opens a message dialog with a field's full text when its content view is tapped while truncated.
 * When a listener is set, onItemClick gets the tap first and may end it by returning true.
 */
package com.pelretix.passwordmanager.views;

import android.text.Layout;
import android.view.View;

import com.pelretix.passwordmanager.utility.Dialogs;

class TextContentClickListener implements View.OnClickListener {

    final TextFieldViewHolder viewHolder;
    final FieldAdapter adapter;

    TextContentClickListener(TextFieldViewHolder viewHolder, FieldAdapter adapter){
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        if(viewHolder.adapter.listener != null) {
            if(viewHolder.adapter.listener.onItemClick(viewHolder.position)){
                return;
            }
        }

        Layout layout = viewHolder.content.getLayout();

        // A null Layout means the text has not been laid out yet, so there is nothing to measure.
        if(layout == null){
            return;
        }

        int lines = layout.getLineCount();

        boolean overflow = false;
        // Any line with hidden characters counts. For example, a last line cut short with 12
        // characters replaced by an ellipsis gives getEllipsisCount 12, so the dialog opens.
        for(int i = 0; i < lines; i++){
            int ellipsis = layout.getEllipsisCount(i);

            if(ellipsis > 0){
                overflow = true;
            }
        }

        if(overflow) {
            Dialogs.showMessage(viewHolder.content.getContext(), viewHolder.name.getText().toString(), viewHolder.content.getText().toString());
        }

    }

}
