package cn.telleto.android.webview;

import cn.telleto.android.digitize.sound.AudioRecorder;
import cn.telleto.android.digitize.tools.FileManagerTool;

import java.util.HashMap;
import java.util.Map;

/**
 * refreshRecordPath: gives the page, through onRefreshRecordPath, the saved recording of the
 * entry in the same shape as onStopRecord ({"uwid", "filePath"}, no path when none is saved).
 */
class RecordPathRunnable implements Runnable {

    final DictWebView webView;
    final String uwid;

    RecordPathRunnable(DictWebView webView, String uwid) {
        this.webView = webView;
        this.uwid = uwid;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        map.put("uwid", uwid);
        String voicePath = AudioRecorder.getRecordDirectory() + uwid;
        if (FileManagerTool.fileExists(voicePath)) {
            map.put("filePath", "file://" + voicePath);
        }
        webView.runJsCallbackMap("onRefreshRecordPath", map);
    }
}
