/*
 * Answers questions about offline lessons, each identified by a key taken from the course's icon
 * field: whether its file list is on disk, whether its version level matches the configured
 * offline level, and whether it is in the free-study list. It can also copy a bundled lesson
 * package out of the assets. Each check that takes a course catches any exception, logs it and
 * returns false.
 */
package cn.telleto.android.digitize.tools;

import cn.telleto.android.digitize.model2.ItemInfo;

import java.io.File;

public class OfflineLessonUtils {
  private static final String logTag = OfflineLessonUtils.class.getSimpleName();

  public static boolean isLessonDownloaded(ItemInfo course) {
    boolean isDownloaded = false;
    try {
      String key = course.getIcon();
      isDownloaded = hasFileList(key);
    } catch (Exception e) {
      Logger.error(logTag, e);
    }

    return isDownloaded;
  }

  public static boolean hasFileList(String key) {
    boolean hasFileList = false;
    try {
      // The directory path ends with a separator so the file name can be appended directly.
      String courseKeyDir = FileManagerTool.getLessonDir() + key + File.separator;
      String fileListName = "filelist.txt";
      hasFileList = FileManagerTool.fileExists(courseKeyDir + fileListName); // check for file list
    } catch (Exception e) {
      Logger.error(logTag, e);
    }

    return hasFileList;
  }

  public static boolean isLessonVersionCurrent(ItemInfo course) {
    boolean isCurrent = false;
    try {
      String key = course.getIcon();
      int level = getVersionLevel(key);
      if (level == AppConfig.getOfflineStudyLevel()) {
        isCurrent = true;
      }
    } catch (Exception e) {
      Logger.error(logTag, e);
    }

    return isCurrent;
  }

  /**
   * The level is the number of underscore-separated pieces minus one, so "a_b_c" gives 2 and a key
   * without underscores gives 0. Because split drops trailing empty pieces, "a_b_" gives 1. An
   * empty key gives -1.
   */
  public static int getVersionLevel(String key) {
    int level = -1;

    if (!StringUtils.isEmpty(key)) {
      int length = key.split("_").length;
      level = length - 1;
    }

    return level;
  }


  public static boolean isLessonIndexed(ItemInfo course) {
    boolean isIndexed = false;
    try {
      String key = course.getIcon();
      isIndexed = isInLessonIndex(key);
    } catch (Exception e) {
      Logger.error(logTag, e);
    }

    return isIndexed;
  }

  public static boolean isInLessonIndex(String key) {
    boolean isIndexed = false;
    try {
      isIndexed = AppConfig.getFreeStudyIds().contains(key);
    } catch (Exception e) {
      Logger.error(logTag, e);
    }

    return isIndexed;
  }

  /** Copies the bundled package of the lesson into the download folder; returns its path or null. */
  public static String getLessonPackagePath(String key) {
    String path = null;

    // The package name is a fixed prefix plus the key plus ".tgz", and it must match the asset
    // file name under "offline_lesson" exactly.
    String fileName = "wys_yysjchzjh-kc_" + key + ".tgz";
    String targetDir = FileManagerTool.getDownloadDir();
    boolean copied = FileManagerTool.copyAssetFile("offline_lesson", fileName, targetDir);
    // A null result means either the copy failed or the copied file is not found afterwards.
    if(copied){
      String filePath = targetDir + fileName;
      if (FileManagerTool.fileExists(filePath)) {
        path = filePath;
      }
    }

    return path;
  }
}
