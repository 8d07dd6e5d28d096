/*
 * Base of every holder FieldAdapter creates: it keeps the owning adapter and leaves bind to
 * subclasses, which FieldAdapter.bindField calls with a position and its field.
 */
package com.pelretix.passwordmanager.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelretix.passwordmanager.database.field.Field;

//Represents a field of a record

public abstract class BaseFieldViewHolder extends RecyclerView.ViewHolder {


    final FieldAdapter adapter;

    public BaseFieldViewHolder(FieldAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;
    }

    public abstract void bind(int position, Field item);

}
