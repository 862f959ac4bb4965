/*
 * Callbacks that a download can raise on its owner; DictService implements them.
 */
package cn.telleto.android.digitize.service;

public interface DownloadCallback {
	
	// 下载开始
	public void onDownloadStarted();
	
	// 取消下载
	public void cancelDownload();
}
