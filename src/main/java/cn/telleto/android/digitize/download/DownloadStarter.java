/*
 * Runs on its own thread to choose how a DownloadTask begins, then hands off to the task's
 * startSlices or startDirect. If a stored record exists, it resumes it: kind 0 resumes a sliced
 * download and kind 1 resumes a direct one. Otherwise it fetches a plan through parsePlan, creates
 * and stores a new record, and starts that. Before starting, it fills the task's currentRecord,
 * sliceList and serverList, which the start methods then read. Every early exit reports through
 * task.dispatchEvent with a failure, no-space or stopped status.
 */
package cn.telleto.android.digitize.download;

import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.StringUtils;

class DownloadStarter extends Thread {
    final DownloadTask task;

    DownloadStarter(DownloadTask task) {
        this.task = task;
	}

	@Override
	public void run() {
		// A stored record whose kind is neither 0 nor 1 falls through to the fresh-download path
		// below, which builds a new record.
		task.currentRecord = DownloadDao.queryPackage(task.info.packageName, task.info.packageType); // 根据包ID与包的类型，查询点播包
		if (task.currentRecord != null) {
			// 切片下载
			if (task.currentRecord.kind == 0) {
				// Only slices with state 0 are reloaded; acquireSlice hands out only that state.
				task.sliceList = DownloadDao.querySlicesByStatus(task.info.packageName, task.info.packageType, 0); // 根据包ID与状态，查询所有切片信息
				task.serverList = DownloadDao.queryServersByPack(task.info.packageName, task.info.packageType); // 查询服务器列表

				// Resuming needs pending slices, servers and the preallocated temp file all
				// present; missing any one makes the resume fail rather than restart.
				if (StringUtils.isEmpty(task.sliceList) || StringUtils.isEmpty(task.serverList) || !FileManagerTool.fileExists(task.currentRecord.filePath)) {
					Logger.info(DownloadTask.TAG, "切片下载: sliceList、serverList以及临时文件不全存在");
					task.dispatchEvent(DownloadTask.STATUS_FAILED, 0, 0, null);
					return;
				}

				// 开始下载
				task.startSlices(task.currentRecord.kind);
				return;
			} else if (task.currentRecord.kind == 1) {
				// 直接下载
				if (!FileManagerTool.fileExists(task.currentRecord.filePath)) {
					Logger.info(DownloadTask.TAG, "直接下载: 临时文件不存在");
					task.dispatchEvent(DownloadTask.STATUS_FAILED, 0, 0, null);
					return;
				}

				// 进行文件大小校验
				long freeBytes = FileManagerTool.getAvailableBytes(); // 存储卡剩余空间
				long pos = FileManagerTool.getFileSize(task.currentRecord.filePath); // 当前下载的文件大小
				// Only the remaining bytes must fit. For example, with a 100 MB total, 40 MB
				// already on disk and 50 MB free, 60 MB is needed, so the status is no space.
				if (task.currentRecord.totalSize - pos > freeBytes) {
					task.dispatchEvent(DownloadTask.STATUS_NO_SPACE, 0, 0, null);
					return;
				}
				task.startDirect(pos, task.currentRecord.kind, task.currentRecord.downloadUrl); // 从当前位置继续直接下载
				return;
			}
		}

		// 获取临时文件路径
		String filepath = task.info.packageType == 0 ? FileManagerTool.buildDownloadPath(task.info.packageName, task.info.extension, true) : null; // 临时文件路径
		if (StringUtils.isEmpty(filepath)) {
			Logger.info(DownloadTask.TAG, "直接下载：临时文件不存在");
			task.dispatchEvent(DownloadTask.STATUS_FAILED, 0, 0, null);
			return;
		}

		// 进行文件大小校验
		long freeBytes = FileManagerTool.getAvailableBytes(); // 存储卡剩余空间
		// 解析下载计划，获取切片信息
		CikuInfo proj = task.parsePlan(task.info);
		// parsePlan's retry loop ends early once stopped is set, so a stop during the plan fetch
		// ends here without starting anything.
		if (task.stopped) {
			return;
		}

		// No plan means a single direct download, sized from the HTTP content length.
		if (proj == null) {
			// 获取点播包的大小
			long pkgSize = task.getFileSize(task.info.downloadUrl);
			// getFileSize returns -1 for an empty URL, an error or an unknown length, and such
			// cases are reported as stopped, not failed.
			if (pkgSize <= 0) {
				task.dispatchEvent(DownloadTask.STATUS_STOPPED, 0, 0, null);
			} else {
				// 校验剩余空间
				if (pkgSize > freeBytes) {
					task.dispatchEvent(DownloadTask.STATUS_NO_SPACE, 0, 0, null);
				} else {
					// 直接下载前，创建下载项目
					task.currentRecord = new PackageRecord();
					task.currentRecord.name = task.info.packageName;
					task.currentRecord.kind = 1;
					task.currentRecord.extension = task.info.extension;
					task.currentRecord.totalSize = pkgSize;
					task.currentRecord.filePath = filepath;
					task.currentRecord.downloadUrl = task.info.downloadUrl;
					task.currentRecord.checksum = task.info.url;
					task.currentRecord.crc = "";
					task.currentRecord.md5 = "";
					task.currentRecord.packageType = task.info.packageType;
					// The record is stored before the download starts, so a later run finds it
					// through queryPackage and resumes from the file's current size.
					if (task.currentRecord.isValid()
							&& DownloadDao.insertPackage(task.currentRecord)) {
						task.startDirect(0, task.currentRecord.kind,
								task.currentRecord.downloadUrl);
					} else {
						Logger.info(DownloadTask.TAG, "");
						task.dispatchEvent(DownloadTask.STATUS_FAILED, 0,
								0,
								null);
					}
				}
			}
		} else {
			// 校验剩余空间
			if (proj.totalSize > freeBytes) {
				task.dispatchEvent(DownloadTask.STATUS_NO_SPACE, 0, 0, null);
			} else {
				// 切片下载前，创建下载项目
				task.sliceList = proj.slices;
				task.serverList = proj.extraList;

				task.currentRecord = new PackageRecord();
				task.currentRecord.name = task.info.packageName;
				task.currentRecord.kind = 0;
				task.currentRecord.extension = task.info.extension;
				task.currentRecord.totalSize = proj.totalSize;
				task.currentRecord.filePath = filepath;
				task.currentRecord.downloadUrl = task.info.downloadUrl;
				task.currentRecord.checksum = task.info.url;
				task.currentRecord.crc = proj.crc;
				task.currentRecord.md5 = proj.md5;
				task.currentRecord.packageType = task.info.packageType;
				if (task.currentRecord.isValid()
						&& DownloadDao.insertAll(task.currentRecord,
								task.sliceList, task.serverList)) {
					task.startSlices(task.currentRecord.kind);
				} else {
					Logger.info(DownloadTask.TAG, "");
					task.dispatchEvent(DownloadTask.STATUS_FAILED, 0, 0,
							null);
				}
			}
		}
	}
}
