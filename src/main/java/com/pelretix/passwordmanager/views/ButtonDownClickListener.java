/*
 * Forwards a down-button tap to its ButtonBarController, which passes it on to the listener if one
 * is set.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

class ButtonDownClickListener implements View.OnClickListener {

    final ButtonBarController bar;

    ButtonDownClickListener(ButtonBarController bar){
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.onDownClick();
    }

}
