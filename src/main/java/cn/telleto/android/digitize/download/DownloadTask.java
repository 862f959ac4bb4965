/*
 * Holds the state of one package download together with the operations its worker DownloadThreads
 * call. start2 reports READY and launches DownloadStarter, which then calls startSlices or
 * startDirect. startSlices runs a pool of up to THREAD_COUNT threads, one per server, each with
 * its own file handle. startDirect runs a single thread with id 99. Workers take slices with
 * acquireSlice, update them through the sliceLock-guarded methods, and report through
 * dispatchEvent. stop sets the volatile stopped flag, which the start methods, parsePlan's retry
 * loop and dispatchEvent all check, so no events are sent once it is set. verifyFile and
 * prepareDownload handle the finished file.
 */
package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.account.HttpUtils;
import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.parser.JsonHelper;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ZipUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask {
	public static final int STATUS_READY = 0; // 将下载的状态
	public static final int STATUS_RUNNING = 1; // 正在下载
	public static final int STATUS_PAUSED = 2; // 暂停下载
	public static final int STATUS_FAILED = 3; // 下载失败
	public static final int STATUS_STOPPED = 4; // 停止下载
	public static final int STATUS_NO_SPACE = 5; // 剩余空间不足
	public static final int STATUS_CHECK_FAILED = 6; // 检查失败
	public static final int STATUS_CANCELLED = 7; // 取消下载
	public static final int STATUS_COMPLETE = 8; // 下载完成
	public static final int STATUS_RETRY = 9; // 等待重试
	public static final int STATUS_INVALID = 10; // 无效状态

	public static final String TAG = "DownLoadTask";

	private static final int THREAD_COUNT = 4; // 下载文件的线程数量
	/**
	 * Static, so it is shared by every task; 10240 bytes per read.
	 */
	static int bufferSize = 1024 * 10; // 数据缓存大小

	DownloadItem info = null; // 下载的基本信息

	PackageRecord currentRecord = null; // 当前下载的点播包

	List sliceList = null; // 所有切片

	List serverList = null; // 服务器列表

	private ExecutorService executor = null; // 线程池

	/**
	 * Monitor for the slice state changes made by removeSlice, setSliceState and retrySlice.
	 */
	String sliceLock = "sliceList_lock";

	/**
	 * Seeded from the resume position or the DAO slice sum, so progress continues from
	 * already-downloaded bytes.
	 */
	long totalSize = 0; // 已下载的大小

	/**
	 * Volatile because it is written by stop() and read by the starter and worker threads.
	 */
	volatile boolean stopped = false; // 是否停止下载，包括人为停止与暂停下载
	volatile boolean paused = false; // 是否人为暂停下载

	// 构造方法
	public DownloadTask(DownloadItem item) {
		this.info = item;
	}

	// 外部获取下载信息
	public DownloadItem getInfo() {
		return info;
	}

	// 发起下载的接口
	public void start2() {
		// 分发初始状态
		dispatchEvent(DownloadTask.STATUS_READY, info.progress,
				0, null);

		(new DownloadStarter(this)).start();
	}

	// 结束下载
	public void stop(boolean isBackgroud) {
		// CANCELLED is sent only on the first background stop, and before stopped is set, because
		// dispatchEvent drops every event once stopped is true.
		if (isBackgroud && (!stopped)) {
			dispatchEvent(DownloadTask.STATUS_CANCELLED, 0,
					113, null);
		}
		stopped = true;

		Logger.info(TAG, "stopDownLoad(): isBackgroud=" + isBackgroud);
		Logger.info(TAG, "下载任务被停止");

		if (executor != null) {
			// shutdown() accepts no new work but does not interrupt running threads; those see the
			// stopped flag.
			executor.shutdown();
		}
	}

	// 下载切片的接口
	void startSlices(int resetStatus) {
		if (stopped) {
			return; // 下载已经停止
		}
		try {
			executor = Executors.newFixedThreadPool(THREAD_COUNT);
			totalSize = DownloadDao.sumSliceSize(currentRecord.name, currentRecord.packageType);

			RandomAccessFile output = openFile(currentRecord.filePath); // 本地文件路径
			// Preallocates the file to its full size so each thread can write its slices at their
			// own offsets.
			output.setLength(currentRecord.totalSize);
			output.close();

			// Thread count is the smallest of the server count, the slice count and THREAD_COUNT.
			// For example, 5 servers and 2 slices give 2 threads, and 6 servers with 10 slices
			// give 4.
			int serverCount = serverList.size(); // 服务器个数
			if (serverCount > sliceList.size()) {
				serverCount = sliceList.size();
			}

			// 创建线程，并开始下载
			for (int i = 0; i < THREAD_COUNT; i++) {
				if (i < serverCount) {
					String serverUrl = ((ResourceRecord) serverList.get(i)).url;
					// Each thread gets its own handle, so one thread's seek does not move
					// another's position.
					RandomAccessFile file = openFile(currentRecord.filePath);
					if (!StringUtils.isEmpty(serverUrl) && file != null) {
						DownloadThread downLoadThread2 = new DownloadThread(this);
						downLoadThread2.state = resetStatus;
						downLoadThread2.file = file;
						downLoadThread2.url = serverUrl;
						downLoadThread2.threadId = i;
						executor.execute(downLoadThread2); // 启动线程开始下载
					}
				}
			}
		} catch (Exception e) {
			// Any failure while opening or sizing the file is reported as a check failure.
			Logger.error(TAG, e);
			// 文件操作异常
			dispatchEvent(DownloadTask.STATUS_CHECK_FAILED, 0,
					0, null);
		}
	}

	// 直接下载的接口
	void startDirect(long pos, int resetStatus, String url) {
		if (stopped) {
			return; // 用户已经停止
		}
		// Progress starts at the resume offset; 0 for a new download.
		totalSize = pos; // 已经下载的大小

        // 打开本地文件接口
		RandomAccessFile file = openFile(currentRecord.filePath);
		if (file != null) {
			DownloadThread downLoadThread0 = new DownloadThread(this);
			downLoadThread0.state = resetStatus;
			downLoadThread0.file = file;
			downLoadThread0.url = url;
			// Runs on a plain Thread, not the executor, so stop() has no pool to shut down for it.
			downLoadThread0.threadId = 99; // 直接下载线程的ID

			(new Thread(downLoadThread0)).start();
		} else {
			// 文件操作异常
			dispatchEvent(DownloadTask.STATUS_CHECK_FAILED, 0,
					0, null);
		}
	}

	// 当没有【升级计划】时，直接查询文件大小
	long getFileSize(String url) {
		// -1 marks an unknown size; getContentLength also returns -1 when the server gives no
		// length.
		long fileSize = -1;
		if (StringUtils.isEmpty(url)) {
			return fileSize;
		}
		HttpURLConnection connection = null;
		try {
			// 如果是sdk下载，改用sdk下载地址
			if (1 == info.packageType && !StringUtils.isEmpty(info.apkUrl)) {
				Logger.info(TAG, "sdk apk download getFileSize: " + info.apkUrl);
				url = info.apkUrl;
			}

			URL urltemp = new URL(url);
			connection = (HttpURLConnection) urltemp.openConnection();
			connection.setRequestProperty("User-Agent", "Internet Explorer");
			fileSize = connection.getContentLength();

		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (connection != null) {
				try {
					connection.disconnect();
				} catch (Exception e2) {
				}
			}
		}
		return fileSize;
	}

	// 打开文件
	private RandomAccessFile openFile(String filename) {
		// An empty name falls through and returns null.
		if (StringUtils.isEmpty(filename)) {
		} else {
			try {
				File file = new File(filename);
				// Creates the file first when it is missing; any exception is logged and gives
				// null.
				if (!file.exists()) {
					file.createNewFile();
				}
				return new RandomAccessFile(new File(filename), "");
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
		}
		return null;
	}

	// 关闭文件
	void closeFile(RandomAccessFile file) {
		if (file != null) {
			try {
				file.close();
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
		}
	}

	// 根据切片，打开HTTP连接的接口
	HttpURLConnection openConnection2(String url, String range) {
		HttpURLConnection connection = null;
		try {
			URL serverURL = new URL(url);
			connection = (HttpURLConnection) serverURL.openConnection();
			connection.setRequestProperty("User-Agent", "Internet Explorer");
			// Only the connect timeout is set; the connection is returned unconnected, or null if
			// the URL cannot be opened.
			connection.setConnectTimeout(1000 * 15);

			if (!StringUtils.isEmpty(range)) {
				// The range value is passed through as given, letting a thread request only its
				// slice's bytes.
				connection.setRequestProperty("RANGE", range);
			}
			return connection;
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return null;
	}

	// 从一个方案文件解析【升级计划】
	CikuInfo parsePlan(DownloadItem item) {
		if (item == null || StringUtils.isEmpty(item.url)) {
			return null;
		} else {
			String planUrl = item.url;
			// For type 4, the plan address is first resolved through decryptUrl.
			if (item.type == 4) {
				planUrl = decryptUrl(planUrl);
			}

			//【升级计划】字符串列表
			String planList = null;
			int i = 0; // 重试的次数
			// Up to 3 fetches, ending early on the first non-empty text or once stopped is set; a
			// null result makes the starter fall back to direct download.
			while (!stopped && i < 3) {
				planList = HttpUtils.fetchText(planUrl, false, false);
				if (!StringUtils.isEmpty(planList)) {
					break;
				}
				i++;
			}
			if (StringUtils.isEmpty(planList)) {
				return null;
			} else {
				return OfflineManifestParser.parseFileInfo(planList, item.packageName, item.packageType);
			}
		}
	}

	// 解码升级服务地址
	private String decryptUrl(String url) {
		// Fetches the text at url, parses it as JSON and returns one string field from it.
		return StringUtils.isEmpty(url) ? null : JsonHelper.getString(JsonHelper.parseJsonObject(HttpUtils.fetchText(url, false, true)), "");
	}

	// 清空下载记录与临时文件
	public void cleanupRecord(PackageRecord record) {
		if (record == null) {
			return;
		}

		// 删除下载记录
		DownloadDao.deleteByPackage(record.name, record.packageType);
		// 删除临时文件
		FileManagerTool.deleteFileOrDir(record.filePath);
	}

	// 删除一个切片信息
	public boolean removeSlice(DownloadSlice slice) {
		boolean success = false;
		synchronized (sliceLock) {
			// Removing a slice is what eventually makes hasSlices return false.
			success = sliceList.remove(slice);
		}
		return success;
	}

	// 修改一个切片信息
	public boolean setSliceState(DownloadSlice slice, int state) {
		synchronized (sliceLock) {
			slice.state = state;
		}
		return true;
	}

	// 切片下载失败后重新取出
	public boolean retrySlice(DownloadSlice slice, boolean needRetry) {
		synchronized (sliceLock) {
			// With needRetry, the count rises and the third failure parks the slice in state 3;
			// earlier failures return it to state 0 for acquireSlice. For example, retryCount 2
			// becomes 3, so state becomes 3. Without needRetry nothing changes, and the method
			// always returns true.
			if (needRetry) {
				slice.retryCount++;
				if (slice.retryCount >= 3) {
					slice.state = 3;
				} else {
					slice.state = 0;
				}
			}
			return true;
		}
	}

	// 取出一个切片信息
	public DownloadSlice acquireSlice() {
		DownloadSlice item = null;
		// Returns the first slice in state 0 after marking it 2, the in-progress state that
		// hasDownloadingSlice looks for, or null when none are pending.
		for (int index = 0; index < sliceList.size(); index++) {
			item = (DownloadSlice) sliceList.get(index);
			if (item.state == 0) {
				item.state = 2;
				return item;
			}
		}
		return null;
	}

	// 判断切片是否还有剩余
	public boolean hasSlices() {
		int sliceCount = 0;
		sliceCount = sliceList.size();
		if (sliceCount > 0) {
			return true;
		} else {
			return false;
		}
	}

	//判断是否有正在下载的切片
	public boolean hasDownloadingSlice() {
		boolean hasDownloading = false;
		DownloadSlice item = null;
		for (int index = 0; index < sliceList.size(); index++) {
			item = (DownloadSlice) sliceList.get(index);
			if (item.state == 2) {
				hasDownloading = true;
				break;
			}
		}
		return hasDownloading;
	}

	// 校验下载文件
	boolean verifyFile(RandomAccessFile rf, String key, String md5) {
		if (rf == null) {
			return false;
		} else if (StringUtils.isEmpty(key)) {
			return false;
		} else {
			try {
				byte bBuffer[] = StringUtils.hexToBytes(key);
				int keyLength = bBuffer.length;
				byte buffer[] = new byte[DownloadTask.bufferSize];
				int offset = 0;
				int pos = 0; // 已读取的字节数
				MessageDigest tempDigest = MessageDigest.getInstance("");

				//提取数据，根据key解码
				rf.seek(0);
				// Each file byte is XORed into the key at position pos mod keyLength. For example,
				// with a 2-byte key and file bytes a b c d, the key ends as k0^a^c and k1^b^d.
				// Meanwhile the same bytes feed the digest.
				while ((offset = rf.read(buffer)) != -1) {
					for (int i = 0; i < offset; i++) {
						bBuffer[pos % keyLength] = (byte) ((bBuffer[pos % keyLength] & 0xFF) ^ (buffer[i] & 0xFF) & 0xFF);
						pos++;
					}
					tempDigest.update(buffer, 0, offset);
				}

				int count = 0, i;
				//判断是否能正常解码
				for (i = 0; i < keyLength; i++) {
					if (bBuffer[i] == 0) {
						count++;
					}
				}
				// Passes only if every key byte ended at zero, meaning the XOR of each position
				// class equals the original key byte.
				if (count != keyLength) {
					Logger.error(TAG, "" + currentRecord.name);
					return false;
				}

				//判断md5，判断是否是正确的文件
				tempDigest.update("".getBytes("utf-8"));
				String tempEncryption = StringUtils.bytesToHex(tempDigest.digest());
				// The digest's hex form is compared to md5 ignoring case; any exception also
				// yields false.
				if (!tempEncryption.equalsIgnoreCase(md5)) {
					Logger.error(TAG, "" + currentRecord.name);
					return false;
				}
			} catch (Exception ex) {
				Logger.error(TAG, ex);
				return false;
			}
			return true;
		}
	}

	// 修改点播包的文件名
	final boolean renameFile(String newName, String oldName) {
		if (StringUtils.isEmpty(newName) || StringUtils.isEmpty(oldName) || newName.equals(oldName)) {
			return false;
		}
		// Clears anything already at newName before renaming; empty or equal names return false
		// without touching files.
		FileManagerTool.deleteFileOrDir(newName);
		boolean success = false;
		try {
			success = (new File(oldName)).renameTo(new File(newName));
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return success;
	}

	//当取完数据后的包处理
	boolean prepareDownload(DownloadItem item) {
		boolean success = true;
		boolean installed = false;
		File tempFile = null;
		try {
			// Waits one second before unpacking.
			Thread.sleep(1000);
			String filePath = FileManagerTool.getLessonDir() + item.dirName + "/";

			//创建解压所在的文件夹
			tempFile = new File(filePath);
			// Ensures a directory exists at the path, replacing a plain file that has the same
			// name.
			if (!tempFile.exists()) {
				tempFile.mkdir();
			} else if (!tempFile.isDirectory()) {
				tempFile.delete();
				tempFile.mkdir();
			}

			//清空文件夹
			FileManagerTool.clearDirectory(tempFile);

			//对.zip压缩文件进行解压
			boolean hasException = ZipUtils.unzip(item.localPath, filePath);

			//获取解压后生成的文件名
			if (!hasException) {
				// A true return from ZipUtils.unzip is taken as success; false skips installation.
				success = false;
			} else {
				String offlineFileName = item.packageName;
				// Drops the last extension only when the dot is not first. For example, "abc.zip"
				// gives "abc.dict", while ".x" gives ".x.dict".
				int pos = item.packageName.lastIndexOf(".");
				if (pos > 0) {
					offlineFileName = item.packageName.substring(0, pos);
				}
				offlineFileName += ".dict";
				String realPath = filePath + offlineFileName; //原始文件名

				//读取并安装
				OfflineInstaller simpleInstall = new OfflineInstaller();
				int result = simpleInstall.installFromFile(realPath);
				// An installer result of 1 is the only success.
				if (result != 1) {
					success = false;
				}
			}
			installed = success;

		} catch (Exception e) {
			Logger.warn(TAG, e);
		}

		//删除下载记录
		DownloadDao.deleteByPackage(item.packageName, item.packageType);
		FileManagerTool.deleteFileOrDir(item.localPath);
		FileManagerTool.deleteFileOrDir(item.filePath);

		//删除文件夹
		if (!installed) {
			// On failure the extraction directory is emptied; tempFile can still be null if the
			// exception came before it was set.
			FileManagerTool.clearDirectory(tempFile);
		}
		return installed;

	}

	// 分发状态
	final void dispatchEvent(int status, int progress, int errorCode, String errorMessage) {
		if (!stopped) {
			// Forwards the status with the current record, the item and this task to the manager
			// singleton.
			CikuDownloadManager.getInstance().sendDownloadState(status, progress, errorCode, errorMessage, currentRecord, info, this);
		}
	}
}
