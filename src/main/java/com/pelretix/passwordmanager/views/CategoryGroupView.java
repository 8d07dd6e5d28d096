/*
 * Builds one category header row for the owner's expandable list. The constructor inflates the
 * layout, then either hides the row's button when the owner is read-only or wires it to a click
 * listener, and binds. Bind runs again when the list reuses the view. Checked state is delegated
 * to the inner card so the list's choice mode can highlight the header.
 */
package com.pelretix.passwordmanager.views;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.Folder;

public class CategoryGroupView extends FrameLayout implements Checkable {
    private CheckableCardView cardView;
    private ExpandableCheckBox checkBox;
    private TextView titleView;
    private ImageButton button;
    int groupIndex;
    final CategoryListView owner;

    public CategoryGroupView(CategoryListView owner, Context context, int groupIndex, boolean isExpanded) {
        super(context);
        this.owner = owner;
        inflate(getContext(), R.layout.category_group, this);
        cardView = findViewById(R.id.card_view);
        checkBox = findViewById(R.id.checkbox);
        titleView = findViewById(R.id.title);
        button = findViewById(R.id.button);
        if (owner.readOnly) {
            button.setVisibility(GONE);
        } else {
            button.setOnClickListener(new CategoryGroupClickListener(this, owner));
        }
        bind(groupIndex, isExpanded);
        checkBox.setIndicatorDrawables();
    }

    public void bind(int groupIndex, boolean isExpanded) {
        this.groupIndex = groupIndex;
        Folder category = owner.getCategory(this.groupIndex);
        titleView.setText(category.getName().toString());
        // The checkbox gets the expansion state and whether the category holds no records, so its
        // indicator can reflect an empty category as well as expansion.
        checkBox.setExpandedAndEmptyStates(isExpanded, category.count() == 0);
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
