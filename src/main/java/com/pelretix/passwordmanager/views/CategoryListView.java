/*
 * Binds the category screen. It finds the search box and expandable list in the activity's
 * category layout, wires the click, search and close listeners, and fills a CategoryGroupList from
 * the session's root EntryStore through applySearchQuery. The adapter and helper listeners read
 * data back through getCategory, getRecord and the count methods, so groupList decides what the
 * list shows. Menu methods open choice and input dialogs whose listener objects call back into
 * this class. Move mode is delegated to CategoryActionMode through the shared ButtonBarController.
 * searchQuery remembers the last filter so repeated queries are skipped.
 */
package com.pelretix.passwordmanager.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.CategoryActivity;
import com.pelretix.passwordmanager.R;
import com.pelretix.passwordmanager.database.EntryStore;
import com.pelretix.passwordmanager.database.Folder;
import com.pelretix.passwordmanager.database.Group;
import com.pelretix.passwordmanager.utility.Dialogs;

public class CategoryListView {

	private SearchView				searchView;
	/**
	 * A null value means no filter has been applied yet, or that a rebuild is being forced.
	 * Otherwise it holds the last applied query, lower-cased when non-empty.
	 */
	private String					searchQuery;
	ExpandableListView              listView;
	private ExpandableListView.OnChildClickListener childClickListener;
	private CategoryGroupList        groupList;
	LinearLayout					categoryView;
    CategoryActivity				activity;
    ButtonBarController             selectionHost;
    CategoryActionMode              selectionCallback;
    ChildSelectionMode              groupController;
	EntryStore						categories;
    private CategoryListAdapter     adapter;
	boolean readOnly = false;

	public CategoryListView(CategoryActivity activity, ButtonBarController selectionHost, boolean readonly) {
		searchQuery = null;
		this.categoryView = (LinearLayout) activity.findViewById(R.id.category_view);
		assert(categoryView != null);
		this.searchView = (SearchView) this.categoryView.findViewById(R.id.search_view);
		this.listView = (ExpandableListView) this.categoryView.findViewById(R.id.list_view);
		this.readOnly = readonly;
		this.activity = activity;
        this.selectionHost = selectionHost;
        this.groupController = new ChildSelectionMode(this);
		this.selectionCallback = new CategoryActionMode(this);
		// The store is read once here, and every later rebuild uses this same EntryStore.
		this.categories = App.getSessionManager().getRootGroup();
		this.groupList = new CategoryGroupList();
		this.listView.setDivider(null);
		this.listView.setDividerHeight(2);
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.listView.setBackgroundDrawable(null);
		this.childClickListener = new ExpandableChildClickListener( this );
		this.listView.setOnChildClickListener (childClickListener);
		this.listView.setGroupIndicator(null);
		this.listView.setOnGroupClickListener (new GroupClickListener( this ));
        this.adapter = new CategoryListAdapter( this );
		this.listView.setAdapter (adapter);
		// searchQuery is still null here, so this call always builds the first contents.
		this.applySearchQuery("");
		this.searchView.setOnQueryTextListener(new SearchQueryListener( this ));
		searchView.setOnCloseListener(new SearchCloseListener( this ));
	}

	/**
	 * The position is a group position in the possibly filtered list, not a store index;
	 * getCategoryIndex maps it back.
	 */
	Folder getCategory(int position)
	{
		return groupList.getCategory(position);
	}

	int getCategoryIndex(int position)
	{
		return groupList.getCategoryIndex(position);
	}

	Group getRecord(int groupPosition, int childPosition)
	{
		return groupList.getRecord(groupPosition, childPosition);
	}

	void showPickerDialog(final int position, final PositionPickedListener listener)
	{
		if (listener != null)
		{
			SkipPositionAdapter adapter = new SkipPositionAdapter(this, position);
			android.support.v7.app.AlertDialog dialog =
					new android.support.v7.app.AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
							.setTitle( activity.getString(R.string.category_select_title) )
							.setAdapter(adapter, new SkipPositionDialogListener( this, position, listener ))
							.create();
			// Touching outside closes the dialog without picking an item.
			dialog.setCanceledOnTouchOutside(true);
			Dialogs.track(dialog);
			dialog.show();
		}
	}

	/**
	 * Returns true only when the list was rebuilt. A null query returns false, and so does a query
	 * equal to the stored one. For example, once "" has been applied, another applySearchQuery("")
	 * returns false and leaves the list as it is.
	 */
	boolean applySearchQuery(String query) {
		if (query == null)
			return false;

		if (searchQuery != null)
			if (searchQuery.equals(query))
				return false;

		if (query.isEmpty()) {
			groupList.clearGroups();
			groupList.loadAll(categories);
			adapter.notifyDataSetChanged();
		} else {
			// This lower-casing is what loadFiltered depends on, since its contains test is
			// case-sensitive.
			query = query.toLowerCase();
			groupList.clearGroups();
			groupList.loadFiltered( categories, query );
			adapter.notifyDataSetChanged();
		}
		searchQuery = query;

		return true;
	}

	final int getRecordCount( int groupPosition )
	{
		return groupList.getRecordCount(groupPosition);
	}

	final void openRecord( int groupPosition, int childPosition )
	{
		// The selection bar is hidden before the activity opens the record.
		dismissSelection();
		activity.startRecord(groupPosition, childPosition);
	}

