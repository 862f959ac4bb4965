/*
 * Shows the offline download list of lesson groups parsed from a bundled JSON asset, works out
 * each item's download state, and starts, pauses or removes downloads when the user taps. onCreate
 * builds the adapter first, then parses the groups, sets every item's status from offline files,
 * the download database and the download manager, and hands the groups to the adapter. If the
 * intent names a lesson, a delayed handler message selects it. Each download passes through checks
 * in order: membership, any network, then a Wi-Fi confirmation dialog. Only then is the URL built
 * with the current token and the task queued.
 */
package cn.telleto.android.digitize.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.telleto.android.digitize.download.CikuDownloadManager;
import cn.telleto.android.digitize.download.DownloadItem;
import cn.telleto.android.digitize.download.PackageRecord;
import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.lesson.LessonDownloadAdapter;
import cn.telleto.android.digitize.lesson.LessonGroup;
import cn.telleto.android.digitize.lesson.LessonParser;
import cn.telleto.android.digitize.tools.DeadlineDialogUtil;
import cn.telleto.android.digitize.tools.DialogUtil;
import cn.telleto.android.digitize.tools.DictUrls;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.NetworkUtils;
import cn.telleto.android.digitize.tools.OfflineLessonUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.view.LessonDownLoadChildBtn;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.util.List;

/**
 * 系列离线下载页面
 * 
 */
public class LessonDownLoadActivity extends NavbarActivity{
    
    private static final String TAG = "LessonDownLoadActivity";
    /**
     * Intent extra holding a lesson id; it is compared with each DownloadItem.id to choose the
     * child selected after loading.
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_PARENT_ID = "extra_parent_id";
    
    ExpandableListView lessonList;
    LessonDownloadAdapter adapter = null;
    /**
     * Singleton assigned in loadLessonGroups and shared by the state check, start, pause and
     * remove paths, so it must be set before any of them run.
     */
    CikuDownloadManager downloadManager = null;
    private DownloadActionReceiver downloadReceiver = null;
    
