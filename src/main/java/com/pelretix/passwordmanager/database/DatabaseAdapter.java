/*
 * Feeds an array of entry titles into a RecyclerView, one card per title; each holder wires its
 * own listeners back to this adapter, so clicks reach whatever is in the public listener field at
 * click time.
 */
package com.pelretix.passwordmanager.database;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelretix.passwordmanager.R;

public class DatabaseAdapter extends RecyclerView.Adapter<DatabaseViewHolder> {

  private String[] titles;
  public EntryActionListener listener;


  public DatabaseAdapter( String[] titles ) {
    this.titles = titles;
  }

  @Override
  public int getItemCount() {
    // A null array shows an empty list rather than failing.
    return titles == null ? 0 : titles.length;
  }

  @Override
  public DatabaseViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    return inflateViewHolder( parent, viewType );
  }

  @Override
  public void onBindViewHolder( DatabaseViewHolder holder, int position ) {
    bindTitle( holder, position );
  }

  public void setListener( EntryActionListener listener ) {
    this.listener = listener;
  }

  public void bindTitle( DatabaseViewHolder holder, int position ) {
    holder.titleView.setText( titles[ position ] );
  }

  /**
   * Only swaps the reference; no change notification is sent here, so the caller has to notify the
   * RecyclerView for the list to redraw.
   */
  public void setTitles( String[] titles ) {
    this.titles = titles;
  }

  public DatabaseViewHolder inflateViewHolder( ViewGroup parent, int viewType ) {
    LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
    // attachToRoot is false because the RecyclerView attaches the view itself; the layout's root
    // must be a CardView for the cast below to succeed.
    View view = inflater.inflate( R.layout.database_cardview, parent, false);
    return new DatabaseViewHolder( ( CardView ) view, this );
  }

}
