/*
 * Closes the button bar on a done-button tap through hide, which notifies onDone first.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;

class ButtonDoneClickListener implements View.OnClickListener {

    final ButtonBarController bar;

    ButtonDoneClickListener(ButtonBarController bar){
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        bar.hide();
    }

}