    /**
     * One listener serves both the title view and the adapter's buttons.
     */
    private View.OnClickListener clickListener = new LessonClickListener(this);
    /**
     * Receives the delayed what=2 message posted from loadLessonGroups that selects a lesson.
     */
    private Handler handler = new ChildSelectHandler(this);
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_download);
        // The adapter must exist before loadLessonGroups, because loadLessonGroups passes the
        // parsed groups to it.
        initViews();
        loadLessonGroups();
        // The filter has both an action and the "package" data scheme, so only broadcasts with
        // that action and a package: data URI reach the receiver.
        downloadReceiver = new DownloadActionReceiver(this);
        IntentFilter filter=new IntentFilter();  
        filter.addAction("cn.dict.android.pro.download_ciku");  
        filter.addDataScheme("package");  
        registerReceiver(downloadReceiver, filter);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    @Override
    protected void onDestroy() {
        // The guard and reset stop a second unregisterReceiver call, which would throw
        // IllegalArgumentException.
        if(downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // While the loading indicator shows, back is consumed and ignored; otherwise finish()
        // runs, but handled stays false, so super.onKeyDown also runs.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(isLoadingShown()) {
                handled = true;
            } else {
                finish();
            }
        }
        if(!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
    
    /**
     * 控件布局组装
     */
    private void initViews() {
        setTitleResource(R.string.lesson_download_title);
        setTitleViewClickListener(clickListener);
        lessonList=(ExpandableListView)findViewById(R.id.lessonList);
        
        adapter = new LessonDownloadAdapter(getApplicationContext(), clickListener);
        lessonList.setAdapter(adapter);
    }
    
    /**
     * 数据源组装
     */
    private void loadLessonGroups() {
        Intent in = getIntent();
        in.getStringExtra(EXTRA_PARENT_ID);
        String lessonId = in.getStringExtra(EXTRA_ID);
        // -1 means no match; both indexes must be non-negative before a selection message is
        // posted.
        int selectG = -1;
        int selectC = -1;
        downloadManager = CikuDownloadManager.getInstance();
        String content = FileManagerTool.readAssetText("json/download_packagelist.json");
        List<LessonGroup> lessons = LessonParser.parseLessons(content);
        if(!StringUtils.isEmpty(lessons)) {
            for(int i = 0; i < lessons.size(); i++) {
                LessonGroup g = lessons.get(i);
                // States are updated for each group before its children are searched; the break
                // below leaves only the inner loop, so later groups are still updated and a later
                // match overwrites an earlier one. With no EXTRA_ID, lessonId is null, equals
                // returns false, and nothing is selected.
                updateLessonStates(g.getSubLessons());
                List<DownloadItem> list = g.getSubLessons();
                for(int j = 0; j < list.size(); j++) {
                    DownloadItem cur = list.get(j);
                    if(cur.id.equals(lessonId)) {
                        selectG = i;
                        selectC = j;
                        break;
                    }
                }
            }
            adapter.setGroups(lessons);
            //如果有默认的则选中目录
            if(selectG >= 0 && selectC >= 0) {
                // Example: a match on the second child of the first group sends what=2, arg1=0,
                // arg2=1 after 300 ms.
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = selectG;
                msg.arg2 = selectC;
                handler.sendMessageDelayed(msg, 300);
            }
        }
    }

    private void updateLessonStates(List<DownloadItem> list) {
        if(!StringUtils.isEmpty(list)) {
            for(int i = 0; i < list.size(); i++) {
                DownloadItem cur = list.get(i);
                // The download manager is queried with this key, built by concatenating the
                // package name and type.
                cur.key = cur.packageName + cur.packageType;
                
                // Once an item has a file list it gets status 3, and any partial download record
                // and file are removed; continue skips the record checks.
                if(OfflineLessonUtils.hasFileList(cur.id)) {
                    cur.status = 3;
                    clearLessonFile(cur);
                    continue;
                }
                
                if(cur.filePath != null) {
                    PackageRecord record = DownloadDao.queryPackage(cur.packageName, cur.packageType);
                    
                    if(record != null) {
                        // Kind 1 measures progress from the file's size on disk. Example: 250 of
                        // 1000 total bytes gives 25. The 100L keeps the multiplication in long
                        // arithmetic, so large sizes do not overflow before the division.
                        if(record.kind == 1) {
                            if(cur.packageName.equals(record.name) && cur.filePath.equals(record.filePath)) {
                                cur.status = 2;
                                cur.progress = (int)(FileManagerTool.getFileSize(cur.filePath) * 100L / record.totalSize);
                            }
                        } else if(record.kind == 0) {
                            if(cur.packageName.equals(record.name) && cur.filePath.equals(record.filePath) && cur.url.equals(record.checksum)) {
                                cur.status = 2;
                                cur.progress = (int)(DownloadDao.sumSliceSize(cur.packageName, cur.packageType) * 100L / record.totalSize);
                            }
                        }
                    }
                    // A matching record gives status 2; if the manager is still running this key,
                    // it is raised to 1. Without a match, the status keeps its parsed value.
                    if(cur.status == 2) {
                        if(downloadManager.isDownloading(cur.key)) {
                            cur.status = 1;
                        }
                    } else if(cur.status == 0) {
                    }
                } else {
                    // No local file path means nothing was downloaded, so any stale database rows
                    // are dropped too.
                    cur.status = 0;
                    clearLessonFile(cur);
                }
            }
        }
    }

    /**
     * The path is used for deletion before it is nulled, so these steps must stay in this order.
     */
    private void clearLessonFile(DownloadItem cur) {
        DownloadDao.deleteByPackage(cur.packageName, cur.packageType);
        FileManagerTool.deleteFileOrDir(cur.filePath);
        cur.filePath = null;
    }

    /**
     * Status 0 or 2 starts or resumes, 1 pauses, and any other status, such as 3, is ignored.
     */
    void onChildButtonClick(View cur) {
        if(cur != null) {
            // The cast expects the tapped view to be a LessonDownLoadChildBtn; any other view
            // throws ClassCastException.
            LessonDownLoadChildBtn btn = (LessonDownLoadChildBtn)cur;
            if(btn != null) {
                DownloadItem task = btn.getTask();
                if(task != null) {
                    if(task.status == 0) {
                        startDownload(task);
                    } else if(task.status == 2) {
                        startDownload(task);
                    } else if(task.status == 1) {
                        pauseDownload(task);
                    }
                }
            }
        }
    }
    
    /**
     * 添加单个曲目下载任务
     * @param task
     */
    void startDownload(DownloadItem task) {
        if(task == null) {
            return;
        }
        // Non-vip users may still download lessons in the offline lesson index; other lessons show
        // the limit dialog instead.
        if(!vip && !OfflineLessonUtils.isInLessonIndex(task.id)) {
            DeadlineDialogUtil.showLimitDialog(LessonDownLoadActivity.this, loggedIn, 1);
        } else if(!NetworkUtils.isAnyNetworkConnected()) {
            DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
        } else if(!NetworkUtils.isWifiConnected()) {
            // Without Wi-Fi, a non-cancelable dialog asks for confirmation. The confirm listener
            // receives both the dialog and the task, so it can dismiss the dialog and continue
            // with the download.
            final Dialog dialog = new Dialog(LessonDownLoadActivity.this , R.style.MyDialog);
            View dialog_content = View.inflate(LessonDownLoadActivity.this, R.layout.dialog_text, null);
            TextView textview = (TextView) dialog_content.findViewById(R.id.dialog_content_text);
            textview.setText(R.string.ciku_wifi_tip);
            TextView sure = (TextView) dialog_content.findViewById(R.id.sureBtn);
            final DownloadItem cur = task;
            sure.setOnClickListener(new LessonDownloadConfirmListener(LessonDownLoadActivity.this, dialog, cur));
            TextView cancel = (TextView) dialog_content.findViewById(R.id.cancelBtn);
            cancel.setOnClickListener(new LessonDownloadCancelListener(LessonDownLoadActivity.this, dialog));
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(dialog_content);
        } else {
            // The URL is rebuilt from the current token each time a task is queued, not stored
            // ahead of time.
            task.url = DictUrls.buildPackageDownloadUrl(task.packageName, token, true);
            downloadManager.addTask(task);
        }
    }
    
    /**
     * 暂停某个下载的曲目
     * @param task
     */
    private void pauseDownload(DownloadItem task) {
        if(adapter != null) {
            // The local status is set to 2 so the row shows as paused right away; nothing happens
            // when the adapter is null.
            downloadManager.stopTask(task, false, true);
            task.status = 2;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加整个系列教程下载任务
     * @param list
     */
    void startDownloadAll(List<DownloadItem> list) {
        if(!StringUtils.isEmpty(list)) {
            // Downloading a whole series has no lesson-index exception: only vip users pass.
            if(!vip) {
                DeadlineDialogUtil.showLimitDialog(LessonDownLoadActivity.this, loggedIn, 1);
            } else if(!NetworkUtils.isAnyNetworkConnected()) {
                DialogUtil.getInstance().showToastResource(this, R.string.no_network, 1000);
            } else if(!NetworkUtils.isWifiConnected()) {
                final Dialog dialog = new Dialog(LessonDownLoadActivity.this , R.style.MyDialog);
                View dialog_content = View.inflate(LessonDownLoadActivity.this, R.layout.dialog_text, null);
                TextView textview = (TextView) dialog_content.findViewById(R.id.dialog_content_text);
                textview.setText(R.string.ciku_wifi_tip);
                TextView sure = (TextView) dialog_content.findViewById(R.id.sureBtn);
                final List<DownloadItem> lessons = list;
                sure.setOnClickListener(new StartDownloadClickListener(LessonDownLoadActivity.this, dialog, lessons));
                TextView cancel = (TextView) dialog_content.findViewById(R.id.cancelBtn);
                cancel.setOnClickListener(new DismissDialogClickListener(LessonDownLoadActivity.this, dialog));
                dialog.show();
                dialog.setCancelable(false);
                dialog.setContentView(dialog_content);
            } else {
                // Each item gets a fresh token-based URL before the whole list is queued at once.
                for(DownloadItem item : list) {
                    item.url = DictUrls.buildPackageDownloadUrl(item.packageName, token, true);
                }
                downloadManager.addTasks(list);
            }
        }
    }
    
    /**
     * 暂停系列教程所有下载任务
     * @param list
     */
    void removeLessons(List<DownloadItem> list) {
        // Tasks are removed even when the adapter is null; only the refresh depends on it.
        downloadManager.removeTasks(list);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
