/*
 * Maps an item picked from a dialog that leaves out one position back to the full position range
 * before handing it to the delegate.
 */
package com.pelretix.passwordmanager.views;

import android.content.DialogInterface;

class SkipPositionDialogListener implements DialogInterface.OnClickListener {
    final CategoryListView owner;
    final int skipIndex;
    final PositionPickedListener delegate;

    SkipPositionDialogListener(CategoryListView owner, int skipIndex, PositionPickedListener delegate) {
        this.owner = owner;
        this.skipIndex = skipIndex;
        this.delegate = delegate;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Items at or after the omitted index shift up by one; with skipIndex 2, items 0, 1 and 2
        // map to 0, 1 and 3.
        int result = which >= skipIndex ? which + 1 : which;
        delegate.onPositionPicked(result);
    }
}
