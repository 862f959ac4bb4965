/*
 * Shows the categories of one user, or the default categories when no user id arrives, as an
 * editable list where each row can be renamed or checked for deletion. onCreate reads the UID and
 * USERNAME extras and calls loadCategories, which sets the title, fills the adapter and refreshes
 * the delete button. Row clicks come back through onClick: a checkbox toggle flips the category's
 * checked flag, mirrors it in checkedItems and calls updateActionButtons, while a tap on the name
 * opens a rename dialog. The delete button opens a confirmation dialog whose confirm and cancel
 * actions are handed to separate listener objects along with the dialog.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.CategoryEditListAdapter;
import cn.telleto.android.digitize.memo.CategoryEditListAdapter.CategoryEditHolder;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.HashMap;
import java.util.List;

public class EditCategoryActivity extends NavbarActivity implements View.OnClickListener {
	private ImageView deleteCategoryButton;
	private CategoryEditListAdapter adapter;
	private ListView categoryListView ;
	/**
	 * Checked categories keyed by their adapter position; stays null until the first checkbox
	 * toggle, and updateActionButtons treats null the same as empty.
	 */
	HashMap checkedItems=null;
	/**
	 * Both are filled from the UID and USERNAME intent extras in onCreate before loadCategories
	 * reads them.
	 */
	private String uid="";
	private String username="";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_caterglory_layout);
		setTitleViewClickListener(this);
		deleteCategoryButton=(ImageView) findViewById(R.id.delete_category);
		deleteCategoryButton.setOnClickListener(this);
		// Nothing is checked yet, so delete starts disabled. updateActionButtons recomputes this
		// after every toggle.
		deleteCategoryButton.setClickable(false);
		categoryListView=(ListView) findViewById(R.id.categoryEditListView);
		adapter=new CategoryEditListAdapter(this, this);
		categoryListView.setAdapter(adapter);
		Intent intent=getIntent();
		String id=intent.getStringExtra("UID");
		uid=id;
		String name=intent.getStringExtra("USERNAME");
		username=name;
		loadCategories();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int viewId=v.getId();
		switch (viewId) {
			case R.id.title_view:
				finish();
				break;
			case R.id.renameCategroy:
				//rename the category

				TextView name = (TextView)v;
				// The clicked name view must carry its row position as an Integer tag and its
				// parent must carry the row holder as its tag; either cast fails otherwise.
				int position = (Integer)name.getTag();
				View parentView = (View)name.getParent();
				CategoryEditHolder holder = (CategoryEditHolder)parentView.getTag();
				showRenameDialog(position,holder);
				break;
			case R.id.categoryDelte:
				CheckBox checkBox=(CheckBox) v;
				int postion1=(Integer) checkBox.getTag();
				MemoCategory item1 = (MemoCategory) adapter.getItem(postion1);
				// The item's flag and the map move together: tapping row 2 once checks it and
				// stores key 2, tapping it again unchecks it and removes key 2, leaving the map
				// empty so the delete button is disabled again.
				item1.setChecked(!item1.getChecked());
				if(checkedItems==null)
				checkedItems=new HashMap();
				if(item1.getChecked())
				checkedItems.put(postion1, item1);
				else
					checkedItems.remove(postion1);
				updateActionButtons();
				break;
			case R.id.delete_category:
				showDeleteDialog();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void loadCategories() {
		// The username becomes the title only when both values are present; a username without a
		// user id still falls back to the generic memo title.
		if(StringUtils.isEmpty(uid) || StringUtils.isEmpty(username)) {
			setTitleResource(R.string.memo);
		}else{
			setTitleText(username);
		}
		List list = null;
		// The data source depends on the user id alone, not on the username.
		if(!StringUtils.isEmpty(uid)) {
			list=MemoDao.getCategories(uid,false,false);
		}else{
			list=MemoDao.getDefaultCategories();
		}

		adapter.setCategoryList(list);
		updateActionButtons();
	}


	private void showRenameDialog(int position, CategoryEditHolder holder) {
		MemoCategory item =(MemoCategory) adapter.getItem(position);
		// A position with no item or a row without a holder leaves the dialog unopened.
		if(item==null || holder == null){
			return ;
		}

		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = View.inflate(this, R.layout.dialog_edittext, null);

		EditText text = (EditText) view.findViewById(R.id.dialog_content_edittext);
		TextView title = (TextView) view.findViewById(R.id.dialog_title_text);
		title.setText(R.string.memo_category_rename_tip);
		// The whole name is selected once the field gains focus; before that the cursor sits after
		// the last character, e.g. at 4 for a four-letter name.
		text.setSelectAllOnFocus(true);
		text.setText(item.getCategoryName());
		text.setSelection(item.getCategoryName().length());

		Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
		// Renaming is left to the listener, which receives the edit field, the category, the row
		// holder and the dialog.
		sureBtn.setOnClickListener(new CategoryRenameListener(this,text,item,holder,dialog));


		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new CategoryDialogCloseListener(this, dialog));
		// The dialog is shown before its content view is set, the same order the delete dialog
		// uses.
		dialog.show();
		dialog.setContentView(view);
	}

	private void showDeleteDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);

		View view = View.inflate(this, R.layout.dialog_text, null);
		TextView text = (TextView) view.findViewById(R.id.dialog_content_text);

		text.setText(R.string.confirm_delete_category);

		Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
		// Confirming is handled by CategoryDeleteListener, which receives only the activity and
		// the dialog.
		sureBtn.setOnClickListener(new CategoryDeleteListener(this, dialog));

		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new CategoryDialogCancelListener(this, dialog));
		dialog.show();
		dialog.setContentView(view);
	}

	private void updateActionButtons(){
		// the delete button is enabled only while some category is checked
		if(checkedItems!=null) {
			// A non-null but emptied map, as left after unchecking every row, also disables the
			// button.
			if (checkedItems.size() > 0) {
				deleteCategoryButton.setClickable(true);
				deleteCategoryButton.setSelected(true);
			} else {
				deleteCategoryButton.setClickable(false);
				deleteCategoryButton.setSelected(false);
			}
		}else{
			deleteCategoryButton.setClickable(false);
			deleteCategoryButton.setSelected(false);
		}
	}
}
