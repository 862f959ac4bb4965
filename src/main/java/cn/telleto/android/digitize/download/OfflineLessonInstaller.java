/*
 * Installs downloaded and bundled lesson packages, and keeps each package's download state in line
 * with the database and the file system. installPackage unpacks a downloaded archive into a
 * directory named by package id and passes the .dict file inside to OfflineInstaller. Whatever the
 * outcome, it then removes the download records and files. The asset methods pick names under
 * offline_lesson by substring match, then either copy those files to the download directory or
 * record the match on each item. findPackageById and findPackagesByKey parse the bundled package
 * list and call refreshPackageStatus on the groups they scan, and that refresh can call
 * clearPackage.
 */
package cn.telleto.android.digitize.download;

import android.content.res.AssetManager;

import cn.telleto.android.digitize.app.DigitizeApplication;
import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.lesson.LessonGroup;
import cn.telleto.android.digitize.lesson.LessonParser;
import cn.telleto.android.digitize.model2.ItemInfo;
import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.OfflineLessonUtils;
import cn.telleto.android.digitize.tools.StringUtils;
import cn.telleto.android.digitize.tools.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 内置课程安装工具类，提供内置课程包及课程数据包的安装和状态同步操作
 */
public class OfflineLessonInstaller {
	private static final String TAG = "OffLineLessonInstall";

	// 课程包文件安装：解压课程包并安装其中的词典数据库文件
	// 安装完毕后删除原文件并清除掉数据库记录
	public static boolean installPackage(DownloadItem pkgitem) {
		// exists is the return value and becomes true only when OfflineInstaller returns 1;
		// success records only whether extraction worked.
		boolean exists = false;
		boolean success = false;
		File filepath = null;
		
		try {
			// An interruption here jumps to the catch, which skips installing but still reaches
			// the cleanup below.
			Thread.sleep(1000);
			
			// step 1. 创建同名文件目录，如果不存在则创建目录，如果目录下有文件，则清空目录
			String pathstr = FileManagerTool.getLessonDir() + pkgitem.id + "/";
			// The package id "A12" gives lessonDir + "A12/"; mkdir creates only the last level, so
			// the lesson directory must already exist.
			filepath = new File(pathstr);
			if (!filepath.exists()) {
				filepath.mkdir();
			} else if (!filepath.isDirectory()) {
				// 同名文件不是目录，删除后重新创建目录
				filepath.delete();
				filepath.mkdir();
			}
			
			// 将目标文件夹里的文件全部删除
			FileManagerTool.clearDirectory(filepath);
			
			// step 2. 将gz文件解压到目标文件夹 
			success = ZipUtils.untarGzip(pkgitem.localPath, pathstr);
			
			// step 3. 调用安装词典安装文件中的词典数据库文件，获取返回值
			if (success) {
				// 去掉包名的扩展名，再加上 .dict 得到词典数据库文件名
				String pkgname = pkgitem.packageName;
				// For packageName "lesson.tgz" this gives "lesson.dict"; index > 0 keeps a name
				// that starts with a dot unchanged.
				int index = pkgitem.packageName.lastIndexOf(".");
				if (index > 0) pkgname = pkgitem.packageName.substring(0, index);
				
				String dbfilepath = pathstr + pkgname + ".dict";
				OfflineInstaller installer = new OfflineInstaller();
				if (1 == installer.installFromFile(dbfilepath)) {
					exists = true;
				}
			}
		
		} catch (Exception ex) {
			// Exceptions are logged and swallowed so the record and file cleanup after this block
			// always runs.
			Logger.error(TAG, ex);
		}
		
		// step 5. 通过packagename和packageid删除相关表中信息
		DownloadDao.deleteByPackage(pkgitem.packageName, pkgitem.packageType);
		
		// step 6. 删除下载目录下的文件和文件夹
		FileManagerTool.deleteFileOrDir(pkgitem.localPath);
		// Both the downloaded archive and the partial download path are removed, so after a failed
		// install the package has to be downloaded again.
		FileManagerTool.deleteFileOrDir(pkgitem.filePath);
		
		// step 7. 安装失败时清空 step 1 创建的文件目录
		if (!exists)
			FileManagerTool.clearDirectory(filepath);
		
		// Logged whether or not the install succeeded.
		Logger.info(TAG, "内置课程包安装完成");
		
		return exists;
	}
	
