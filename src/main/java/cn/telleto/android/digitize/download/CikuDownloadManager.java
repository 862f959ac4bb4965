/*
 * Runs downloads one at a time from a first-in, first-out queue and reports their state as
 * broadcast Intents. addTask and addTasks queue DownloadTasks by item key and call startNextTask.
 * While no task is running, startNextTask polls the oldest queued task into currentTask and calls
 * start2 on it; while one is running, it only reports a waiting state. sendDownloadState turns a
 * state code into a broadcast, and for codes 1, 3, 4, 5, 6, 7 and 10 it also calls removeTask,
 * which empties the current slot and starts the next queued task. taskMap, taskOrder and
 * currentTask are static, and the queue methods synchronize on the single instance. installLesson
 * separately unpacks a downloaded archive into the lesson directory and installs the .dict file it
 * holds.
 */
package cn.telleto.android.digitize.download;

import android.content.Intent;
import android.net.Uri;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.lesson.LessonGroup;
import cn.telleto.android.digitize.tools.AppSettings;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ZipUtils;
import cn.telleto.android.digitize.wys_yysjchzjh_8019.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CikuDownloadManager {
    private static final String TAG = CikuDownloadManager.class.getSimpleName();

    /**
     * Created on the first getInstance call; its constructor also creates the static queue
     * collections, so they exist only after that call.
     */
    private static CikuDownloadManager instance = null;

    public static final String ACTION_DOWNLOAD_CIKU = "cn.dict.android.pro.download_ciku";
    public static final String ACTION_DOWNLOAD_APK = "cn.dict.android.pro.download_apk";
    public static final String ACTION_DELETE_APK = "cn.dict.android.pro.delete_apk";
    public static final String ACTION_UPDATE_APK = "cn.dict.android.pro.update_apk";

    /**
     * Extra keys put on every broadcast that sendDownloadState sends.
     */
    public static final String EXTRA_STAT = "download_action_stat";
    public static final String EXTRA_PACKAGE = "download_action_package";
    public static final String EXTRA_PROGRESS = "download_action_progress";
    public static final String EXTRA_MSG = "download_action_msg";
    public static final String EXTRA_FILE = "download_action_file";

    /**
     * Queued tasks keyed by item key. taskOrder holds the same keys in arrival order, and the two
     * are changed together so that pollTask can find the task for each head key.
     */
    private static HashMap taskMap = null;
    private static List taskOrder = null;

    /**
     * The running task. It has already left the queue, so getTaskCount counts it apart from the
     * queue and isDownloading checks it alone.
     */
    private static DownloadTask currentTask = null;

    /**
     * Monitor held while a state is logged and broadcast, inside the instance lock that
     * sendDownloadState already holds.
     */
    private String broadcastLock = "send_broadcast";

    private CikuDownloadManager() {
        taskMap = new HashMap();
        taskOrder = new ArrayList();
    }

    public static CikuDownloadManager getInstance() {
        if (instance == null) {
            instance = new CikuDownloadManager();
        }
        return instance;
    }

    /**
     * Null items, items with status 1, 3 or 4 and keys already queued are ignored. A key held only
     * by currentTask is no longer in taskMap, so that item can be queued again.
     */
    public synchronized void addTask(DownloadItem item) {
        if (item != null
                && item.status != 3
                && item.status != 4
                && item.status != 1
                && !taskMap.containsKey(item.key)
        ) {
            DownloadTask task = new DownloadTask(
                    item);
            taskMap.put(item.key, task);
            taskOrder.add(item.key);
            startNextTask();
        }
    }

    /**
     * Applies the same filter to each item as addTask, but startNextTask runs once after the loop
     * and only for a non-empty list. A null element throws, because its status is read without a
     * check.
     */
    public synchronized void addTasks(List itemList) {
        if (!StringUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                DownloadItem item = (DownloadItem) itemList.get(i);
                if (item.status != 3
                        && item.status != 4
                        && item.status != 1
                        && !taskMap.containsKey(item.key)) {
                    DownloadTask task = new DownloadTask(
                            item);
                    taskMap.put(item.key, task);
                    taskOrder.add(item.key);
                }
            }
            startNextTask();
        }
    }

    /**
     * Removes and returns the head of the queue, or null when nothing is queued; the map entry and
     * the order entry go together.
     */
    public synchronized DownloadTask pollTask() {
        DownloadTask task = null;
        if (taskMap != null && taskMap.size() > 0 && !StringUtils.isEmpty(taskOrder)) {
            String key = (String) taskOrder.get(0);
            task = (DownloadTask) taskMap.get(key);
            taskMap.remove(key);
            taskOrder.remove(0);
        }
        return task;
    }

    public synchronized void startNextTask() {
        if (currentTask != null) {
            // a task is already running: report the waiting state for it
            sendDownloadState(8, 0,
                    12, null, null, currentTask
                            .getInfo(), null);
        } else {
            Logger.info(TAG, "startDownLoad");
            currentTask = pollTask();
            // With nothing to poll, both collections are cleared, which drops any map entry left
            // without an order entry and the reverse.
            if (currentTask == null) {
                if (taskMap != null) {
                    taskMap.clear();
                }
                if (taskOrder != null) {
                    taskOrder.clear();
                }
            } else {
                // The polled task stays current until stopTask, stopAllTasks or removeTask clears
                // the slot.
                currentTask.start2();
            }
        }
    }

    /**
     * Stops only the running task and then drops every queued task without starting any; nothing
     * runs again until a task is added.
     */
    public synchronized void stopAllTasks(boolean isBackgroud) {
        if (currentTask != null) {
            currentTask.stop(isBackgroud);
            Logger.info(TAG, "stopDownLoadTask(boolean isBackgroud)");
            currentTask = null;
        }
        if (taskMap != null) {
            taskMap.clear();
        }
        if (taskOrder != null) {
            taskOrder.clear();
        }
    }

    /**
     * For the running item, this stops the task unless its status is 4, sets status 2 only for a
     * stop that is not in the background, empties the current slot and, if asked, starts the next
     * task. For any other key it only removes the key from both queue collections. A null key does
     * nothing.
     */
    public synchronized void stopTask(DownloadItem olc, boolean isBackgroud,
                         boolean needDownLoadNext) {
        if (olc.key != null) {
            if (currentTask != null && currentTask.getInfo() != null
                    && olc.key.equals(currentTask.getInfo().key)) {
                if (currentTask.getInfo().status != 4) {
                    currentTask.stop(isBackgroud);
                    if (!isBackgroud) {
                        currentTask.getInfo().status = 2;
                    }
                }
                Logger.info(TAG, "stopDownLoadTask(OffLineCiku olc, boolean isBackgroud, boolean needDownLoadNext)");
                currentTask = null;
                if (needDownLoadNext) {
                    startNextTask();
                }
            } else {
                if (taskMap != null) {
                    taskMap.remove(olc.key);
                }
                if (taskOrder != null) {
                    // List.remove with a String argument removes the first equal key, not an
                    // index.
                    taskOrder.remove(olc.key);
                }
            }
        }
    }

    /**
     * Each item is stopped without starting the next task. The queue then advances once at the
     * end, and only when the running task was among the removed items or no task was running.
     */
    public synchronized void removeTasks(List itemList) {
        if (!StringUtils.isEmpty(itemList)) {
            for (Iterator it = itemList.iterator(); it.hasNext(); ) {
                DownloadItem item = (DownloadItem) it.next();
                stopTask(item, false, false);
            }
            if (currentTask == null) {
                startNextTask();
            }
        }
    }

    /**
     * Empties the current slot and starts the next queued task only when olc is the running item.
     * The task itself is not stopped here, and for an item that is only queued the queue is left
     * alone and the result is false.
     */
    public synchronized boolean removeTask(DownloadItem olc) {
        boolean isRemoved = false;
        if (olc != null) {
            String key = olc.key;
            if (olc.key != null && currentTask != null
                    && currentTask.getInfo() != null
                    && key.equals(currentTask.getInfo().key)) {
                Logger.info(TAG, "removeDownLoadTask");
                currentTask = null;
                startNextTask();
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    /**
     * Counts queued tasks only; the running task is not in taskMap.
     */
    public synchronized boolean hasPendingTasks() {
        return taskMap != null && taskMap.size() > 0;
    }

    /**
     * Queued tasks plus one for the running task; e.g. two queued and one running gives 3.
     */
    public synchronized int getTaskCount() {
        int count = 0;
        if (taskOrder != null) {
            count = taskOrder.size();
        }
        if (currentTask != null) {
            count++;
        }
        return count;
    }

    /**
     * True only for a queued key, never for the running one.
     */
    public synchronized boolean isPending(String key) {
        return taskMap != null && taskMap.size() > 0
                && (DownloadTask) taskMap.get(key) != null;
    }

    public synchronized boolean isDownloading(String key) {
        return currentTask != null && currentTask.getInfo() != null
                && key != null && key.equals(currentTask.getInfo().key);
    }

    /**
     * The instance lock is held as well, so removeTask and startNextTask re-enter it from here on
     * the same thread. item must be non-null for every code, and task must be non-null for codes
     * 1, 3, 4, 5, 6 and 10.
     */
    public synchronized void sendDownloadState(int stat, int progress, int threadID,
                                  String filePath, PackageRecord record, DownloadItem item,
                                  DownloadTask task) {
        // Stays -1 for the codes that set no message: 1, 2, 7, 8, 9 and any code not listed.
        int msgId = -1;
        synchronized (broadcastLock) {
            switch (stat) {
                case 0: {
                    Logger.debug("DownLoadTask", "开始下载...");
                    msgId = R.string.ciku_down_start;
                    break;
                }
                case 2: {
                    Logger.debug("DownLoadTask", "线程" + threadID + "\t" + "更新下载进度: "
                            + progress + "%");
                    break;
                }
                case 1:
                    Logger.debug("DownLoadTask", "下载完成");
                    // removeTask runs first here, so the next queued task can start before this
                    // task's record is cleaned up and the task is stopped; codes 4, 5 and 6 stop
                    // the task before they remove it.
                    removeTask(item);
                    task.cleanupRecord(record);
                    task.stop(false);
                    break;
                case 3:
                    Logger.debug("DownLoadTask", "下载失败--信息校验错误");
                    removeTask(item);
                    task.cleanupRecord(record);
                    task.stop(false);
                    msgId = R.string.ciku_down_erro;
                    break;
                case 4:
                    Logger.debug("DownLoadTask", "下载失败--网络问题");
                    task.stop(false);
                    removeTask(item);
                    msgId = R.string.ciku_down_networdk_erro;
                    break;
                case 5:
                    Logger.debug("DownLoadTask", "下载失败--存储空间不足");
                    task.stop(false);
                    removeTask(item);
                    msgId = R.string.ciku_sd_full;
                    break;
                case 6:
                    Logger.debug("DownLoadTask", "下载失败--非校验信息错误");
                    task.stop(false);
                    removeTask(item);
                    msgId = R.string.ciku_down_erro;
                    break;
                case 7:
                    Logger.debug("DownLoadTask", "下载暂停");
                    removeTask(item);
                    break;
                case 8:
                    Logger.debug("DownLoadTask", "等待");
                    break;
                case 9:
                    Logger.debug("DownLoadTask", "安装");
                    break;
                case 10:
                    Logger.debug("DownLoadTask", "安装失败");
                    task.stop(false);
                    task.cleanupRecord(record);
                    removeTask(item);
                    msgId = R.string.ciku_install_fail;
                    break;

            }
            Intent in = new Intent();
            // Only package items (packageType 0) get an action and data URI. For them, a completed
            // download also removes the item's id entry from AppSettings.
            if (item.packageType == 0) {
                in.setAction(ACTION_DOWNLOAD_CIKU);
                in.setData(Uri.parse("package:///download_ciku_action"));
                if (stat == 1) {
                    AppSettings.getInstance().removeDictEntry(item.id);
                }
            }
            in.putExtra(EXTRA_PACKAGE, item.packageName);
            in.putExtra(EXTRA_STAT, stat);
            in.putExtra(EXTRA_PROGRESS, progress);
            in.putExtra(EXTRA_MSG, msgId);
            in.putExtra(EXTRA_FILE, filePath);
            DigitizeApplication.getInstance().sendBroadcast(in);
        }
    }

    /**
     * Returns 3 when every item of the group is downloaded or installed, 1 when every
     * item is downloading, queued, downloaded or installed, and 0 otherwise.
     */
    public int computeListState(LessonGroup group) {
        int state = 0;
        if (group != null) {
            List itemList = group.getSubLessons();
            if (!StringUtils.isEmpty(itemList)) {
                int pendingCount = 0, downloading = 0,
                        downloadedOrInstalling = 0;
                for (int i = 0; i < itemList.size(); i++) {
                    DownloadItem item = (DownloadItem) itemList.get(i);
                    // Items with status 0 or 2 count only while queued, and any other status, such
                    // as 5, counts nowhere, so it keeps the result at 0. E.g. statuses 3, 4 and 1
                    // fill 2 + 1 = 3 of 3 items, giving 1, while statuses 3 and 4 alone give 3; an
                    // empty group gives 0.
                    switch (item.status) {
                        case 1:
                            downloading++;
                            break;
                        case 2:
                        case 0:
                            if (isPending(item.key)) {
                                pendingCount++;
                            }
                            break;
                        case 4:
                        case 3:
                            downloadedOrInstalling++;
                            break;
                    }
                }
                if (downloadedOrInstalling == itemList.size()) {
                    state = 3;
                } else if (downloading + pendingCount + downloadedOrInstalling == itemList
                        .size()) {
                    state = 1;
                }
            }
        }
        return state;
    }

    /**
     * Waits one second, then creates or empties the folder objectName under the lesson directory,
     * unpacks the archive at path into it and installs the .dict file named after the archive. The
     * archive is deleted whatever the outcome, and after any failure the folder is emptied again.
     * The result is true only when unpacking succeeds and installFromFile returns 1.
     */
    public static boolean installLesson(String objectName, String path) {
        boolean br = false;
        boolean installed = false;
        File ciKuDir = null;
        try {
            Thread.sleep(1000L);
            String unLoadPath = FileManagerTool.getLessonDir() + objectName
                    + "/";
            ciKuDir = new File(unLoadPath);
            // A plain file in the folder's place is deleted so that a directory can be made there;
            // mkdir creates only the last level, so the lesson directory must already exist.
            if (!ciKuDir.exists()) {
                ciKuDir.mkdir();
            } else if (!ciKuDir.isDirectory()) {
                ciKuDir.delete();
                ciKuDir.mkdir();
            }
            FileManagerTool.clearDirectory(ciKuDir);
            //第一步获取数据库文件的名字
            br = ZipUtils.untarGzip(path, unLoadPath);
            if (br) {
                // E.g. for path /sd/a/word.tgz the substring keeps the slash, giving /word.tgz,
                // then the suffix is cut to /word and .dict is added, so dictPath is unLoadPath +
                // /word.dict. With no dot after the slash, only .dict is appended. A path with no
                // slash throws, and the exception is caught, so the result is false.
                String dbFileName = path.substring(path.lastIndexOf("/"));
                int sufIndex = dbFileName.lastIndexOf(".");
                if (sufIndex > 0) {
                    dbFileName = dbFileName.substring(0, sufIndex);
                }
                dbFileName += ".dict";
                //第二步，安装解压后的词库
                String dictPath = unLoadPath + dbFileName;
                OfflineInstaller installer = new OfflineInstaller();
                br = 1 == installer.installFromFile(dictPath);
            }
            installed = br;
        } catch (Exception e) {
            Logger.error("installLesson", e);
        }
        // Runs even after an exception, because the catch only logs it.
        FileManagerTool.deleteFileOrDir(path);
        if (!installed) {
            FileManagerTool.clearDirectory(ciKuDir);
        }
        return installed;
    }
}
