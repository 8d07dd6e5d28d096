/*
 * Shows a CustomField's InstalledApp pair as a card, with the pair's label, package name and icon
 * in the two text lines and the image. The link button's tap goes to AppLinkClickListener, which
 * reads the field that bind stores here. bind also hides the name line when it is empty and
 * adjusts the link area's bottom margin to match.
 */
package com.pelretix.passwordmanager.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.field.CustomField;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.utility.InstalledApp;

public class AppLinkViewHolder extends FieldViewHolder {

    final FieldAdapter adapter;

    public final ImageButton linkButton;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final RelativeLayout linkLayout;

    /**
     * Set by each bind together with the inherited position, and read by AppLinkClickListener on a
     * tap.
     */
    Field appLink;

    public AppLinkViewHolder(FieldAdapter adapter, View view) {
        super(adapter, view);
        this.adapter = adapter;

        title = (TextView)view.findViewById(android.R.id.text1);
        subtitle = (TextView)view.findViewById(android.R.id.text2);
        icon = (ImageView)view.findViewById(R.id.app_icon);

        linkLayout = (RelativeLayout)view.findViewById(R.id.layout_app_link);

        linkButton = (ImageButton)view.findViewById(R.id.button_link);
        linkButton.setOnClickListener(new AppLinkClickListener(this, adapter));

    }

    @Override
    public void bind(int position, Field item){
        super.bind(position, item);

        appLink = item;

        // Read after super.bind has set the name text, so it reflects this field's key.
        boolean hasText = name.getText().length() > 0;
        name.setVisibility(hasText ? View.VISIBLE : View.GONE);

        if(item instanceof CustomField){
            InstalledApp pair = ((CustomField)item).getPair();

            title.setText(pair.getLabel());
            subtitle.setText(pair.getPackageName());
            icon.setImageDrawable(pair.getIcon());

            if(linkLayout != null){
                ViewGroup.LayoutParams params = linkLayout.getLayoutParams();
                if(params instanceof ViewGroup.MarginLayoutParams){
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)params;

                    // With a name shown, the bottom margin copies the left margin, so a left
                    // margin of 16 gives 16 below; with no name it drops to 0.
                    if(hasText) {
                        marginParams.bottomMargin = marginParams.leftMargin;
                    } else {
                        marginParams.bottomMargin = 0;
                    }

                    // Setting the params again makes the layout pick up the changed margin.
                    linkLayout.setLayoutParams(params);
                }
            }
        }

    }

}
