/*
 * Fetches one package into a RandomAccessFile on a worker thread, in one of two modes chosen by
 * state. In mode 0 the thread repeatedly takes a slice from the shared DownloadTask under
 * sliceLock. It downloads that slice outside the lock and checks it with an XOR code and a salted
 * MD5. When the slice list empties, the first thread to notice verifies the whole file and renames
 * it. In mode 1 the thread streams the whole file from task.totalSize using an HTTP Range request.
 * The caller must set file, url, state and threadId before run, and results are reported only
 * through task.dispatchEvent.
 */
package cn.telleto.android.digitize.download;

import android.content.ContentValues;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.security.MessageDigest;

class DownloadThread implements Runnable {
    /**
     * Mode selector read by run: 0 means sliced download, 1 means single-stream download; the
     * constructor's -1 makes run do nothing.
     */
    public int state;
    /**
     * In slice mode this is a base URL that each slice name is appended to; in stream mode it is
     * the full URL, unless an apk URL overrides it.
     */
    public String url;
    /**
     * Opened by the caller; a null file makes run return immediately, and each mode closes it
     * through task.closeFile once it ends.
     */
    public RandomAccessFile file;
    public int threadId;
    /**
     * Shared by every thread of the same download, which is why slice bookkeeping goes through
     * sliceLock.
     */
    final DownloadTask task;

    public DownloadThread(DownloadTask task) {
        this.task = task;
        state = -1;
        url = null;
        file = null;
        threadId = 0;
    }

