/*
 * Builds one record row for the owner's expandable category list. The constructor inflates the
 * layout, then either hides the row's button when the owner is read-only or wires it to a click
 * listener, and binds last. Bind runs again whenever the list reuses the view for another row.
 * Checked state is delegated to the inner card so the list's choice mode can highlight the row.
 */
package com.pelretix.passwordmanager.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;

public class CategoryChildView extends FrameLayout implements Checkable {
    private CheckableCardView cardView;
    private TextView titleView;
    private ImageButton button;
    int childIndex, groupIndex;
    final CategoryListView owner;

    public CategoryChildView(CategoryListView owner, Context context, int groupIndex, int childIndex) {
        super(context);
        this.owner = owner;
        inflate(getContext(), R.layout.category_child, this);
        cardView = findViewById(R.id.card_view);
        titleView = findViewById(R.id.title);
        button = findViewById(R.id.button);
        if (owner.readOnly) {
            button.setVisibility(GONE);
        } else {
            button.setOnClickListener(new CategoryChildClickListener(this, owner));
        }
        bind(groupIndex, childIndex);
    }

    /**
     * Refreshes the title, spacing and checked state for the given visible positions, looking each
     * one up through the owner on every call.
     */
    public void bind(int groupIndex, int childIndex) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        titleView.setText(owner.getRecord(this.groupIndex, this.childIndex).getName().toString());
        // Last when childIndex is the group's final visible index. With count 4, child 3 is last.
        boolean last = childIndex >= owner.getRecordCount(this.groupIndex) - 1;

        // The last child of a group gets a larger bottom margin
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) layoutParams;
            // The bottom margin is recomputed from the top margin on each bind, so reuse never
            // compounds it; with a top margin of 4, the last child gets 20 and the others 4.
            params.bottomMargin = (last ? 5 : 1) * params.topMargin;
            cardView.setLayoutParams(layoutParams);
        }

        // Re-checks the row when it matches the active group controller's indices, so a newly
        // bound view keeps the highlight.
        if (owner.groupController.isActive() && owner.groupController.groupIndex == groupIndex
                && owner.groupController.childIndex == childIndex) {
            owner.listView.setItemChecked(owner.listView.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupIndex, childIndex)), true);
        }
    }

    @Override
    public boolean isChecked() {
        return cardView.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        cardView.setChecked(checked);
    }

    @Override
    public void toggle() {
        cardView.toggle();
    }
}
