/*
 * Retry button handler for a dialog. It closes the dialog, then either starts a session check
 * request through the detail fragment or shows a no-network toast.
 */
package cn.telleto.android.digitize.fragment;

import android.app.Dialog;
import android.view.View;

import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

class RetryDialogClickListener implements View.OnClickListener {
    final BaseDetailFragment fragment;
    final Dialog dialog;

    RetryDialogClickListener(BaseDetailFragment detailFragment, Dialog aDialog) {
        super();
        fragment = detailFragment;
        dialog = aDialog;
    }

    public void onClick(View view) {
        // The dialog is dismissed first, so it closes whether or not a network is found.
        dialog.dismiss();
        if (NetworkUtils.isAnyNetworkConnected()) {
            fragment.showLoadingRes(R.string.check_session_waiting);
            // The new task, built with code 25 and the fragment as receiver, replaces any earlier
            // one kept in the fragment's httpRequest field. start is given an empty string.
            fragment.httpRequest = new HttpRequestTask(25, fragment);
            fragment.httpRequest.start("");
        } else {
            DialogUtil.getInstance().showToastResource(fragment.getActivity(), R.string.no_network, 1000);
        }
    }
}
