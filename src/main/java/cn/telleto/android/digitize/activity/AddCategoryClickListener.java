/*
 * Validates the typed category name, then creates, saves and lists a new memo category for the
 * current owner. The name is cleaned, then rejected if it is blank or longer than 24 bytes, and
 * checked for duplicates under the same owner before saving. A new id comes from AppSettings, and
 * the stored counter moves down by one only after a successful save. The dialog closes after any
 * save attempt but stays open on validation errors and duplicates.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import cn.telleto.android.digitize.dao.MemoDao;
import cn.telleto.android.digitize.memo.MemoCategory;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class AddCategoryClickListener implements View.OnClickListener {
    final MemoCategoryActivity activity;
    final EditText nameInput;
    final Dialog dialog;

    AddCategoryClickListener(MemoCategoryActivity activity, EditText nameInput, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String cateName = StringUtils.clean(nameInput.getText().toString());
        if (cateName == null || cateName.trim().length() == 0) {
            // Clearing the field drops any whitespace-only text, so the user starts again from an
            // empty input.
            nameInput.setText("");
            DialogUtil.getInstance().showToastResource(activity, R.string.category_add_cateName_isNull, 1000);
            return;
        }
        // The limit counts encoded bytes, not characters. With the platform default charset (UTF-8
        // on Android), 24 ASCII letters pass, but 9 three-byte Chinese characters (27 bytes) are
        // rejected.
        if (cateName.getBytes().length > 24) {
            DialogUtil.getInstance().showToastResource(activity, R.string.category_add_cateName_maxLength, 1000);
            return;
        }
        // Without a user id, the category is owned by "0", and the duplicate check runs within
        // that owner.
        String auth = "0";
        if (!StringUtils.isEmpty(activity.userId2)) {
            auth = activity.userId2;
        }

        if (!MemoDao.hasCategory(auth, cateName)) {
            int cateId = AppSettings.getInstance().getDefaultIdForCreate();
            MemoCategory category = new MemoCategory();
            category.setCategoryID(cateId);
            category.setCategoryName(cateName);
            category.setAuth(auth);
            category.setVersion("0");
            category.setTime(StringUtils.getCurrentTime());
            category.setWordCount(0);
            category.setAddCount(0);
            category.setStat(1);
            category.setTableName("scb" + System.currentTimeMillis());
            if (MemoDao.saveCategory(category)) {
                // Ids count down: if the call returned -3, the next category gets -4. After a
                // failed save, the same id is offered again.
                AppSettings.getInstance().setDefaultIdForCreate(cateId - 1);
                DialogUtil.getInstance().showToastResource(activity, R.string.category_add_success, 1000);
                activity.refreshCategoryList();

            } else {
                DialogUtil.getInstance().showToastResource(activity, R.string.category_add_fail, 1000);
            }
            dialog.dismiss();
        } else {
            DialogUtil.getInstance().showToastResource(activity, R.string.category_exists, 1000);
        }
    }
}
