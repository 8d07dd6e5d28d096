/*
 * Sets up a bar of up, down and optional done buttons in an activity and draws its framed
 * background. Each button's click becomes a call on a single ButtonBarListener. show and hide
 * change the bar's visibility and notify that listener; with no listener set, clicks do nothing
 * and show and hide only change visibility.
 */
package com.pelretix.passwordmanager.views;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.R;

//Class for controlling button bar
public class ButtonBarController {

    LinearLayout buttonLayout;

    ButtonBarListener listener = null;

    public ButtonBarController(Activity activity){
        buttonLayout = (LinearLayout)activity.findViewById(R.id.button_layout);

        // The done button is optional, and when it is present the three-button background is used
        // instead of the two-button one.
        View done = buttonLayout.findViewById(R.id.button_done);
        int backgroundId = R.drawable.button_background_two_32;

        if(done != null){
            backgroundId = R.drawable.button_background_three_32;
        }

        Drawable background = App.getDrawable(activity, backgroundId);
        // A second copy of the same drawable is tinted grey and sits beneath as a border.
        // setLayerInset shrinks the top layer by 5 pixels on each side, so a 5-pixel grey frame
        // shows around it.
        Drawable border = App.getDrawable(activity, backgroundId);
        border.setColorFilter(App.getColor(activity, R.color.colorGrey), PorterDuff.Mode.MULTIPLY);

        Drawable[] layerList = new Drawable[]{border, background};
        LayerDrawable layerDrawable = new LayerDrawable(layerList);
        layerDrawable.setLayerInset(1, 5, 5, 5, 5 );

        buttonLayout.setBackgroundDrawable(layerDrawable);

        // Unlike done, the up and down buttons are used without a null check, so the layout must
        // contain both.
        View upButton = buttonLayout.findViewById(R.id.button_up);
        upButton.setOnClickListener(new ButtonUpClickListener(this));

        if(done != null)
            done.setOnClickListener(new ButtonDoneClickListener(this));

        View downButton = buttonLayout.findViewById(R.id.button_down);
        downButton.setOnClickListener(new ButtonDownClickListener(this));

    }

    public void show(){
        buttonLayout.setVisibility(View.VISIBLE);

        if(listener != null)
            listener.onShow();
    }

    public void setListener(ButtonBarListener newListener){
        listener = newListener;
    }

    public void onUpClick(){
        if(listener != null)
            listener.onUp();
    }

    /**
     * The listener hears onDone before the bar is hidden.
     */
    public void hide(){
        if(listener != null)
            listener.onDone();

        buttonLayout.setVisibility(View.GONE);
    }

    public void onDownClick(){
        if(listener != null)
            listener.onDown();
    }

}
