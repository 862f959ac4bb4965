/*
 * Downloads a URL to a file with two HTTP requests: fetchContentLength reads the size first, and
 * only a positive size lets download stream the body into the file in 1 KB reads while keeping
 * progress as a whole percentage. cancel() may be called from another thread and stops the loop
 * before its next read. An unknown size or any exception is reported through
 * callback.cancelDownload(). Completion and cancellation call nothing on the callback.
 */
package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.service.DownloadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * File http file download by range
 * 
 */
public class FileDownloader {
	private static final String TAG = "HttpFileDownloader";

	private int progress = 0;

	/**
	 * volatile so that a cancel() from another thread is seen by the read loop in download.
	 */
	private volatile boolean cancelled = false;

	public int getProgress() {
		return progress;
	}

	public void cancel() {
		cancelled = true;
	}

	public void download(DownloadCallback callback, String requestUrl, String savePath, String fileName) {
		progress = 0;

		HttpURLConnection conn = null;
		RandomAccessFile threadfile = null;
		try {
			int parentId = requestUrl.lastIndexOf("/");
			if (fileName == null) {
				// Without a given name, the part after the last "/" is used. savePath is joined
				// without a separator, so it must end with one.
				fileName = requestUrl.substring(parentId + 1).trim();
			}

			int nStartPos = 0;
			long nEndPos = fetchContentLength(requestUrl);
			Logger.debug(TAG, "nEndPos = " + nEndPos);
			
			// A size of 0 or -1 (no 200 response, or no Content-Length) abandons the download
			// before the file is created.
			if (nEndPos > 0) {
				URL url = new URL(requestUrl);
				conn = (HttpURLConnection) url.openConnection();
				threadfile = new RandomAccessFile(savePath + fileName, "rw");
				// Truncates any earlier file so writing starts at byte 0, matching the range
				// requested below.
				threadfile.setLength(0);

				conn.setRequestProperty("User-Agent", "Internet Explorer");
				String sProperty = "bytes=" + nStartPos + "-";
				conn.setRequestProperty("RANGE", sProperty);
				InputStream input = conn.getInputStream();
				int newNum = 0;
				byte[] buf = new byte[1024];
				int downloadSize = 0;

				while (!cancelled) {
					newNum = input.read(buf, 0, 1024);
					if (newNum <= 0) {
						break;
					}

					// Stops once the expected length has been written, even if the server sends
					// more.
					if (downloadSize >= nEndPos) {
						break;
					}

					threadfile.write(buf, 0, newNum);
					// For example, 2048 bytes written of 4096 gives progress 50. The double
					// arithmetic keeps the fraction from truncating to 0 before scaling.
					downloadSize += newNum;

					// update progress
					progress = (int) (100.0 * downloadSize / nEndPos);
				}
			} else {
				callback.cancelDownload();
			}
		} catch (Exception ee) {
			Logger.error(TAG, ee);
			callback.cancelDownload();
		} finally {
			if (threadfile != null) {
				try {
					threadfile.close();
				} catch (IOException e) {
					Logger.error(TAG, e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private long fetchContentLength(String url) {
		long length = -1;

		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestProperty("User-Agent", "Internet Explorer");
			// Only a 200 response yields a length; getContentLength returns -1 when the header is
			// absent.
			if (conn.getResponseCode() == 200) {
				length = conn.getContentLength();
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return length;
	}
}