	// 课程包资源复制（从/offline_lesson/中复制）
	public static String copyLessonAsset(String pkgid) {
		InputStream is = null;
		OutputStream os = null;
		
		String assetname = null;
		String downpath = FileManagerTool.getDownloadDir();
		
		try {
			// step 1. 获取所有内置课程包列表
			AssetManager am = DigitizeApplication.getInstance().getApplicationContext().getAssets();
			String[] list = am.list("offline_lesson");
			if (!StringUtils.isEmpty(list)) {
				for (String name : list) {
					// The first listed name containing pkgid wins, so "12" also matches "112.tgz".
					if (name.contains(pkgid)) {
						assetname = name;
						break;
					}
				}
			}
			
			// step 2. 将列表中与传入参数相匹配的资源文件复制到本地目录当中
			if (assetname != null) {
				is = am.open("offline_lesson/" + assetname);
			}
			if (is != null) {
				// The copy goes to the download directory under the asset's own name;
				// FileOutputStream overwrites an existing file.
				File file = new File(downpath + assetname);
				if (!file.exists()) file.createNewFile();
				os = new FileOutputStream(file);
				
				byte[] buffer = new byte[1024];
				int index = 0;
				while((index = is.read(buffer)) > 0) {
					os.write(buffer, 0, index);
				}
				os.flush();
			}
			
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			try {
				if (null != is) is.close();
				if (null != os) os.close();
			} catch (Exception ex) {
				Logger.error(TAG, ex);
			}
		}
		
		// The name is set before opening, so it is returned even if the copy threw; null means no
		// asset name contained pkgid.
		return assetname;
	}
	
	// 课程包资源复制（从/offline_lesson/中复制）
	public static List copyLessonAssets(List pkglist) {
		InputStream is = null;
		OutputStream os = null;
		
		// Holds asset names, not items; the inner break adds each asset at most once, though one
		// item may match several assets.
		List lessonlist = new ArrayList<String>();
		String downpath = FileManagerTool.getDownloadDir();
		
		try {
			// step 1. 获取所有内置课程包列表
			AssetManager am = DigitizeApplication.getInstance().getApplicationContext().getAssets();
			String[] list = am.list("offline_lesson");
			if (!StringUtils.isEmpty(list)) {
				for (String name : list) {
					// pkglist must hold ItemInfo; each item's icon string is the key searched for
					// in asset names.
					for (ItemInfo item : (List<ItemInfo>)pkglist) {
						if (name.contains(item.getIcon())) {
							lessonlist.add(name);
							break;
						}
					}
				}
			}
			
			// step 2. 将列表中与传入参数相匹配的资源文件复制到本地目录当中
			if (!StringUtils.isEmpty(lessonlist)) {
				String assetname = null;
				for (Object name : lessonlist) {
					assetname = (String)name;
					is = am.open("offline_lesson/" + assetname);
					if (is == null) continue;
					
					File file = new File(downpath + assetname);
					if (!file.exists()) file.createNewFile();
					os = new FileOutputStream(file);
					
					byte[] buffer = new byte[1024];
					int index = 0;
					while((index = is.read(buffer)) > 0) {
						os.write(buffer, 0, index);
					}
					os.flush();
					// Closing and nulling each stream here leaves finally to close only the pair
					// still open when an exception stopped the loop, which also skips the
					// remaining copies.
					is.close();
					is = null;
					os.close();
					os = null;
				}
			}
			
		} catch (Exception e) {
			Logger.error(TAG, e);
		} finally {
			try {
				if (null != is) is.close();
				if (null != os) os.close();
			} catch (Exception ex) {
				Logger.error(TAG, ex);
			}
		}
		
		// Names every matched asset, including any whose copy was cut short by an exception.
		return lessonlist;
	}
	
	// 从/offline_lesson/中匹配对应的附带课程包，匹配到的文件名写入对应条目
	public static List matchLessonAssets(List pkglist) {
		// Copies nothing: each item's note is set in place to its first matching asset name, and
		// items with no match keep their old note.
		AssetManager am = DigitizeApplication.getInstance().getApplicationContext().getAssets();
		try {
			String[] list = am.list("offline_lesson");
			
			if (!StringUtils.isEmpty(list) && !StringUtils.isEmpty(pkglist)) {
				for (Object item : pkglist) {
					String icon = ((ItemInfo) item).getIcon();
					for (String fn : list) {
						if (!fn.contains(icon)) continue;
						((ItemInfo) item).setNote(fn);
						break;
					}
				}
			}
		} catch (Exception ex) {
			Logger.error(TAG, ex);
		}
		
		// The same list object comes back, unchanged if it or the asset list was empty.
		return pkglist;
	}
	
	// 关键字检索内置课程包，如果检索失败，返回结果为空
	public static String findLessonAsset(String pkgid) {
		// Uses the same first-substring-match rule as copyLessonAsset, without copying.
		AssetManager am = DigitizeApplication.getInstance().getApplicationContext().getAssets();
		try {
			String[] list = am.list("offline_lesson");
			
			if (!StringUtils.isEmpty(list)) {
				for (String fn : list) {
					if (!fn.contains(pkgid)) continue;
					return fn;
				}
			}
		} catch (Exception ex) {
			Logger.error(TAG, ex);
		}
		
		return null;
	}
	

