/*
 * Feeds one record's fields, held as a Group, to a RecyclerView. The item count and view type come
 * from the Group, createFieldViewHolder inflates a card layout for each field type, and bindField
 * hands each field to its holder's bind. Holders read back the listener, the readOnly flag and
 * isSelected, so the selection state kept here decides which cards appear checked.
 */
package com.pelretix.passwordmanager.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.database.field.Field;

public class FieldAdapter extends RecyclerView.Adapter<BaseFieldViewHolder> {

    /**
     * Null until setItems is called; until then getItemCount reports 0 rows.
     */
    private Group items = null;
    public FieldActionListener listener;
    /**
     * Read once by each FieldViewHolder constructor to decide whether to hide the menu button.
     */
    boolean readOnly;

    private boolean selectionActive = false;
    /**
     * Any negative value means no row is selected, and the notify calls skip it.
     */
    private int selectedPosition = ListView.INVALID_POSITION;


    public FieldAdapter(boolean isReadOnly){
        super();
        readOnly = isReadOnly;
    }

    public int getItemCount() {
        return (null != items ? items.getEntryCount() : 0);
    }

    /**
     * The field's getType value picks the holder and layout in createFieldViewHolder.
     */
    public int getItemViewType(int position){
        return items.getEntry(position).getType();
    }

    @Override
    public BaseFieldViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFieldViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseFieldViewHolder holder, int position) {
        bindField(holder, position);
    }

    public void setItems(Group fields){
        items = fields;

        notifyDataSetChanged();
    }

    public void setListener(FieldActionListener fieldActionListener){
        listener = fieldActionListener;
    }

    public void bindField(BaseFieldViewHolder holder, int position){
        Field field = items.getEntry(position);

        holder.bind(position, field);
    }

    /**
     * Clears the selected row whatever the mode. For example, with row 3 selected,
     * setSelectionActive(true) sets the position to -1 and rebinds row 3, so no card stays
     * checked.
     */
    public void setSelectionActive(boolean selectionMode){
        int oldPosition = selectedPosition;

        selectionActive = selectionMode;
        selectedPosition = ListView.INVALID_POSITION;

        if(oldPosition >= 0){
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * Rebinds both the old and the new row so each redraws its checked state. Moving from 2 to 5
     * notifies row 2 and then row 5; picking the same position again notifies it twice.
     */
    public void setSelection(boolean selectionMode, int position){
        int oldPosition = selectedPosition;

        selectionActive = selectionMode;
        selectedPosition = position;

        if(oldPosition >= 0){
            notifyItemChanged(oldPosition);
        }

        if(selectedPosition >= 0){
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Types 0 and 1 get the text and password holders. Types 2 to 5 share LinkFieldViewHolder with
     * the email, website, phone and date layouts, and type 6 gets the app-link holder. Passing
     * false to inflate leaves attaching the view to the RecyclerView.
     */
    public BaseFieldViewHolder createFieldViewHolder(ViewGroup parent, int viewType){
        BaseFieldViewHolder viewHolder = null;

        switch(viewType){
            case 0:
                viewHolder = new TextFieldViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_text, parent, false));
                break;
            case 1:
                viewHolder = new PasswordFieldViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_password, parent, false));
                break;
            case 2:
                viewHolder = new LinkFieldViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_email, parent, false));
                break;
            case 3:
                viewHolder = new LinkFieldViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_website, parent, false));
                break;
            case 4:
                viewHolder = new LinkFieldViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_phone, parent, false));
                break;
            case 5:
                viewHolder = new LinkFieldViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_date, parent, false));
                break;
            case 6:
                viewHolder = new AppLinkViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.field_cardview_app_link, parent, false));
                break;
        }

        return viewHolder;
    }

    /**
     * Both checks are needed: setSelection(false, 4) stores 4, yet isSelected(4) is false.
     */
    public boolean isSelected(int position){
        return selectionActive && selectedPosition == position;
    }
    
    
}
