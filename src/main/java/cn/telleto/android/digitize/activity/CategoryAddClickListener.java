/*
 * Handles the confirm button of the add-category dialog. It normalizes the typed name and rejects
 * blank names, names over 24 bytes and names the current user already has. It then saves a new
 * empty category and, on success, adds the given word to it. The owner key is the logged-in uid,
 * or "0" when userInfo is absent, and the new id comes from a counter kept in AppSettings.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.dictionary.Word;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class CategoryAddClickListener implements View.OnClickListener {
    final BaseWordActivity activity;
    final EditText text;
    final Word word;
    final Dialog dialog;

    CategoryAddClickListener(BaseWordActivity activity, EditText text, Word word, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.word = word;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String name = StringUtils.normalize(text.getText().toString());
        if (name != null && name.trim().length() != 0) {
            // The limit counts bytes in the default charset (UTF-8 on Android), not characters.
            // For example, eight three-byte characters make exactly 24 bytes and pass, while nine
            // do not.
            if (name.getBytes().length > 24) {
                DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                        R.string.category_add_cateName_maxLength, 1000);
            } else {
                String auth = "0";
                if (activity.userInfo != null) {
                    auth = activity.userInfo.uid;
                }
                if (MemoDao.hasCategory(auth, name)) {
                    DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                            R.string.category_exists, 1000);
                } else {
                    int maxId = AppSettings.getInstance().getDefaultIdForCreate();
                    MemoCategory category = new MemoCategory();
                    category.setCategoryID(maxId);
                    category.setCategoryName(name);
                    category.setAuth(auth);
                    category.setVersion("0");
                    category.setTime(StringUtils.getCurrentTime());
                    category.setWordCount(0);
                    category.setAddCount(0);
                    category.setStat(1);
                    // Each new category gets its own table name, made from the current time in
                    // milliseconds.
                    category.setTableName("scb" + System.currentTimeMillis());
                    boolean result = MemoDao.saveCategory(category);
                    // The id counter moves only after a successful save, so a failed save leaves
                    // the same id for the next attempt.
                    if (result) {
                        // locally created categories take descending ids
                        AppSettings.getInstance().setDefaultIdForCreate(maxId - 1);
                        DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                                R.string.category_add_success, 1000);
                        activity.addWordToCategory(category, word);
                    } else {
                        DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                                R.string.category_add_fail, 1000);
                    }
                    // The dialog closes whether the save succeeds or fails, but stays open after
                    // the validation errors above so the name can be edited.
                    dialog.dismiss();
                }
            }
        } else {
            // A blank or whitespace-only name is wiped from the field before the toast appears.
            text.setText("");
            DialogUtil.getInstance().showToastResource(activity.getApplicationContext(),
                    R.string.category_add_cateName_isNull, 1000);
        }
    }
}
