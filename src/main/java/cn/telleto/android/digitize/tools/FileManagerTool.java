package cn.telleto.android.digitize.tools;

import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.MemoDao;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * This class defines the file operate tools
 */
public class FileManagerTool {
	public static final String TAG = "FileManagerTool";
	
	// define the file type
	/** Sound file */
	public static final int TYPE_SOUND = 1;
	/** Picture file */
	public static final int TYPE_PICTURE = 2;
	/** Ciku file */
	public static final int TYPE_CIKU = 3;
	/** Download file */
	public static final int TYPE_DOWNLOAD = 4;
	/** Xml file */
	public static final int TYPE_XML = 5;
	/** Tess data file */
	public static final int TYPE_TESSDATA = 6;
	/** Database file */
	public static final int TYPE_DATABASE = 7;
	/** Offline directory Sound file */
	public static final int TYPE_OFFLINE_SOUND = 8;
	/** Log file */
	public static final int TYPE_LOG = 9;
	/** Json file */
	public static final int TYPE_JSON = 10;
	/** Record file */
	public static final int TYPE_RECORD = 11;
	/** Lesson file */
	public static final int TYPE_LESSON = 12;
	/** sqlcipher group so defines */
	public static final int SO_GROUP_SQLCIPHER = 1;
	/** libjpeg group so defines */
	public static final int SO_GROUP_JPEG = 2;
	/** dcalc group so defines */
	public static final int SO_GROUP_DCALC = 3;
	
