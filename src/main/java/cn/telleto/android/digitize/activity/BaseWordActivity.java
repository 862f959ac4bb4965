/*
 * Adds word-notebook actions to NavbarActivity. addWordToMemo resolves a word through
 * LocalDictSearch, loads either the user's categories or the default ones from MemoDao, and shows
 * a category list dialog, or a dialog to create a category when none exist. The dialog listeners
 * call back into addWordToCategory, which toggles the word in the chosen category's table and
 * reports the outcome to the onWordAdded hook. For guests, loading categories rewrites userId from
 * "0" to an empty string, and later checks of userId must allow for that.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.adapter.MemoCategoryAdapter;
import cn.telleto.android.digitize.analytics.StatisticsManager;
import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.LocalDictSearch;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.memo.MemoItem;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.FontTextView;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

public abstract class BaseWordActivity extends NavbarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void loadUserInfo() {
		super.loadUserInfo();
	}
	
	/**
	 * 添加单词
	 * @param word
	 */
	public void addWordToMemo(String word) {
		// An empty word shows the failure toast and opens no dialog.
		if (StringUtils.isEmpty(word)) {
			DialogUtil.getInstance().showToastResource(BaseWordActivity.this, R.string.memo_addword_fail, 1000);
			return;
		}
		
		// The argument is searched as a uwid; a null result also ends in the failure toast.
		Word addWord = LocalDictSearch.getInstance().searchByUwid(word);
		if (addWord == null) {
			DialogUtil.getInstance().showToastResource(BaseWordActivity.this, R.string.memo_addword_fail, 1000);
			return;
		}
		
		List<MemoCategory> categories = loadCategories();
		// 直接弹出新建分类
		if (categories == null || categories.size() == 0) {
			showCreateCategoryDialog(addWord);
			return;
		}

		final Dialog shareDialog = new Dialog(this, R.style.MyDialog);
		View shareView = View.inflate(this, R.layout.dialog_list, null);
		TextView clearTv = (TextView) shareView.findViewById(R.id.dialog_title_text);
		View startViews = shareView.findViewById(R.id.btnView);
		// Hides the dialog's button row, so a list tap or an outside touch is how it closes.
		startViews.setVisibility(View.GONE);
		clearTv.setText(getString(R.string.memo_addword));
		ListView categoryListView = (ListView) shareView.findViewById(R.id.dialog_list);
		MemoCategoryAdapter categoryAdapter = new MemoCategoryAdapter(
				BaseWordActivity.this);
		categoryListView.setAdapter(categoryAdapter);
		categoryAdapter.setSelectable(true);
		// The adapter is keyed by uwid and userId; userId is read after loadCategories, so a
		// guest's adapter gets the empty id.
		categoryAdapter.setKeyOne(addWord.getUwid());
		categoryAdapter.setKeyTwo(userId);
		categoryAdapter.setCategories(categories);
		// The listener receives the adapter, the word and the dialog so it can add the word to the
		// tapped category.
		categoryListView.setOnItemClickListener(new WordCategoryItemClickListener(this, categoryAdapter, addWord, shareDialog));

		shareDialog.setContentView(shareView);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.setCancelable(true);
		shareDialog.show();
	}
	
	/**
	 * 获取分类
	 * @return
	 */
	private List<MemoCategory> loadCategories() {
		List<MemoCategory> categories;
		// A guest's id is "0" until the first call below turns it into "".
		if (!StringUtils.isEmpty(userId) && !"0".equals(userId)) {
			categories = MemoDao.getCategories(userId, false, false);
		} else {
			userId = "";
			// Guests get MemoDao's default categories instead of per-user ones.
			categories = MemoDao.getDefaultCategories();
		}
		return categories;
	}
	
	/**
	 * 设置单词计划状态
	 * @param textView
	 * @param phraseTv
	 * @param planed
	 */
	private void setPlanState(FontTextView textView, TextView phraseTv, boolean planed) {
		// Both branches set the same selected state; only the phrase text differs.
		if (planed) {
			setFontSelected(textView, planed);
			phraseTv.setText(R.string.word_is_in_plan);
		} else {
			setFontSelected(textView, planed);
			phraseTv.setText(R.string.word_not_in_plan);
		}
	}
	
	/**
	 * 设置选中状态及字体颜色
	 * @param textView
	 * @param isSelected
	 */
	private void setFontSelected(FontTextView textView, boolean isSelected) {
		textView.setSelected(isSelected);
		// Reads the state back after setting it, so the colour follows the state actually applied.
		if (textView.isSelected()) {
			textView.setTextColor(getResources().getColor(R.color.main_half_color));
		} else {
			textView.setTextColor(getResources().getColor(R.color.text_font_c8c8c8));
		}
	}
	
	/**
	 * 弹出创建分类对话框
	 * @param word
	 */
	private void showCreateCategoryDialog(final Word word) {
		StatisticsManager.getInstance().logEvent("");
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View shareView = View.inflate(this, R.layout.dialog_edittext, null);
		EditText editText = (EditText)shareView.findViewById(R.id.dialog_content_edittext);
		TextView title = (TextView)shareView.findViewById(R.id.dialog_title_text);
		editText.setSelectAllOnFocus(true);
		editText.setHint(R.string.create_word);
		title.setText(R.string.memo_category_add);
		Button sureBtn = (Button) shareView.findViewById(R.id.sureBtn);
		// The sure button's listener gets the input field, word and dialog; cancel gets a
		// DialogDismissListener.
		sureBtn.setOnClickListener(new CategoryAddClickListener(this, editText, word, dialog));
		Button cancelBtn = (Button)shareView.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new DialogDismissListener(BaseWordActivity.this, dialog));
		dialog.setContentView(shareView);
		dialog.show();
	}
	
	/**
	 * 添加单词到分类
	 * @param category
	 * @param word
	 */
	void addWordToCategory(MemoCategory category, Word word) {
		if (category == null || word == null) {
			DialogUtil.getInstance().showToastResource(this, R.string.memo_addword_fail, 1000);
			return;
		}
		
		MemoItem item = word.convertToMemoItem();
		if (item == null) {
			DialogUtil.getInstance().showToastResource(this, R.string.memo_addword_fail, 1000);
			return;
		}
		
		// A new item starts with familiar 1, an add time equal to its update time, and the
		// category's auth and id.
		item.setFamiliar(1);
		item.setUpdateTime(StringUtils.currentTime());
		item.setAddTime(item.getUpdateTime());
		item.setAuth(category.getAuth());
		item.setCategoryID(category.getCategoryID());
		// Toggle: if the word is already in the category's table, the item is marked stat 2 and
		// removed, and onWordAdded receives whatever MemoDao.hasWid reports for this wid and
		// userId.
		if (MemoDao.hasWidInTable(category.getTableName(), word.getUwid())) {
			item.setStat(2);
			if (MemoDao.removeItem(item, category.getTableName())) {
				onWordAdded(item.getWid(), MemoDao.hasWid(item.getWid(), userId));
			} else {
				DialogUtil.getInstance().showToastResource(this, R.string.memo_addword_fail, 1000);
			}
		} else {
			// Otherwise it is marked stat 1 and saved, and onWordAdded gets true; any failed
			// MemoDao call shows the failure toast and skips the callback.
			item.setStat(1);
			if (MemoDao.saveItem(item, category.getTableName())) {
				onWordAdded(item.getWid(), true);
			} else {
				DialogUtil.getInstance().showToastResource(this, R.string.memo_addword_fail, 1000);
			}
		}
	}
	
	/**
	 * 单词在分类中添加或移除后回调
	 * @param wid
	 * @param added
	 */
	protected void onWordAdded(String wid, boolean added) {
	}
}