    @Override
    public void run() {
        if (file != null) {
            Logger.log("DownLoadTask", "线程" + threadId + "\t开始下载文件：" + task.info.packageName + ", sURL: " + url);
            // 检查状态，如果为下载状态，则处理取队列数据
            if (state == 0) {
                // Ends when the task is stopped, or via break once no slices remain or none is
                // still downloading.
                while (!task.stopped) {
                    DownloadSlice item = null; // 要下载的元素
                    // Acquiring a slice and testing the list's emptiness happen atomically, so two
                    // threads cannot both decide the download has finished.
                    synchronized (task.sliceLock) {
                        item = task.acquireSlice();
                        if (null == item) {
                            if (!task.hasSlices()) {
                                // 切片列表中无残留切片或者所有切片均已下载完成，须退出此下载线程
                                Logger.log("DownLoadTask", "线程" + threadId + "\t检测到队列中没有切片，说明全部下载完成：" + task.info.packageName);
                                // paused is set under the lock, so only the first thread to find
                                // the list empty verifies and renames; later threads just break.
                                if (!task.paused) {
                                    task.paused = true;
                                    // all of the task is complete: and need to check the file
                                    if (task.verifyFile(this.file, task.currentRecord.crc, task.currentRecord.md5)) {
                                        // 文件完整性校验成功
                                        Logger.log("DownLoadTask", "线程" + threadId + "\t整体校验文件成功：" + task.info.packageName);
                                        task.closeFile(file);
                                        String sFileName = null;
                                        // A target path is built only for packageType 0; for other
                                        // types renameFile receives null as the new name.
                                        if (task.info.packageType == 0) {
                                            sFileName = FileManagerTool.buildDownloadPath(task.info.packageName, task.info.extension, false);
                                        }
                                        // 重命名文件
                                        if (task.renameFile(sFileName, task.currentRecord.filePath)) {
                                            Logger.log("DownLoadTask", "线程" + threadId + "\t重命名成功：" + sFileName);
                                            // For type 4 the renamed file is stored as
                                            // info.localPath and prepareDownload runs on the same
                                            // info; event 1 or 10 then follows its result, with
                                            // event 9 sent first.
                                            if (task.info.type == 4) {
                                                task.dispatchEvent(9, 0, threadId, null);
                                                task.info.localPath = sFileName;
                                                if (task.prepareDownload(task.info)) {
                                                    task.dispatchEvent(1, 0, threadId, sFileName);
                                                } else {
                                                    task.dispatchEvent(10, 0, threadId, null);
                                                }
                                            } else {
                                                task.dispatchEvent(1, 0, threadId, sFileName);
                                            }
                                        } else {
                                            Logger.log("DownLoadTask", "线程" + threadId + "\t重命名失败：" + sFileName);
                                            task.dispatchEvent(3, 0, threadId, null);
                                        }
                                    } else {
                                        // 文件完整性校验失败
                                        Logger.log("DownLoadTask", "线程" + threadId + "\t整体校验文件失败：" + task.info.packageName);
                                        task.closeFile(this.file);
                                        task.dispatchEvent(3, 0, threadId, null);
                                    }
                                }
                                break;
                            } else if (!task.hasDownloadingSlice()) {
                                // 切片列表中残留的切片状态都为“下载失败”，则直接退出线程。
                                Logger.log("DownLoadTask", "线程" + threadId + "\t检测到队列中切片的状态均为\"下载失败\"，说明下载失败：" + task.info.packageName);
                                // Slices remain but none is downloading, so no thread can make
                                // progress; the file is closed and event 6 ends this thread.
                                task.closeFile(file);
                                task.dispatchEvent(6, 0, threadId, null);
                                break;
                            }
                        }
                    }
                    // item is non-null only when acquireSlice returned one, and it is downloaded
                    // after the lock is released so other threads can fetch slices in parallel.
                    if (null != item) {
                        // 必须在同步锁之外处理切片下载，否则无法实现多线程下载
                        downloadSlice(item);
                    } else {
                        // 如果本次检测没有可下载的切片，说明属于最后的时刻，即需要把剩余的正在下载中的切片下载完成
                        // 休眠少许后再次检测
                        Logger.logVerbose("DownLoadTask", "线程" + threadId + "\t检测到队列中存在正在下载的切片,sleep 200 ms" + task.info.packageName);
                        try {
                            // No free slice exists, but others are still in flight, so the thread
                            // polls every 200 ms; an interrupt is only printed and the loop keeps
                            // polling.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Also reached when the loop ends because task.stopped was set, so a stopped slice
                // download still releases the file.
                task.closeFile(file);
            } else if (state == 1) {
                // 普通下载线程，直接处理数据，并等待完成
                if (downloadFile()) {
                    // 重命名文件
                    String sFileName = null;
                    if (task.info.packageType == 0) {
                        sFileName = FileManagerTool.buildDownloadPath(task.info.packageName, task.info.extension, false);
                    }
                    if (task.renameFile(sFileName, task.currentRecord.filePath)) {
                        task.dispatchEvent(1, 0, threadId, sFileName);
                    } else {
                        task.dispatchEvent(3, 0, threadId, null);
                    }
                }
            }
        }
    }

    // 下载单个切片并校验
    private void downloadSlice(DownloadSlice item) {
        Logger.log("DownLoadTask", "线程" + threadId + "\t开始下载切片：" + item.name);
        HttpURLConnection pConn = null;
        InputStream pIS = null;
        try {
            int totalLen = 0;
            int len = -1;
            byte[] data = new byte[DownloadTask.bufferSize];
            // The check buffer starts as the slice's expected crc bytes; XOR-ing every data byte
            // into it cyclically leaves all zeros only when the data matches.
            byte[] byCheckCode = StringUtils.hexToBytes(item.crc);
            int CHECK_SIZE = byCheckCode.length;
            int CHECK_INDEX = 0;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            long ms = System.currentTimeMillis();
            if (!task.stopped) {
                // The slice URL is url + item.name; ppos bytes of the response are skipped and
                // writing starts at file offset pos.
                pConn = task.openConnection2(url + item.name, null);
                pIS = pConn.getInputStream();
                pIS.skip(item.ppos);
                file.seek(item.pos);
            }
            Logger.log("DownLoadTask", "线程" + threadId + "\t打开连接耗时: " + (System.currentTimeMillis() - ms) + "ms");
            ms = System.currentTimeMillis();
            // Reads until item.size bytes are taken, the stream ends, or the task stops, whichever
            // comes first.
            while (!task.stopped && totalLen < item.size && !task.stopped && (len = pIS.read(data, 0, DownloadTask.bufferSize)) != -1) {
                // Trims the final read so no byte past the slice is written, e.g. size 10000,
                // totalLen 8192, len 8192 gives len 1808.
                if ((item.size - totalLen) < len) {
                    len = (int) (item.size - totalLen);
                }
                if (!task.stopped) {
                    file.write(data, 0, len);
                }
                // 处理 xor 校验
                if (!task.stopped) {
                    for (int ii = 0; ii < len; ++ii) {
                        // The position in the check buffer comes from the byte's offset in the
                        // slice, e.g. with CHECK_SIZE 4, offset 5 XORs into index 1.
                        CHECK_INDEX = totalLen % CHECK_SIZE;
                        byCheckCode[CHECK_INDEX] = (byte) (((byCheckCode[CHECK_INDEX] & 0xff) ^ (data[ii] & 0xff)) & 0xff);
                        totalLen++;
                    }
                    // 处理 MD5 校验
                    digest.update(data, 0, len);
                }
            }
            Logger.log("DownLoadTask", "线程" + threadId + "\t读取数据及校验耗时: " + (System.currentTimeMillis() - ms) + "ms");
            ms = System.currentTimeMillis();
            if (null != pIS) {
                pIS.close();
                pIS = null;
            }
            if (null != pConn) {
                pConn.disconnect();
                pConn = null;
            }
            // A stop leaves the slice state untouched and records nothing in the database.
            if (task.stopped) {
                // 如果是被暂停的, 直接中断此线程
                Logger.log("DownLoadTask", "线程" + threadId + "\t被暂停：" + item.name);
            } else {
                // 先处理 crc 校验，校验码须全部为 0
                int nTmp = 0;
                // The XOR check passes only when every byte of the buffer has been cancelled to
                // zero.
                for (int j = 0; j < CHECK_SIZE; ++j) {
                    if (byCheckCode[j] == 0) {
                        nTmp++;
                    }
                }
                boolean bCheckCRC = false;
                if (nTmp == CHECK_SIZE) {
                    bCheckCRC = true;
                } else {
                    bCheckCRC = false;
                }
                if (!bCheckCRC) {
                    Logger.log("DownLoadTask", "线程" + threadId + "\tcrc校验不通过：" + item.name);
                    if (!task.stopped) {
                        task.setSliceState(item, 3);
                    }
                } else {
                    // 处理 md5 校验
                    digest.update("MD5_SALT_PLACEHOLDER".getBytes("utf-8"));
                    String sMD5 = StringUtils.bytesToHex(digest.digest());
                    if (sMD5.equalsIgnoreCase(item.md5)) {
                        if (task.stopped) {
                            Logger.log("DownLoadTask", "线程" + threadId + "\t被暂停：" + item.name);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("slice_stat", 1);
                            // The database row is marked slice_stat 1 before the slice is counted
                            // and removed; if that update fails, the slice is set to state 3
                            // instead.
                            if (DownloadDao.updateSlice(item.name, item.packageName, item.packageType, cv)) {
                                issueEvent(totalLen, item);
                            } else {
                                Logger.log("DownLoadTask", "线程" + threadId + "\t更新数据库中切片的状态失败：" + item.name);
                                task.setSliceState(item, 3);
                            }
                            Logger.log("DownLoadTask", "线程" + threadId + "\t其它耗时: " + (System.currentTimeMillis() - ms) + "ms");
                        }
                    } else {
                        Logger.log("DownLoadTask", "线程" + threadId + "\tmd5校验不通过：" + item.name);
                        if (!task.stopped) {
                            task.setSliceState(item, 3);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any I/O or digest failure hands the slice back through retrySlice(item, true) rather
            // than marking it failed here.
            Logger.log("DownLoadTask", "线程" + threadId + "\t切片下载异常：" + item.name);
            Logger.logException("DownLoadTask", e);
            task.retrySlice(item, true);
        } finally {
            if (pIS != null) {
                try {
                    pIS.close();
                } catch (Exception e) {
                }
            }
            if (pConn != null) {
                try {
                    pConn.disconnect();
                } catch (Exception e) {
                }
            }
        }
    }

    // 处理普通文件下载
    private boolean downloadFile() {
        HttpURLConnection pConn = null;
        InputStream pIS = null;
        try {
            byte[] data = new byte[DownloadTask.bufferSize];
            // Resumes from bytes already counted, e.g. totalSize 3000 gives "bytes=3000-",
            // matching the seek below.
            String sRange = "bytes=" + task.totalSize + "-";
            // For packageType 1 a non-empty apkUrl replaces url as the source.
            if ((1 == task.info.packageType) && !StringUtils.isEmpty(task.info.apkUrl)) {
                Logger.logVerbose("DownLoadTask", "sdk apk download : " + task.info.apkUrl);
                pConn = task.openConnection2(task.info.apkUrl, sRange);
            } else {
                Logger.logVerbose("DownLoadTask", url);
                pConn = task.openConnection2(url, sRange);
            }
            if (null == pConn) {
                Logger.log("DownLoadTask", "打开连接失败: " + task.info.packageName);
                task.dispatchEvent(4, 0, threadId, null);
            } else {
                pIS = pConn.getInputStream();
                int len = -1;
                int lastProgress = 0;
                // The write position must equal the range start so resumed bytes land after the
                // existing ones.
                file.seek(task.totalSize);
                while (!task.stopped && (len = pIS.read(data, 0, DownloadTask.bufferSize)) != -1) {
                    if (!task.stopped) {
                        file.write(data, 0, len);
                        task.totalSize = task.totalSize + len;
                    }
                    // 100L keeps the multiplication in long range for large files; an event fires
                    // only when progress exceeds the last one by more than 5, e.g. after 0 the
                    // first event is at 6.
                    int progress = (int) (100L * task.totalSize / task.currentRecord.totalSize);
                    // 派送事件Progress
                    if (progress > lastProgress + 5) {
                        lastProgress = progress;
                        task.dispatchEvent(2, lastProgress, threadId, null);
                    }
                }
                // 处理文件下载完成的情况
                if (task.stopped) {
                    Logger.log("DownLoadTask", "线程" + threadId + "\t被暂停：" + task.info.packageName + ", totalSize = " + task.currentRecord.totalSize);
                    return false;
                } else if (task.totalSize != task.currentRecord.totalSize)// 完成进度不等于总尺寸,表示下载异常,退出
                {
                    // The stream ended before the expected total, so event 6 is sent and the
                    // method falls through to return false.
                    Logger.log("DownLoadTask", "下载失败: " + task.info.packageName + ", completeSize = " + task.totalSize + " , totalSize = " + task.currentRecord.totalSize);
                    task.dispatchEvent(6, 0, threadId, null);
                } else {
                    Logger.log("DownLoadTask", "下载完成: " + task.info.packageName + ", totalSize = " + task.currentRecord.totalSize);
                    return true; //下载成功
                }
            }
        } catch (Exception e) {
            Logger.log("DownLoadTask", "下载异常: " + task.info.packageName);
            Logger.logException("DownLoadTask", e);
            task.dispatchEvent(4, 0, threadId, null);
        } finally {
            // Closing in finally covers every path, so by the time run renames the file after a
            // true result, it is already closed.
            task.closeFile(file);
            if (pIS != null) {
                try {
                    pIS.close();
                } catch (Exception e) {
                }
            }
            if (pConn != null) {
                try {
                    pConn.disconnect();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * 累加已完成的大小，派发下载进度，并从队列中移除已完成的切片
     */
    private void issueEvent(int byteCount, DownloadSlice item) {
        synchronized (task.sliceLock) {
            // Several slice threads add to totalSize, so the sum is updated under sliceLock; a
            // zero byteCount leaves it as is.
            task.totalSize = byteCount == 0 ? task.totalSize : task.totalSize + byteCount;
        }
        Logger.log("DownLoadTask", "线程" + threadId + "\t切片下载完成：" + item.name + ", completeSize: " + task.totalSize);
        // Percent of the whole file, e.g. 4 MB done of 16 MB gives 25.
        int progress = (int) (100L * task.totalSize / task.currentRecord.totalSize);
        task.dispatchEvent(2, progress, threadId, null);
        // Removing the slice last is what eventually lets hasSlices report empty and triggers the
        // final verification in run.
        task.removeSlice(item);
    }
}
