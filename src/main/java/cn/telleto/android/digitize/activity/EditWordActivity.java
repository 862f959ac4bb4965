/*
 * Lists the memo items of one category, chosen by the CategoryFilter passed as the CF extra, so
 * the user can check items and then delete them or move them to another category. onCreate loads
 * the user's categories, or the default ones when no UID is given, into words and drops the
 * filter's own category so it cannot be picked as a target. Checkbox clicks flip each item's
 * checked flag and mirror it in checkedItems; updateActionButtons then enables delete for any
 * checked item and move only when a target category also exists. Both dialogs hand their confirm
 * and cancel actions to separate listener objects.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.CategoryFilter;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.memo.ReCatergloryListAdapter;
import cn.telleto.android.digitize.memo.WordEditListAdapter;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.HashMap;
import java.util.List;

public class EditWordActivity extends NavbarActivity implements View.OnClickListener {
	private ImageView recategoryButton;
	private ImageView deleteButton;
	private ListView wordListView;
	private WordEditListAdapter adapter;
	/**
	 * Checked memo items keyed by adapter position; null until the first toggle.
	 */
	HashMap checkedItems=null;
	CategoryFilter categoryFilter=null;
	/**
	 * Holds MemoCategory objects: the move targets offered in the move dialog.
	 */
	List words=null;
	/**
	 * Handed to the application through setInitialized in onPause.
	 */
	boolean dirty=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_word_layout);
		setTitleViewClickListener(this);
		deleteButton=(ImageView) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		recategoryButton=(ImageView) findViewById(R.id.btn_recaterlory);
		recategoryButton.setOnClickListener(this);
		wordListView=(ListView) findViewById(R.id.wordEditListView);
		adapter=new WordEditListAdapter(this, this);
		wordListView.setAdapter(adapter);
		categoryFilter=(CategoryFilter) getIntent().getSerializableExtra("CF");
		String uid=getIntent().getStringExtra("UID");
		// An empty UID string is treated like a missing one.
		if(uid!=null&&uid.length()>0){
			words=MemoDao.getCategories(uid, false, false);
		}else{
			words=MemoDao.getDefaultCategories();
		}

		// the current category is not offered as a move target
		if(words!=null&&words.size()>0&&categoryFilter!=null){
			int id=categoryFilter.getCateId();
			// Only the first category whose ID equals the filter's is removed, e.g. IDs 3, 5, 7
			// with filter ID 5 leave 3 and 7; the break ends the loop right after the removal, so
			// the shifted indexes are never walked.
			for(int i=0;i<words.size();i++){
				if(id==((MemoCategory)words.get(i)).getCategoryID()){
					words.remove(i);
					break;
				}
			}
		}
		loadWords();
	}
	final void loadWords() {
		List list = null;
		// Without a filter the adapter receives null and the title is left unchanged.
		if(categoryFilter!=null){
			setTitleText(categoryFilter.getCateName());
			list=MemoDao.loadMemoItems(categoryFilter.getTableName(), categoryFilter.getAuth(), categoryFilter.getCateId(), categoryFilter.getSortBy(), categoryFilter.isDesc(), false);
		}
		adapter.setMemoItemList(list);
		updateActionButtons();
	}
    
    public void updateActionButtons() {
    	if(checkedItems!=null&&checkedItems.size()>0){
    		// With checked items delete is enabled, but move also needs a target; if the current
    		// category was the only one, words is empty and move stays off.
    		if(words!=null&&words.size()>0){
    			recategoryButton.setSelected(true);
    			recategoryButton.setClickable(true);
    		}else{
    			recategoryButton.setClickable(false);
    			recategoryButton.setSelected(false);
    		}
    		deleteButton.setClickable(true);
			deleteButton.setSelected(true);
		}else{
			deleteButton.setClickable(false);
			recategoryButton.setClickable(false);
			recategoryButton.setSelected(false);
			deleteButton.setSelected(false);
		}


	}
	
	private void showMoveDialog() {
		if(words!=null&&words.size()>=0){
			// No dialog opens without a filter.
			if(categoryFilter!=null){
				final Dialog dialog = new Dialog(this, R.style.MyDialog);

				View view = View.inflate(this, R.layout.dialog_list, null);
				TextView title = (TextView) view.findViewById(R.id.dialog_title_text);
				title.setText(getString(R.string.move_word));
				ListView listView = (ListView) view.findViewById(R.id.dialog_list);
				
				// This local adapter, not the activity's item adapter, is what the select and
				// confirm listeners receive.
				ReCatergloryListAdapter adapter=new ReCatergloryListAdapter(this);
				listView.setAdapter(adapter);
				adapter.setCategoryList(words);
				listView.setOnItemClickListener(new CategorySelectListener(this, adapter));

				
				
				Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
				sureBtn.setOnClickListener(new WordMoveConfirmListener(this, dialog,adapter));

				Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
				cancelBtn.setOnClickListener(new WordMoveCancelListener(this, dialog));
				dialog.show();
				dialog.setContentView(view);
			}
		}
	}

	private void showDeleteDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);

		View view = View.inflate(this, R.layout.dialog_text, null);
		TextView text = (TextView) view.findViewById(R.id.dialog_content_text);
		text.setText(R.string.word_delete_confirmation);

		Button sureBtn = (Button) view.findViewById(R.id.sureBtn);
		sureBtn.setOnClickListener(new WordDeleteConfirmListener(this, dialog));

		Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new WordDeleteCancelListener(this, dialog));
		dialog.show();
		dialog.setContentView(view);
	}

    @Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including the one that precedes finish.
		DigitizeApplication.getInstance().setInitialized(dirty);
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
			case R.id.wordDelte:
				// The tag holds the row position as an Integer; the item's checked flag and the
				// map entry are toggled together.
				int postion=(Integer) v.getTag();
				MemoItem item =(MemoItem) adapter.getItem(postion);
				item.setChecked(!item.getChecked());
				if(checkedItems==null)
					checkedItems=new HashMap();
				if(item.getChecked())
					checkedItems.put(postion, item);
				else
					checkedItems.remove(postion);
				updateActionButtons();
				break;
			case R.id.btn_recaterlory:
				showMoveDialog();
				break;
			case R.id.btn_delete:
				showDeleteDialog();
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
}
