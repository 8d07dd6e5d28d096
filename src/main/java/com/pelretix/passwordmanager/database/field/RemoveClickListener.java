/*
 * Delete-button handler for one picker row: it removes the template at that row's position and
 * asks the open picker's adapter to redraw.
 */
package com.pelretix.passwordmanager.database.field;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
	final TemplateAdapter adapter;
	final int position;

	RemoveClickListener(TemplateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.owner.removeTemplate(position);

		if (adapter.owner.adapter != null) {
			adapter.owner.adapter.notifyDataSetChanged();
		}
	}
}