	/**
	 * Get the app data directory
	 * @return The full app data directory absolute path or null for error
	 */
	public static String getAppFilesDir() {
		String appdir = null;
		try {
			DigitizeApplication appInstance = DigitizeApplication.getInstance();
			if (appInstance == null) {
				return null;
			}
			File dirFile = appInstance.getFilesDir();
			if (dirFile == null) {
				return null;
			}
			appdir = dirFile.getAbsolutePath();
			if (StringUtils.isEmpty(appdir)) {
				return null;
			}
			// Every returned non-empty path ends in a separator. Callers append names such as
			// "sound/" or "database/" directly, so removing this would merge the last segment with
			// the appended name.
			if (!StringUtils.isEmpty(appdir)
				&& !appdir.endsWith(File.separator)) {
				appdir = appdir + File.separator;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
			appdir = null;
		}
		// Only the exception path reaches here with null and turns it into "". The early checks
		// above return null, so callers can receive either an empty string or null.
		if (appdir == null) {
			appdir = "";
		}
		return appdir;
	}
	
	/**
	 * Get the app lib directory
	 * @return The full app directory absolute path or null for error
	 */
	public static String getLibDir() {
		String libdir = "";
		try {
			String appDir = getAppFilesDir();
			// Strips two trailing segments from the files path. The trailing separator that
			// getAppFilesDir adds makes the first cut drop only that slash. For example
			// "/data/data/pkg/files/" gives "/data/data/pkg/files", then "/data/data/pkg/", then
			// "/data/data/pkg/lib/". An empty input leaves both indexes at -1, so the result stays
			// "".
			int lastIndex = appDir.lastIndexOf("/");
			if (lastIndex > 0) {
				String tmpDir = appDir.substring(0, lastIndex);
				lastIndex = tmpDir.lastIndexOf("/");
				if (lastIndex > 0) {
					libdir = tmpDir.substring(0, lastIndex + 1) + "lib/";
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return libdir;
	}
	
	/**
	 * Get the so file status
	 * @param group The so file groups
	 * @return The so file status(a letter for each so file, followed by '1' if it exists, otherwise '0')
	 */
	public static String getSoStatus(int group) {
		String soStatus = "";
		String libdir = FileManagerTool.getLibDir();
		if (StringUtils.isEmpty(libdir)) {
			// When the lib directory cannot be derived, the result is a fixed message text instead
			// of letter and digit pairs.
			soStatus = "无法获取软件安装目录";
		} else {
			StringBuffer tmpBuffer = new StringBuffer();
			// Each library adds one letter and then '1' or '0' for whether it exists, so the
			// sqlcipher group might give "A1B0C1". An unknown group appends nothing and returns
			// "".
			switch (group) {
			case SO_GROUP_SQLCIPHER:
				// libdatabase_sqlcipher.so
				String sqlcipher1 = libdir + "libdatabase_sqlcipher.so";
				tmpBuffer.append("A");
				if (FileManagerTool.fileExists(sqlcipher1)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				// libsqlcipher_android.so
				String sqlcipher2 = libdir + "libsqlcipher_android.so";
				tmpBuffer.append("B");
				if (FileManagerTool.fileExists(sqlcipher2)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				// libstlport_shared.so
				String sqlcipher3 = libdir + "libstlport_shared.so";
				tmpBuffer.append("C");
				if (FileManagerTool.fileExists(sqlcipher3)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				break;
			case SO_GROUP_JPEG:
				// libjpeg.so
				String jpeg1 = libdir + "libjpeg.so";
				tmpBuffer.append("D");
				if (FileManagerTool.fileExists(jpeg1)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				// liblept.so
				String jpeg2 = libdir + "liblept.so";
				tmpBuffer.append("E");
				if (FileManagerTool.fileExists(jpeg2)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				// libtess.so
				String jpeg3 = libdir + "libtess.so";
				tmpBuffer.append("F");
				if (FileManagerTool.fileExists(jpeg3)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				break;
			case SO_GROUP_DCALC:
				// libdcalc.so
				String dcalc = libdir + "libdcalc.so";
				tmpBuffer.append("G");
				if (FileManagerTool.fileExists(dcalc)) {
					tmpBuffer.append("1");
				} else {
					tmpBuffer.append("0");
				}
				break;
			}
			soStatus = tmpBuffer.toString();
		}
		return soStatus;
	}
	
	/**
	 * Get the external storage root path
	 * @return The external storage path
	 */
	public static String getExternalStorageRoot() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
				Environment.getExternalStorageDirectory().canWrite() &&
				Environment.getExternalStorageDirectory().canRead()) {
			return Environment.getExternalStorageDirectory().getPath();
		} else {
			return null;
		}
	}
	
	/**
	 * Use the external storage path
	 * @return The external storage path
	 */
	public static String getExternalStoragePath() {
		return getExternalStorageRoot();
	}
	
	/**
	 * Is SDCard mounted?
	 * @return True if SDCard mounted, otherwise return false
	 */
	public static boolean isExternalStorageMounted() {
		boolean isMounted = false;
		try {
			isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return isMounted;
	}
	
	/**
	 * Get the external available space bytes number(in bytes unit)
	 * @return The available space bytes number
	 */
	public static long getExternalAvailableBytes() {
		long availableBytes = 0;
		String externalPath = getExternalStoragePath();
		if (externalPath != null) {
			StatFs stat = new StatFs(externalPath);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both factors are long before the multiply, so large volumes do not overflow int. For
			// example 4096-byte blocks times 1,000,000 blocks is 4,096,000,000 bytes, which is
			// above the int maximum.
			availableBytes = availableBlocks * blockSize;
		}
		return availableBytes;
	}
	
	/**
	 * Get the internal available space bytes number(in bytes unit)
	 * @return The available space bytes number
	 */
	public static long getInternalAvailableBytes() {
		long availableBytes = 0;
		// This measures the partition holding Environment.getDataDirectory(), where the app files
		// directory is stored.
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		availableBytes = availableBlocks * blockSize;
		return availableBytes;
	}
	
	/**
	 * Get the available space bytes number(in bytes unit)
	 * @return The available space bytes number
	 */
	public static long getAvailableBytes() {
		long availableBytes = 0;
		// This uses the same condition as getAppDataDir, so the space reported is for the storage
		// that the data paths point to.
		if (FileManagerTool.getExternalStoragePath() != null) {
			availableBytes = getExternalAvailableBytes();
		} else {
			availableBytes = getInternalAvailableBytes();
		}
		return availableBytes;
	}
	
	/**
	 * Initiate the necessary directories
	 * @return True if initiate successful, otherwise false
	 */
	public static boolean initAppDirectories() {
		boolean isSuccess = false;
		try {
			String appPath = null;
			String externalPath = getExternalStoragePath();
			if (externalPath != null) {
				// The external root has no trailing separator, so the leading slash is needed
				// here. This subdirectory list must match the cases in getFilePath and the
				// getXxxDir methods.
				appPath = externalPath + "/.telleto-wys_yysjchzjh/";
				File tempFile = new File(appPath);
				// A regular file that occupies the directory name is deleted so that mkdir can
				// create the directory. mkdir does not create parents, so this root must exist
				// before the subdirectories below.
				if  (tempFile.isFile()) {
					tempFile.delete();
					isSuccess = tempFile.mkdir();
				} else if (!tempFile.isDirectory()) {
					isSuccess = tempFile.mkdir();
				} else {
					isSuccess = true;
				}
				// The results of the subdirectory mkdir calls are ignored. Only the root directory
				// decides isSuccess.
				if (isSuccess) {
					tempFile = new File(appPath + "sound/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "offlinesound/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "picture/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "download/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "xml/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "json/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "tessdata/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "database/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "ciku/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "log/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "record/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "lesson/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
				}
			}
			// The internal tree is always built, even when the external one exists. Because
			// isSuccess is reassigned here, the return value reflects the internal root whenever
			// getAppFilesDir is not null.
			appPath = getAppFilesDir();
			if (appPath != null) {
				File tempFile = new File(appPath);
				if  (tempFile.isFile()) {
					tempFile.delete();
					isSuccess = tempFile.mkdir();
				} else if (!tempFile.isDirectory()) {
					isSuccess = tempFile.mkdir();
				} else {
					isSuccess = true;
				}
				if (isSuccess) {
					tempFile = new File(appPath + "sound/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "offlinesound/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "picture/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "download/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "xml/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "json/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "tessdata/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "ciku/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "database/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "log/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "record/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
					tempFile = new File(appPath + "lesson/");
					if (!tempFile.exists()) {
						tempFile.mkdir();
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return isSuccess;
	}
	
	/**
	 * Get the app data directory
	 * @return The full app data directory absolute path or null for error
	 */
	public static String getAppDataDir() {
		// External storage is preferred whenever it is mounted and accessible. Nothing here checks
		// that the directories exist, so initAppDirectories should have run first.
		String appPath = getExternalStoragePath();
		if (appPath != null) {
			appPath += "/.telleto-wys_yysjchzjh/";
		} else {
			appPath = getAppFilesDir();
		}
		return appPath;
	}
	
	/**
	 * Get the log directory
	 * @return The full log directory absolute path or null for error
	 */
	public static String getLogDir() {
		// This is plain concatenation, so the result is never null even when getAppDataDir is.
		return getAppDataDir() + "log/";
	}
	
	/**
	 * Get the sound directory
	 * @return The full sound directory absolute path or null for error
	 */
	public static String getSoundDir() {
		return getAppDataDir() + "sound/";
	}
	
	/**
	 * Get the offline sound directory
	 * @return The full offline sound directory absolute path or null for error
	 */
	public static String getOfflineSoundDir() {
		return getAppDataDir() + "offlinesound/";
	}
	
	/**
	 * Get the picture directory
	 * @return The full picture directory absolute path or null for error
	 */
	public static String getPictureDir() {
		return getAppDataDir() + "picture/";
	}
	
	/**
	 * Get the download directory
	 * @return The full download directory absolute path or null for error
	 */
	public static String getDownloadDir() {
		return getAppDataDir() + "download/";
	}
	
	/**
	 * Get the xml directory
	 * @return The full xml directory absolute path or null for error
	 */
	public static String getXmlDir() {
		return getAppDataDir() + "xml/";
	}
	
	/**
	 * Get the json directory
	 * @return The full json directory absolute path or null for error
	 */
	public static String getJsonDir() {
		return getAppDataDir() + "json/";
	}
	
	/**
	 * Get the tessdata directory
	 * @return The full tessdata directory absolute path or null for error
	 */
	public static String getTessdataDir() {
		return getAppDataDir() + "tessdata/";
	}

	/**
	 * Get the ciku directory
	 * @return The full ciku directory absolute path or null for error
	 */
	public static String getCikuDir() {
		return getAppDataDir() + "ciku/";
	}

	/**
	 * Get the record directory
	 * @return The full record directory absolute path or null for error
	 */
	public static String getRecordDir() {
		return getAppDataDir() + "record/";
	}

	/**
	 * Get the lesson directory
	 * @return The full lesson directory absolute path or null for error
	 */
	public static String getLessonDir() {
		return getAppDataDir() + "lesson/";
	}

	/**
	 * Get the database absolute full path (external storage first,
	 * internal storage otherwise).
	 * 
	 * @param filename
	 *            The database name
	 * @return The database full absolute path
	 */
	public static String getDatabasePath(String filename) {
		String databasePath = null;
		// getExternalDatabasePath returns null only when external storage is unavailable.
		// Otherwise it returns a path whether or not the database file exists.
		databasePath = FileManagerTool.getExternalDatabasePath(filename);
		if (databasePath == null) {
			databasePath = FileManagerTool.getInternalDatabasePath(filename);
		}
		return databasePath;
	}

	/**
	 * Get the internal storage database absolute full path.
	 * 
	 * @param filename
	 *            The database name
	 * @return The database full absolute path
	 */
	public static String getInternalDatabasePath(String filename) {
		String path = FileManagerTool.getAppFilesDir() + "database/";
		if (!StringUtils.isEmpty(path)) {
			File appFile = new File(path);
			// A regular file occupying the directory name is replaced by a directory. mkdir needs
			// the parent files directory to exist already.
			if (appFile.isFile()) {
				appFile.delete();
				appFile.mkdir();
			} else if (!appFile.isDirectory()) {
				appFile.mkdir();
			}
			path += filename;
		}
		return path;
	}

	/**
	 * Get the external storage database absolute full path.
	 * 
	 * @param filename
	 *            The database name
	 * @return The database full absolute path
	 */
	public static String getExternalDatabasePath(String filename) {
		String path = FileManagerTool.getExternalStoragePath();
		if (path != null) {
			path += "/.telleto-wys_yysjchzjh/database/";
			File appFile = new File(path);
			if (appFile.isFile()) {
				appFile.delete();
				appFile.mkdir();
			} else if (!appFile.isDirectory()) {
				appFile.mkdir();
			}
			path += filename;
		}
		return path;
	}
	
	/**
	 * Delete the file (or files in directory)
	 * @param filepath The file path
	 * @return True if delete successful, otherwise false
	 */
	public static boolean deleteFileOrDir(String filepath) {
		// An empty or null path returns true without touching anything. A path that does not exist
		// returns false.
		boolean isSuccess = true;
		if (!StringUtils.isEmpty(filepath)) {
			File tempFile = new File(filepath);
			// A file is deleted and its result returned. A directory has only its direct children
			// removed, and the directory itself is kept.
			if (tempFile.isFile()) {
				isSuccess = tempFile.delete();
			} else if (tempFile.isDirectory()) {
				if (!filepath.endsWith(File.separator)) {
					filepath = filepath + File.separator;
				}
				String[] fileNames = tempFile.list();
				if (!StringUtils.isEmptyArray(fileNames)) {
					for (String filename : fileNames) {
						File tempFile2 = new File(filepath + filename);
						if (tempFile2.exists()) {
							// Deleting a child that is a non-empty subdirectory fails silently.
							// The method still reports true.
							tempFile2.delete();
						}
					}
				}
				isSuccess = true;
			} else {
				isSuccess = false;
			}
		}
		return isSuccess;
	}
	
	/**
	 * Read normal file as a text
	 * @param filepath The file path
	 * @return The file content, or null if error
	 */
	public static String readFileText(String filepath) {
		String fileContent = null;
		BufferedInputStream bis = null;
		try {
			File file = new File(filepath);
			if (!file.exists()) {
				return null;
			}
			// The buffer is sized from the file length cast to int, and a single read fills it.
			// The bytes are decoded with the platform default charset.
			byte[] temp = new byte[(int)file.length()];
			bis = new BufferedInputStream(new FileInputStream(file));
			bis.read(temp);
			fileContent = new String(temp);
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException ve) {
					Logger.error(TAG, ve);
				}
			}
		}
		return fileContent;
	}
	
	/**
	 * Write text to file
	 * @param filepath The file path
	 * @param text The text string
	 * @return True for success, otherwise false
	 */
	public static boolean writeTextFile(String filepath, String text) {
		boolean isSuccess = false;
		BufferedWriter output = null;
		try {
			// Empty or null text returns false without deleting an existing file at the path.
			if (StringUtils.isEmpty(text)) {
				return false;
			}
			// file maybe exist
			File file = new File(filepath);
			// The existing file is removed first. FileWriter also truncates, so the file ends up
			// holding only the new text.
			if (file.exists()) {
				file.delete();
			}
			FileWriter fw = new FileWriter(filepath);
			output = new BufferedWriter(fw);
			output.write(text);
			isSuccess = true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException ve) {
					Logger.error(TAG, ve);
				}
			}
		}
		return isSuccess;
	}
	
	/**
	 * Write ByteArrayOutputStream to file, and close the outputstream
	 * @param filepath The file path
	 * @param dataStream The data stream
	 * @return True for success, otherwise false
	 */
	public static boolean writeStreamToFile(String filepath, ByteArrayOutputStream dataStream) {
		boolean isSuccess = false;
		FileOutputStream outStream = null;
		try {
			File srcFile = new File(filepath);
			outStream = new FileOutputStream(srcFile);
			dataStream.writeTo(outStream);
			isSuccess = true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException ie) {
					Logger.error(TAG, ie);
				}
			}
			// The caller's stream is closed here, as the method contract states.
			// ByteArrayOutputStream keeps its data after close.
			if (dataStream != null) {
				try {
					dataStream.close();
				} catch (IOException ie) {
					Logger.error(TAG, ie);
				}
			}
		}
		return isSuccess;
	}
	
	/**
	 * Write bytes to the path
	 * 
	 * @param filepath
	 *            The file path
	 * @param filebytes
	 *            The bytes to write
	 * @return The full absolute path or null if error
	 */
	public static String writeBytesToPath(String filepath, byte[] filebytes) {
		String resultPath = null;
		// A null or empty path or byte array returns null without creating anything. On success
		// the input path is returned unchanged.
		if (StringUtils.isEmpty(filepath) || filebytes == null || filebytes.length == 0) {
			return resultPath;
		}
		FileOutputStream fos = null;
		try {
			File tempFile = new File(filepath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
			tempFile.createNewFile();
			fos = new FileOutputStream(tempFile);
			fos.write(filebytes);
			fos.flush();
			resultPath = filepath;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ie) {
					Logger.error(TAG, ie);
				}
			}
		}
		return resultPath;
	}
	
	/**
	 * Write bytes to the app directory
	 * @param filename The file name
	 * @param filebytes The bytes to write
	 * @return The full absolute path or null if error
	 */
	public static String writeBytesToAppDir(String filename, byte[] filebytes) {
		FileOutputStream fos = null;
		String resultPath = null;
		try {
			if (filebytes == null || filebytes.length <= 0) {
				return resultPath;
			}
			// filename is appended directly to the files directory, which already ends in a
			// separator. It may contain subdirectory parts such as "sound/x.mp3" only if that
			// directory exists.
			String filepath = FileManagerTool.getAppFilesDir() + filename;
			File tempFile = new File(filepath);
			if (tempFile.exists()) {
				tempFile.delete();
			}
			tempFile.createNewFile();
			fos = new FileOutputStream(tempFile);
			fos.write(filebytes);
			fos.flush();
			resultPath = filepath;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ie) {
					Logger.error(TAG, ie);
				}
			}
		}
		return resultPath;
	}
	
	/**
	 * Copy file to new path
	 * @param srcPath The source file path
	 * @param newPath The new file path
	 * @return True if copy successful, otherwise false
	 */
	public static boolean copyFile(String srcPath, String newPath) {
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			File tempFile = new File(srcPath);
			// A missing source skips the copy and still returns true, and newPath is not created
			// in that case.
			if (tempFile.exists()) {
				fis = new FileInputStream(tempFile);
				tempFile = new File(newPath);
				if (!tempFile.exists()) {
					tempFile.createNewFile();
				}
				// FileOutputStream truncates an existing target, so older and longer content does
				// not remain after the copy.
				fos = new FileOutputStream(tempFile);
				byte[] readBytes = new byte[1024];
				int readLen = 0;
				// read returns -1 at end of stream and at least 1 otherwise, because the buffer is
				// non-empty. Testing for "> 0" therefore ends exactly at end of file.
				while ((readLen = fis.read(readBytes)) > 0) {
					fos.write(readBytes, 0, readLen);
				}
				fos.flush();
			}
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e0) {
				Logger.error(TAG, e0);
			}
		}
		return false;
	}
	
	/**
	 * Copy asset file to target directory(also copy asset file 
	 * name to target directory)
	 * @param rootPath The 1st level asset directory
	 * @param assetsName The asset file name
	 * @param targetPath The target directory
	 * @return True if copy successful, otherwise false
	 */
	public static boolean copyAssetFile(String rootPath, String assetsName, String targetPath) {
		InputStream is = null;
		OutputStream os = null;
		try {
			AssetManager assetManager = DigitizeApplication.getInstance().
					getApplicationContext().getAssets();
			// A null rootPath opens the name from the assets root. Otherwise the name must appear
			// in the listing of rootPath, or no stream is opened and the method returns false.
			if (rootPath != null) {
				boolean isMatch = false;
				String[] fileNames = assetManager.list(rootPath);
				if (!StringUtils.isEmptyArray(fileNames)) {
					for (String filename : fileNames) {
						if (filename.equals(assetsName)) {
							isMatch = true;
							break;
						}
					}
					if (isMatch) {
						is = assetManager.open(rootPath + "/" + assetsName);
					}
				}
			} else {
				is = assetManager.open(assetsName);
			}
			if (is != null) {
				// targetPath is joined to the name without a separator, so it must end with one.
				File outputFile = new File(targetPath + assetsName);
				if (!outputFile.exists()) {
					outputFile.createNewFile();
				}
				os = new FileOutputStream(outputFile);
				byte[] readBuff = new byte[1024];
				int readLen = 0;
				while ((readLen = is.read(readBuff)) > 0) {
					os.write(readBuff, 0, readLen);
				}
				os.flush();
				return true;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception oe) {
				Logger.error(TAG, oe);
			}
		}
		return false;
	}
	
	/**
	 * Copy the files of an asset directory to target directory
	 * (create new or rewrite, just like copy operation)
	 * 
	 * @param assetsPath
	 *            The assets directory
	 * @param targetPath
	 *            The target directory
	 * @return True if copy successful, otherwise false(already copy some files)
	 */
	public static boolean copyAssetDir(String assetsPath, String targetPath) {
		InputStream is = null;
		OutputStream os = null;
		boolean isSuccess = false;
		try {
			AssetManager assetManager = DigitizeApplication.getInstance().
					getApplicationContext().getAssets();
			// A null listing throws inside the loop, which is caught, so the method returns false.
			String[] fileNames = assetManager.list(assetsPath);
			// mkdir creates only the last level, so the parent of targetPath must already exist.
			// targetPath must end with a separator because file names are appended directly.
			File outputTempFile = new File(targetPath);
			if (!outputTempFile.exists()) {
				outputTempFile.mkdir();
			}
			byte[] readBuff = new byte[1024];
			int readLen = 0;
			for (int i = 0; i < fileNames.length; i++) {
				is = assetManager.open(assetsPath + File.separator + fileNames[i]);
				File outputFile = new File(targetPath + fileNames[i]);
				if (!outputFile.exists()) {
					outputFile.createNewFile();
				}
				os = new FileOutputStream(outputFile);
				while ((readLen = is.read(readBuff)) > 0) {
					os.write(readBuff, 0, readLen);
				}
				os.flush();
				is.close();
				os.close();
			}
			// An exception partway through leaves the earlier files copied and returns false.
			isSuccess = true;
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (Exception oe) {
				Logger.error(TAG, oe);
			}
		}
		return isSuccess;
	}
	
	/**
	 * Read asset file as a text file
	 * @param filepath The file path (from assets directory)
	 * @return The string content or null for error
	 */
	public static String readAssetText(String filepath) {
		String fileContent = null;
		if (!StringUtils.isEmpty(filepath)) {
			InputStream is = null;
			try {
				is = DigitizeApplication.getInstance().getApplicationContext().
						getAssets().open(filepath);
				fileContent = readStreamAsString(is);
			} catch (Exception e) {
				Logger.error(TAG, e);
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}
		return fileContent;
	}
	
	/**
	 * Read stream as a string
	 * @param is The inputstream to read(must close the stream here)
	 * @return The string content or null for error
	 */
	public static String readStreamAsString(InputStream is) {
		String fileContent = null;
		if (is == null) {
			return fileContent;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] readBytes = new byte[1024];
		int readLen = 0;
		try {
			// The result is decoded with the platform default charset. The input stream is always
			// closed before returning.
			while ((readLen = is.read(readBytes)) != -1) {
				bos.write(readBytes, 0, readLen);
			}
			fileContent = bos.toString();
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}
		return fileContent;
	}
	
	/**
	 * List files under assets directory whose names start with
	 * "wys_yysjchzjh" and end with the suffix
	 * @param parentDirectoryName(e.g. "xml")
	 * @param fileSuffix(e.g. ".xml")
	 * @return The list or null for error
	 */
	public static List listAssetFilesWithSuffix(String parentDirectoryName, String fileSuffix) {
		List<String> needCopyFiles = null;
		try {
			AssetManager assetManager = DigitizeApplication.getInstance().
					getApplicationContext().getAssets();
			// Returns null when the directory is empty or missing, and an empty list when files
			// exist but none match both the prefix and the suffix.
			String[] fileNames = assetManager.list(parentDirectoryName);
			if (!StringUtils.isEmptyArray(fileNames)) {
				needCopyFiles = new ArrayList<String>();
				String prefix = "wys_yysjchzjh";
				for (String fileName : fileNames) {
					if (fileName.startsWith(prefix) && fileName.endsWith(fileSuffix)) {
						needCopyFiles.add(fileName);
					}
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, e);
		}
		return needCopyFiles;
	}
	
	/**
	 * Get the file path
	 * @param filename The file name
	 * @param filetype The predefine filetype
	 * @return The absolute full path
	 */
	public static String getFilePath(String filename, int filetype) {
		// The external copy wins when it exists. The internal directory is checked only when
		// external storage is unavailable or the external file is missing. Returns null when
		// neither file exists.
		String fullPath = null;
		String externalPath = getExternalStoragePath();
		if (externalPath != null) {
			fullPath = externalPath + "/.telleto-wys_yysjchzjh/";
			// An unknown filetype appends nothing, so the base directory itself is checked and
			// returned when it exists.
			switch (filetype) {
			// These cases must match the directories created in initAppDirectories.
			case TYPE_SOUND:
				fullPath += "sound/" + filename;
				break;
			case TYPE_OFFLINE_SOUND:
				fullPath += "offlinesound/" + filename;
				break;
			case TYPE_PICTURE:
				fullPath += "picture/" + filename;
				break;
			case TYPE_XML:
				fullPath += "xml/" + filename;
				break;
			case TYPE_JSON:
				fullPath += "json/" + filename;
				break;
			case TYPE_TESSDATA:
				fullPath += "tessdata/" + filename;
				break;
			case TYPE_CIKU:
				fullPath += "ciku/" + filename;
				break;
			case TYPE_DATABASE:
				fullPath += "database/" + filename;
				break;
			case TYPE_LOG:
				fullPath += "log/" + filename;
				break;
			case TYPE_DOWNLOAD:
				fullPath += "download/" + filename;
				break;
			case TYPE_RECORD:
				fullPath += "record/" + filename;
				break;
			case TYPE_LESSON:
				fullPath += "lesson/" + filename;
				break;
			}
			if (!FileManagerTool.fileExists(fullPath)) {
				fullPath = null;
			} else {
				return fullPath;
			}
		}
		// internal storage
		fullPath = getAppFilesDir();
		switch (filetype) {
		case TYPE_SOUND:
			fullPath += "sound/" + filename;
			break;
		case TYPE_OFFLINE_SOUND:
			fullPath += "offlinesound/" + filename;
			break;
		case TYPE_PICTURE:
			fullPath += "picture/" + filename;
			break;
		case TYPE_XML:
			fullPath += "xml/" + filename;
			break;
		case TYPE_JSON:
			fullPath += "json/" + filename;
			break;
		case TYPE_TESSDATA:
			fullPath += "tessdata/" + filename;
			break;
		case TYPE_CIKU:
			fullPath += "ciku/" + filename;
			break;
		case TYPE_DATABASE:
			fullPath += "database/" + filename;
			break;
		case TYPE_LOG:
			fullPath += "log/" + filename;
			break;
		case TYPE_DOWNLOAD:
			fullPath += "download/" + filename;
			break;
		case TYPE_RECORD:
			fullPath += "record/" + filename;
			break;
		case TYPE_LESSON:
			fullPath += "lesson/" + filename;
			break;
		}
		if (!FileManagerTool.fileExists(fullPath)) {
			fullPath = null;
		}
		return fullPath;
	}
	
	/**
	 * Check the file exist
	 * @param filepath The file absolute uri path
	 * @return True if exist, otherwise false
	 */
	public static boolean fileExists(String filepath) {
		File file = new File(filepath);
		return file.exists();
	}
	
	/**
	 * Clear cached sound files
	 */
	public static void clearSoundFiles() {
		// external storage
		String externalPath = getExternalStoragePath();
		// Both the external and the internal sound directories are cleared. Clearing only one
		// would leave getFilePath finding the other copy.
		if (externalPath != null) {
			clearDirectoryFiles(externalPath + "/.telleto-wys_yysjchzjh/sound/");
		}
		// internal storage
		clearDirectoryFiles(getAppFilesDir() + "sound/");
	}
	
	/**
	 * Clear cached picture files
	 */
	public static void clearPictureFiles() {
		// external storage
		String externalPath = getExternalStoragePath();
		if (externalPath != null) {
			clearDirectoryFiles(externalPath + "/.telleto-wys_yysjchzjh/picture/");
		}
		// internal storage
		clearDirectoryFiles(getAppFilesDir() + "picture/");
	}
	
	/**
	 * Clear database cache
	 */
	public static void clearDictCache() {
		// This is a database-side step, separate from the file deletes.
		MemoDao.markAllHistoryDone();
	}
	
	/**
	 * Clear sound and picture files and dicts
	 */
	public static void clearMediaCaches() {
		clearPictureFiles();
		clearSoundFiles();
		clearDictCache();
	}
	
	/**
	 * Clear all files within the directory
	 * @param directoryPath The absolute directory path
	 */
	public static void clearDirectoryFiles(String directoryPath) {
		File directoryFile = new File(directoryPath);
		if (directoryFile.exists()) {
			// Only regular files are deleted; subdirectories and their contents remain.
			for (File file : directoryFile.listFiles()) {
				if (file.isFile()) {
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Get the resource path(dictionary or databases etc.)
	 * @param dictName The dict name
	 * @param suffix The resource suffix
	 * @return The full absolute resource path
	 */
	public static String getResourcePath(String suffix, String dictName) {
		String resourcePath = null;
		// The suffix comes first in the parameter order, the reverse of buildDownloadPath. Only
		// ".audio" goes to the offline sound directory; every other suffix goes to download.
		if (suffix.equals(".audio")) {
			resourcePath = FileManagerTool.getFilePath(dictName + suffix,
					FileManagerTool.TYPE_OFFLINE_SOUND);
		} else {
			resourcePath = FileManagerTool.getFilePath(dictName + suffix,
					FileManagerTool.TYPE_DOWNLOAD);
		}
		// if null then set the "x.x" for safe
		if (resourcePath == null) {
			// Callers never receive null from this method. The placeholder is a relative path that
			// getFilePath did not find.
			resourcePath = "x.x";
		}
		return resourcePath;
	}
	
	/**
	 * Build the temp download path
	 * @param dictName The dict name
	 * @param suffix The resource suffix
	 * @return The full download path or null for wrong input
	 */
	public static String buildDownloadPath(String dictName, String suffix, boolean needTemp) {
		String downloadPath = null;
		if (StringUtils.isEmpty(dictName) || StringUtils.isEmpty(suffix)) {
			return downloadPath;
		}
		// Every suffix except ".audio" maps to the download directory. The suffix itself is not
		// appended, so ("en", ".dict", true) gives the download directory followed by "en.temp".
		if (".dict".equals(suffix)) {
			downloadPath = FileManagerTool.getDownloadDir();
		} else if (".zip".equals(suffix)) {
			downloadPath = FileManagerTool.getDownloadDir(); // use download directory
		} else if (".dgz".equals(suffix)) {
			downloadPath = FileManagerTool.getDownloadDir();
		} else if (".audio".equals(suffix)) {
			downloadPath = FileManagerTool.getOfflineSoundDir();
		} else {
			downloadPath = FileManagerTool.getDownloadDir();
		}
		// This is always non-null, because the getXxxDir methods build the path by concatenation.
		if (downloadPath != null) {
			downloadPath += dictName;
			if (needTemp) {
				downloadPath += ".temp";
			}
		}
		return downloadPath;
	}
	
	/**
	 * Build the local file path(full path, available if(.dict .zip .dgz .audio))
	 * @param dictName The dict name
	 * @param suffix The resource suffix
	 * @param needTemp Need temp file or not
	 * @return The full absolute file path or null for error
	 */
	public static String buildLocalFilePath(String dictName, String suffix, boolean needTemp) {
		String localFilePath = null;
		if (StringUtils.isEmpty(dictName) || StringUtils.isEmpty(suffix)) {
			return localFilePath;
		}
		// ".temp" is added before the lookup, so a temporary file and a finished file with the
		// same name resolve separately.
		if (needTemp) {
			dictName += ".temp";
		}
		if (".dict".equals(suffix)) {
			// getFilePath returns null unless the file exists, so this method finds existing files
			// rather than building new paths.
			localFilePath = FileManagerTool.getFilePath(dictName, FileManagerTool.TYPE_DOWNLOAD);
		} else if (".zip".equals(suffix)) {
			localFilePath = FileManagerTool.getFilePath(dictName, FileManagerTool.TYPE_DOWNLOAD);
		} else if (".dgz".equals(suffix)) {
			localFilePath = FileManagerTool.getFilePath(dictName, FileManagerTool.TYPE_DOWNLOAD);
		} else if (".audio".equals(suffix)) {
			localFilePath = FileManagerTool.getFilePath(dictName, FileManagerTool.TYPE_OFFLINE_SOUND);
		} else {
			localFilePath = FileManagerTool.getFilePath(dictName, FileManagerTool.TYPE_DOWNLOAD);
		}
		return localFilePath;
	}
	
	/**
	 * Get the file size
	 * @param filepath The full absolute file path
	 * @return The file size(in bytes)
	 */
	public static long getFileSize(String filepath) {
		long fileSize = 0L;
		if (!StringUtils.isEmpty(filepath)) {
			try {
				File file = new File(filepath);
				// File.length gives 0 for a missing file, so 0 does not distinguish a missing file
				// from an empty one.
				fileSize = file.length();
			} catch (Exception e) {
				Logger.error(TAG, e);
			}
		}
		return fileSize;
	}
	
	/**
	 * List the files in the directory(with absolute path)
	 * @param dir The absolute directory
	 * @return The files
	 */
	public static List listFilePaths(String dir) {
		List<String> filepaths = new ArrayList<String>();
		if (FileManagerTool.fileExists(dir)) {
			File dirFile = new File(dir);
			// Only regular files directly inside dir are listed; the method does not recurse. A
			// missing dir gives an empty list, never null.
			for (File file : dirFile.listFiles()) {
				if (file.isFile()) {
					filepaths.add(file.getAbsolutePath());
				}
			}
		}
		return filepaths;
	}
	
	/**
	 * Clear the files and subdirectories in the directory
	 * @param directory The directory to clear
	 * @return True for success, otherwise false.
	 */
	public static boolean clearDirectory(File directory) {
		boolean isSuccess = false;
		if (directory == null || !directory.exists() || !directory.isDirectory()) {
			return isSuccess;
		}
		try {
			File[] listFiles = directory.listFiles();
			if (listFiles == null || listFiles.length == 0) {
				isSuccess = true;
			} else {
				// The directory itself is kept. The result is true even if some entries could not
				// be deleted, because the return values of deleteRecursively are not checked.
				for (int i = 0; i < listFiles.length; i++) {
					deleteRecursively(listFiles[i]);
				}
				isSuccess = true;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return isSuccess;
	}
	
	/**
	 * Recursively delete the file or directory
	 * @param target The file or directory
	 * @return True for delete successful, otherwise false
	 */
	public static boolean deleteRecursively(File target) {
		boolean isSuccess = false;
		if (target == null || !target.exists()) {
			return isSuccess;
		}
		try {
			if (target.isFile()) {
				target.delete();
				isSuccess = true;
			} else if (target.isDirectory()) {
				// Children are deleted first because File.delete fails on a non-empty directory.
				File[] listFiles = target.listFiles();
				for (int i = 0; i < listFiles.length; i++) {
					deleteRecursively(listFiles[i]);
				}
				target.delete();
				isSuccess = true;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return isSuccess;
	}
	
	/**
	 * Rename the file to new filename (or filepath)
	 * @param oldPath The old absolute path
	 * @param newPath The new absolute path
	 * @return True if rename ok, otherwise return false
	 */
	public static boolean renameFile(String oldPath, String newPath) {
		// After a successful rename the old path normally no longer exists, so the follow-up
		// delete finds nothing. Its result is ignored.
		if (new File(oldPath).renameTo(new File(newPath))) {
			FileManagerTool.deleteFileOrDir(oldPath);
			return true;
		}
		return false;
	}

}
