/*
 * Confirm button handler for the clear-cache dialog. It closes the dialog, clears the cache group
 * chosen by type, then shows the matching success toast.
 */
package cn.telleto.android.digitize.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

/**
 * 用户确认清除对应类型的缓存数据
 */
class ClearCacheListener implements View.OnClickListener {
    final DialogUtil owner;
    final Dialog dialog;
    /**
     * Set by DialogUtil.showClearCacheDialog: 0 clears sound files, 1 pictures, 2 query history, 3
     * everything.
     */
    final int type;
    final Context context;

    ClearCacheListener(DialogUtil util, Dialog dialog, int type, Context context) {
        this.owner = util;
        this.dialog = dialog;
        this.type = type;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before any clearing, so it is already gone if a clear call
        // throws.
        dialog.dismiss();
        // A type outside 0 to 3 matches no case: the dialog closes with nothing cleared and no
        // toast.
        switch (type) {
            case 0:
                FileManagerTool.clearSoundFiles();
                DialogUtil.getInstance().showToastResource(context, R.string.clear_cache_sound_success, 1000);
                break;

            case 1:
                FileManagerTool.clearPictureFiles();
                DialogUtil.getInstance().showToastResource(context, R.string.clear_cache_pic_success, 1000);
                break;

            case 2:
                FileManagerTool.clearDictCache();
                DialogUtil.getInstance().showToastResource(context, R.string.clear_cache_history_success, 1000);
                break;

            case 3:
                FileManagerTool.clearMediaCaches();
                DialogUtil.getInstance().showToastResource(context, R.string.clear_cache_all_success, 1000);
                break;
        }

    }
}
