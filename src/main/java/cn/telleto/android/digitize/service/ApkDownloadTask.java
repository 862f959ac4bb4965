/*
 * Deletes any earlier file at the service's apkPath, then has the service's downloader fetch url
 * into the app data directory under the file name apkPath points to.
 */
package cn.telleto.android.digitize.service;

import cn.telleto.android.digitize.tools.FileManagerTool;

class ApkDownloadTask implements Runnable {
	
	final DictService service;
	final String url;
	
	ApkDownloadTask(DictService service, String url) {
		this.service = service;
		this.url = url;
	}
	
	@Override
	public void run() {
		FileManagerTool.deleteFileOrDir(service.apkPath);
		service.downloader.download(
				service, url, FileManagerTool.getAppDataDir(), "wys_yysjchzjh.apk");
	}
}