	final void showNewRecordDialog( int groupPosition )
	{
		String title = activity.getString( R.string.record_name );
		String posText = activity.getString( R.string.action_create );

		Dialogs.showInputDialog(categoryView.getContext(), title, posText, new ExpandResultCallback( this, groupPosition ));
		Dialogs.showHelpDialog(activity, activity.getString(R.string.records_help_title), activity.getString(R.string.records_help_message), 1);
	}

	final void showRecordMenu( int groupPosition, int childPosition )
	{
		dismissSelection();
		CharSequence[] miArray = {
				activity.getString(R.string.recordButton_delete),
				activity.getString(R.string.recordButton_duplicate),
				activity.getString(R.string.recordButton_name),
				activity.getString(R.string.recordButton_change_category),
				activity.getString(R.string.recordButton_move)};

		// groupPosition is used here directly as the store index for the record lookup.
		Group e = categories.getEntry(groupPosition).getItem( childPosition );
		String title = e.getName().toString();
		Dialogs.showChoiceDialog(categoryView.getContext(), title, miArray, new ItemDialogClickListener( this, e, groupPosition, childPosition ));
	}

	final void showRecordSortMenu( int groupPosition )
	{
		// An invalid index shows no menu.
		if (categories.isValidIndex(groupPosition))
		{
			CharSequence[] miArray = {activity.getString (R.string.sortAscending),
					activity.getString(R.string.sortDescending) };

			String title = activity.getString(R.string.action_sort) + " " +  categories.getEntry(groupPosition).getName().toString();
			Dialogs.showChoiceDialog(categoryView.getContext(), title, miArray, new ItemActionDialogClickListener( this, groupPosition ));
		}
	}

	final void showDuplicateDialog( int folderPosition, int recordPosition )
	{
		Folder f = categories.getEntry(folderPosition);
		// A missing folder or record ends the call without a dialog.
		if (f != null)
		{
			Group e = f.getItem( recordPosition );
			if (e != null)
			{
				String title = activity.getString(R.string.record_name);
				String posText = activity.getString(R.string.action_duplicate);
				String old_name = e.getName().toString();
				// The input is prefilled with the record's current name.
				Dialogs.showInputDialog(categoryView.getContext(), title, posText, old_name, new MoveResultCallback(this, f, recordPosition, e, folderPosition));
			}
		}
	}

	final void collapseAll()
	{
		// The count comes from the adapter, so only the groups currently shown, after any filter,
		// are collapsed.
		int count = adapter.getGroupCount();
		for (int ii = 0; ii < count; ++ii)
			listView.collapseGroup(ii);
	}

	final void showCategoryMenu( final int position )
	{
		dismissSelection();
		if (categories.isValidIndex(position))
		{
			CharSequence[] miArray = {
					activity.getString(R.string.categoryButton_delete),
					activity.getString(R.string.categoryButton_edit_name),
					activity.getString(R.string.categoryButton_new_record),
					activity.getString(R.string.categoryButton_move),
					activity.getString(R.string.sort_records) };

			String title = categories.getEntry(position).getName().toString();
			Dialogs.showChoiceDialog(categoryView.getContext(), title, miArray, new CategoryMenuListener( this, position ));
		}
	}

	final void expandAll()
	{
		int count = adapter.getGroupCount();
		for (int ii = 0; ii < count; ++ii)
			listView.expandGroup(ii);
	}

	final int getCategoryCount()
	{
		return groupList.getGroupCount();
	}

	final void resetSearch()
	{
		// Clearing searchQuery forces applySearchQuery to rebuild even when the last query was
		// already empty, for example after a category is reordered. The session is saved
		// afterwards.
		searchQuery = null;
		applySearchQuery("");
		App.getSessionManager().save();
	}

	private void showHelp()
    {
        String title = activity.getString(R.string.categories_help_title);
        String text = activity.getString(R.string.categories_help_message);
        Dialogs.showHelpDialog(activity, title, text, 0);
    }

	final void showCreateCategoryDialog()
	{
		String title = activity.getString( R.string.category_name );
		String posText = activity.getString( R.string.action_create );
		Dialogs.showInputDialog(categoryView.getContext(),  title, posText, new KeyGenerationCallback( this ) );
	}

	final void dismissSelection()
	{
		selectionHost.hide();
	}
    public void onBackPressed() {
        dismissSelection();
    }

	public void showCategoryOptions() {
		dismissSelection();
		// With no categories, the create dialog opens instead of the picker. The help dialog is
		// requested in both cases.
		if (categories.size() == 0) {
			showCreateCategoryDialog();
		} else {
			android.support.v7.app.AlertDialog dialog =
					new android.support.v7.app.AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
							.setTitle( activity.getString(R.string.category_select_title) )
							.setAdapter(new CategoryItemListener( this ), new ItemDialogListener( this ))
							.setNeutralButton( activity.getString(R.string.category_new), new ResetDialogListener( this ) )
							.create();
			dialog.setCanceledOnTouchOutside(true);
			Dialogs.track(dialog);
			dialog.show();
		}
		showHelp();
	}

	public void selectFirstCategory() {
		// Starts move mode on store index 0. selectPosition does nothing if categories.getEntry(0)
		// is null.
		selectionCallback.selectPosition( 0 );
	}

	public void showSortCategoriesDialog() {
		CharSequence[] miArray = {
				activity.getString(R.string.sortAscending),
				activity.getString(R.string.sortDescending) };

		String title = activity.getString(R.string.sort_categories);
		Dialogs.showChoiceDialog(categoryView.getContext(), title, miArray, new GroupDialogClickListener( this ));
	}
}