	// 通过课程包id检索对应的下载课程
	// 如果检索失败，返回结果为空
	public static DownloadItem findPackageById(String pkgid) {
		DownloadItem item = null;
		
		// step 1. 通过 json 文件初始化下载课程包列表
		String json = FileManagerTool.readAssetText("json/download_packagelist.json");
		// The list is parsed fresh on each call, so the statuses set by the refresh exist only on
		// these new objects.
		List<LessonGroup> plist = LessonParser.parseLessons(json);
		
		if (!StringUtils.isEmpty(plist)) {
			for (int m = 0; m < plist.size(); m++) {
				// 更新当前下载课程包的下载状态
				LessonGroup group = plist.get(m);
				// Every group is refreshed before the id check, and the refresh can delete records
				// and files through clearPackage.
				refreshPackageStatus(group.getSubLessons());
				
				List lessons = group.getSubLessons();
				for (int k = 0; k < lessons.size(); k++) {
					// Only the inner loop breaks, so if the id appears in several groups the last
					// match is returned.
					if (!((DownloadItem) lessons.get(k)).id.equals(pkgid)) continue;
					item = (DownloadItem) lessons.get(k);
					break;
				}
			}
		}
		
		return item;
	}
	
	// 关键字检索下载资源，如果检索失败，返回结果为空
	public static List findPackagesByKey(String key) {
		// step 1. 通过 json 文件初始化下载课程包列表
		String json = FileManagerTool.readAssetText("json/download_packagelist.json");
		List<LessonGroup> plist = LessonParser.parseLessons(json);
		
		if (!StringUtils.isEmpty(plist)) {
			for (int k = 0; k < plist.size(); k++) {
				// 更新当前下载课程包的下载状态
				LessonGroup group = plist.get(k);
				// Groups after the matching one are never refreshed, because the method returns on
				// the match.
				refreshPackageStatus(group.getSubLessons());
					
				String id = group.getId();
				// key is compared with the group id, and the whole sub-lesson list of that group
				// is returned.
				if (key.equals(id)) {
					return group.getSubLessons();
				}
			}
		}
		
		return null;
	}
	
	// 下载资源状态刷新
	public static void refreshPackageStatus(List packagelist) {
		CikuDownloadManager manager = CikuDownloadManager.getInstance();
		
		if (!StringUtils.isEmpty(packagelist)) {
			// 获取目标包下载状态，并对相关数据进行更新操作
			DownloadItem application = null;
			PackageRecord packagerecord = null;
			
			for (int k = 0; k < packagelist.size(); k++) {
				// 获取下载课程包的下载状态
				application = (DownloadItem)packagelist.get(k);
				// This key must match the key the download manager was given; "cet4" with type 2
				// gives "cet42".
				application.key = application.packageName + application.packageType;
				
				// Installed files take priority: status 3 is set and any leftover download data is
				// cleared.
				if (OfflineLessonUtils.hasFileList(application.id)) {
					// 课程文件已经存在
					application.status = 3;
					clearPackage(application);
				
				} else if (application.filePath != null) {
					// 存在下载文件路径，更新包状态
					
					packagerecord = DownloadDao.queryPackage(application.packageName, application.packageType);
					if (packagerecord != null) {
						// kind 1 takes progress from the file size on disk: 30 MB of 120 MB gives
						// 25.
						if (packagerecord.kind == 1) {
							if (application.packageName.equals(packagerecord.name) && application.filePath.equals(packagerecord.filePath)) {
								// 更新下载进度
								application.status = 2;
								application.progress = (int) (FileManagerTool.getFileSize(application.filePath) * 100L / packagerecord.totalSize);
							}
						} else if (packagerecord.kind == 0) {
							// kind 0 also needs url to equal the stored checksum, and takes
							// progress from the summed slice sizes.
							if (application.packageName.equals(packagerecord.name) && application.filePath.equals(packagerecord.filePath) && application.url.equals(packagerecord.checksum)) {
								// 更新下载进度
								application.status = 2;
								application.progress = (int) (DownloadDao.sumSliceSize(application.packageName, application.packageType) * 100L / packagerecord.totalSize);
							}
						}
					}
					
					// If the record did not match, status keeps its earlier value; a 2 or 0
					// becomes 1 while the manager reports an active download.
					if (application.status == 2) {
						if (manager.isDownloading(application.key)) {
							application.status = 1;
						}
					} else if (application.status == 0) {
						if (manager.isDownloading(application.key)) {
							application.status = 1;
						}
					}
				} else {
					// 无下载文件路径，下载未开始
					application.status = 0;
					// A package with no download path is reset to 0, and any stored records for it
					// are deleted.
					clearPackage(application);
				}
			}
		}
	}
	
	// 清理下载信息，即清空数据库中相关数据及文件系统中的资源
	public static void clearPackage(DownloadItem application) {
		// step 1. 根据包名和包id删除数据库中相关数据
		DownloadDao.deleteByPackage(application.packageName, application.packageType);
		
		// step 2. 如果存在过程文件，则直接将其删除
		FileManagerTool.deleteFileOrDir(application.filePath);
		
		// step 3. 清空下载文件路径
		application.filePath = null;
	}
}
