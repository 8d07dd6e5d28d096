/*
 * A check box used as a group indicator whose button image follows a checked, empty or expanded
 * state. setIndicatorDrawables builds a StateListDrawable from the current activity's resources.
 * setExpandedAndEmptyStates stores the flags and refreshes, so onCreateDrawableState adds the
 * matching state. Callers must set the drawables before the states have any visible effect.
 */
package com.pelretix.passwordmanager.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.StateSet;
import android.widget.CheckBox;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.BaseActivity;
import com.pelretix.passwordmanager.R;

public class ExpandableCheckBox extends CheckBox {


	boolean expanded = false;
	boolean empty = false;

	public ExpandableCheckBox(Context context) {
		super(context);
	}

	public ExpandableCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIndicatorDrawables() {
		BaseActivity ba = App.getInstance().getCurrentActivity();
		// If there is no current activity, the button keeps its previous drawable.
		if (ba != null) {
			Drawable d = new ColorDrawable(Color.TRANSPARENT);
			d.setBounds(0, 0, 32 , 32);
			StateListDrawable states = new StateListDrawable();

			// StateListDrawable uses the first entry that matches. So checked outranks empty,
			// empty outranks expanded, and the down arrow is the fallback for everything else.
			states.addState(new int[]{android.R.attr.state_checked}, ba.getResources().getDrawable(R.drawable.checked));
			states.addState(new int[]{android.R.attr.state_empty}, d);
			states.addState(new int[]{android.R.attr.state_expanded}, App.getDrawable(ba, R.drawable.arrow_up_grey_32dp));
			states.addState(StateSet.WILD_CARD, App.getDrawable(ba, R.drawable.arrow_down_grey_32dp));
			this.setButtonDrawable(states);
		}
	}

	public void setExpandedAndEmptyStates(boolean expanded, boolean empty) {
		this.expanded = expanded;
		this.empty = empty;
		refreshDrawableState();
	}

	@Override
	protected int[] onCreateDrawableState( final int extraSpace ) {
		// Empty wins over expanded, so an expanded group with no records still shows the
		// transparent image. At most one custom state is ever added.
		return empty ? mergeDrawableStates( super.onCreateDrawableState( extraSpace + 1 ),
				new int[]{android.R.attr.state_empty} ) :
				expanded ? mergeDrawableStates( super.onCreateDrawableState( extraSpace + 1 ),
						new int[]{android.R.attr.state_expanded} ) :
				super.onCreateDrawableState( extraSpace );
	}
}
