/*
 * Shows a feedback conversation and lets the user send new messages. Opening the screen first
 * shows messages stored by LocalDao, then asks the server for the list with request id 36. Sending
 * posts the trimmed input text with request id 37. Both replies arrive through OnHttpResponse or
 * OnHttpError, which switch on the request id. At most one HttpRequestTask is tracked in request:
 * starting a new one cancels the old one, and every reply or error clears the field.
 */
package cn.telleto.android.digitize.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.telleto.android.digitize.adapter.UserMsgAdapter;
import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.account.HttpCallback;
import cn.telleto.android.digitize.account.HttpRequestTask;
import cn.telleto.android.digitize.account.HttpResult;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * <b>功能说明: </b> 用户消息的内容系统
 */
public class UserMessageActivity extends NavbarActivity implements HttpCallback {

    private ListView messageList;
    private EditText inputEdit;
    private UserMsgAdapter messageAdapter;
    /**
     * Only the latest request is kept. It is cancelled before a replacement starts and when back
     * is pressed, and set to null on every response or error.
     */
    private HttpRequestTask request = null;
    private TextView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        initViews();
        loadMessages();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always consumes the event. It first cancels any request, then closes the loading
        // dialog if one is showing, and only otherwise finishes the activity.
        boolean ret = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != request) {
                request.cancelRequest();
                request = null;
            }

            if (isLoadingShown()) {
                dismissLoading();
            }else{
                finish();
            }

            ret = true;
        }else{
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    @Override
    public void OnHttpResponse(int requestId, HttpResult result) {
        // Every reply ends the loading state and frees the request slot before the id is checked.
        dismissLoading();
        request = null;

        if (requestId == 36) {// 查询消息
            List ret = (List) result.data;
            // For id 36, params[0] is the hasLocal Boolean passed in requestMessages, which tells
            // whether cached messages are already on screen.
            boolean isLocal = (Boolean) result.params[0];

            if (null != ret) {
                // An empty server list leaves the local messages displayed as they were.
                if (ret.size() > 0) {// 有消息时显示
                    showMessages(ret);
                }
            } else {
                // A failed query shows an error only when nothing local is shown, so a refresh
                // over cached messages fails silently.
                if (!isLocal) {
                    DialogUtil.getInstance().showToastResource(getApplicationContext(),
                            R.string.net_requesting_error, 1000);
                }
            }
        } else if (requestId == 37) {// 发送消息
            List ret = (List) result.data;

            if (!StringUtils.isEmpty(ret)) {// 发送消息成功
                inputEdit.setText("");

                messageAdapter.appendMessages(ret);
                // Scrolls to the last row so the newly appended messages are visible.
                messageList.setSelection(messageAdapter.getCount() - 1);

                DialogUtil.getInstance().showToastResource(getApplicationContext(),
                        R.string.msg_send_succ, 1000);
            } else {
                DialogUtil.getInstance().showToastResource(getApplicationContext(),
                        R.string.msg_send_failed, 1000);
            }
        }
    }

    @Override
    public void OnHttpError(int requestId) {
        dismissLoading();
        request = null;

        // Query errors (id 36) show no message, while send errors (id 37) show a toast.
        if (requestId == 37) {// 发送失败时，直接提示即可
            DialogUtil.getInstance().showToastResource(getApplicationContext(),
                    R.string.msg_send_failed, 1000);
        }
    }

    private void initViews() {
        // 设置头部
        setTitleViewClickListener(sendClickListener);
        setTitleResource(R.string.feedback_title);

        // 消息列表
        messageList = (ListView) findViewById(R.id.msgListView);
        messageAdapter = new UserMsgAdapter(this);
        messageList.setAdapter(messageAdapter);

        // 输入框
        inputEdit = (EditText) findViewById(R.id.msgInputET);

        // 发送按钮
        submitButton = (TextView) findViewById(R.id.msgSubmitBtn);
        submitButton.setOnClickListener(sendClickListener);
    }

    private void loadMessages() {
        // Local messages are shown at once, and the network request is then told whether any were
        // found, so it can decide on a spinner and on error toasts.
        List ret = LocalDao.getUserMessages();
        showMessages(ret);
        requestMessages(!StringUtils.isEmpty(ret));
    }

    private void showMessages(List messages) {
        messageAdapter.setMessages(messages);

        // Each call with a non-empty list scrolls to the last message and starts a new
        // UserMessageSyncThread.
        if (!StringUtils.isEmpty(messages)) {
            messageList.setSelection(messages.size() - 1);

            new UserMessageSyncThread(this).start();
        }
    }

    private void requestMessages(boolean hasLocal) {
        if (!NetworkUtils.isAnyNetworkConnected()) {// 网络未连接
            // Without a network connection, the warning appears only when no cached messages are
            // shown.
            if (!hasLocal) {
                DialogUtil.getInstance().showToastResource(getApplicationContext(),
                        R.string.no_network, 1000);
            }
        } else {
            if (!hasLocal) {
                // The loading dialog is shown only when nothing cached is visible, so an existing
                // list is not covered during the refresh.
                showLoading(R.string.net_requesting);
            }

            if (null != request) {
                request.cancelRequest();
                request = null;
            }

            request = new HttpRequestTask(36, new Boolean[]{hasLocal}, this);
            request.start("");
        }
    }

    final void sendUserMessage() {
        hideInputMethod(inputEdit);

        String str = inputEdit.getText().toString().trim();

        // Input is trimmed first, so whitespace-only text counts as empty and shows the tip
        // instead of sending.
        if (TextUtils.isEmpty(str)) {
            DialogUtil.getInstance().showToastResource(UserMessageActivity.this,
                    R.string.msg_send_empty_tip, 1000);
        } else {
            // 推送意见内容到服务器
            if (!NetworkUtils.isAnyNetworkConnected()) {
                DialogUtil.getInstance().showToastResource(getApplicationContext(),
                        R.string.no_network, 1000);
            }else{
                showLoading(R.string.msg_sending);

                if (null != request) {
                    request.cancelRequest();
                    request = null;
                }

                // The trimmed text is the only parameter of the send request.
                request = new HttpRequestTask(37, new Object[]{str}, this);
                request.start("");
            }
        }
    }

    private View.OnClickListener sendClickListener = new UserMessageClickListener(this);

}
