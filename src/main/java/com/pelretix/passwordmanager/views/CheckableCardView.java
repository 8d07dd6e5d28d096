/*
 * A card view that keeps its own checked flag and reports it as the checked drawable state. This
 * lets a state-list background highlight the card when code treats the row as Checkable.
 */
package com.pelretix.passwordmanager.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.Checkable;

public class CheckableCardView extends CardView implements Checkable {

	private boolean checked = false;

	public CheckableCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableCardView(Context context) {
		super(context);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState( final int extraSpace ) {
		// One extra slot is reserved so state_checked can be merged into the base states.
		return checked ? mergeDrawableStates( super.onCreateDrawableState( extraSpace + 1 ),
				new int[]{android.R.attr.state_checked} ) :
				super.onCreateDrawableState( extraSpace );
	}

	@Override
	public void setChecked( final boolean checked ) {
		this.checked = checked;
		// The drawable state is refreshed so a change shows at once.
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		this.setChecked( !checked );
	}
}
