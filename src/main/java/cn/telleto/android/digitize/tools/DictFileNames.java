/*
 * Names the dictionary file suffixes and finds or deletes dictionary-related files on disk.
 * getAllSuffixes gathers the twelve suffix getters, and isBaseSuffix splits them into base (.dict,
 * .assist, .free) and the rest. listFilesWithSuffix filters one directory by the wys_yysjchzjh
 * prefix and a suffix. listFilesContaining searches the file names in FileManagerTool's ciku and
 * download directories, and deleteFilesContaining removes every path it returns.
 */
package cn.telleto.android.digitize.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 词库文件名存储函数类
 */
public class DictFileNames {
    private static final String TAG = DictFileNames.class.getSimpleName();

    /**
     * 取得所有的后缀名称
     */
    public static List getAllSuffixes() {
        // Twelve entries in a fixed order; a new suffix must be added here to be included, and it
        // counts as non-base unless isBaseSuffix returns true for it.
        List list = new ArrayList();
        list.add(getDictSuffix());
        list.add(getIndexSuffix());
        list.add(getSuggSuffix());
        list.add(getTrainSuffix());
        list.add(getAssistSuffix());
        list.add(getKvSuffix());
        list.add(getDescriptionSuffix());
        list.add(getFreeSuffix());
        list.add(getSplitSuffix());
        list.add(getArchetypeSuffix());
        list.add(getResourceSuffix());
        list.add(getStudySuffix());
        return list;
    }

    /**
     * 取得.dict后缀名
     */
    public static String getDictSuffix() {
        return ".dict";
    }

    /**
     * 取得.sugg后缀名
     */
    public static String getSuggSuffix() {
        return ".sugg";
    }

    /**
     * 取得.index后缀名
     */
    public static String getIndexSuffix() {
        return ".index";
    }

    /**
     * 取得.kv后缀名
     */
    public static String getKvSuffix() {
        return ".kv";
    }

    /**
     * 取得.train后缀名
     */
    public static String getTrainSuffix() {
        return ".train";
    }

    /**
     * 取得.assist后缀名
     */
    public static String getAssistSuffix() {
        return ".assist";
    }

    /**
     * 取得.description后缀名
     */
    public static String getDescriptionSuffix() {
        return ".description";
    }

    /**
     * 取得.free后缀名
     */
    public static String getFreeSuffix() {
        return ".free";
    }

    /**
     * 取得.split后缀名
     */
    public static String getSplitSuffix() {
        return ".split";
    }

    /**
     * 取得.archetype后缀名
     */
    public static String getArchetypeSuffix() {
        return ".archetype";
    }

    /**
     * 取得.resource后缀名
     */
    public static String getResourceSuffix() {
        return ".resource";
    }

    /**
     * 取得.study后缀名
     */
    public static String getStudySuffix() {
        return ".study";
    }

    /**
     * 列出目录中以wys_yysjchzjh开头、后缀为suffix的文件名(不含路径)
     */
    public static List listFilesWithSuffix(String cikuDir, String suffix) {
        // Returns null when the directory is missing, is not a directory, or listing throws; an
        // empty list means the directory exists but no name matched.
        List list = null;
        try {
            if (FileManagerTool.fileExists(cikuDir)) {
                File f = new File(cikuDir);
                if (f.isDirectory()) {
                    list = new ArrayList();
                    String[] files = f.list(); // 目录的文件列表
                    for (String file : files) {
                        // Names must carry both the wys_yysjchzjh prefix and the suffix, compared
                        // case-sensitively; bare names are collected, not paths.
                        if (file.startsWith("wys_yysjchzjh") && file.endsWith(suffix)) {
                            list.add(file);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
            list = null;
        }
        return list;
    }

    /**
     * 根据词库后缀名判断是否基础词库
     *
     * @param suffix 后缀名
     * @return true-是基础词库, false-非基础词库
     */
    public static boolean isBaseSuffix(String suffix) {
        // Only .dict, .assist and .free count as base; every other listed suffix, any unknown
        // suffix, and an empty or null one give false.
        if (!StringUtils.isEmpty(suffix)) {
            if (suffix.equals(getDictSuffix()))
                return true;
            else if (suffix.equals(getSuggSuffix()))
                return false;
            else if (suffix.equals(getIndexSuffix()))
                return false;
            else if (suffix.equals(getKvSuffix()))
                return false;
            else if (suffix.equals(getTrainSuffix()))
                return false;
            else if (suffix.equals(getAssistSuffix()))
                return true;
            else if (suffix.equals(getDescriptionSuffix()))
                return false;
            else if (suffix.equals(getFreeSuffix()))
                return true;
            else if (suffix.equals(getSplitSuffix()))
                return false;
            else if (suffix.equals(getArchetypeSuffix()))
                return false;
            else if (suffix.equals(getResourceSuffix()))
                return false;
            else if (suffix.equals(getStudySuffix()))
                return false;
        }
        return false;
    }

    /**
     * 去掉dgz后缀
     *
     * @return 如果dgz为空,则返回null; 否则返回去掉dgz后缀的串
     */
    public static String removeDgzSuffix(String dgz) {
        // replace strips every occurrence, so "abc.dgz" becomes "abc" and "a.dgz.b" becomes "a.b".
        return !StringUtils.isEmpty(dgz) ? dgz.replace(".dgz", "") : null;
    }

    /**
     * 列出所有文件名包含关键字的文件,包括非词库,返回的List包含文件路径
     */
    public static List listFilesContaining(String keyWord) {
        List rs = new ArrayList();

        String cikuDir = FileManagerTool.getCikuDir();
        String downloadDir = FileManagerTool.getDownloadDir();

        // 词库目录中文件名包含关键字的文件
        List cikuFiles = FileManagerTool.listFilePaths(cikuDir);
        for (Object cikuFile1 : cikuFiles) {
            String cikuFile = (String) cikuFile1;
            // Matching uses only the part from the last separator on, which keeps the leading
            // separator, so "/x/ciku/abc.dict" is tested as "/abc.dict" and directory names in the
            // path never match.
            String cikuFile2 = cikuFile.substring(cikuFile.lastIndexOf(File.separator));
            if (cikuFile2.contains(keyWord)) {
                rs.add(cikuFile);
            }
        }
        // 下载目录中文件名包含关键字的文件
        List downloadFiles = FileManagerTool.listFilePaths(downloadDir);
        // Matches from the download directory are added after the ciku matches, and full paths are
        // returned.
        for (Object downloadFile1 : downloadFiles) {
            String downloadFile = (String) downloadFile1;
            String downloadFile2 = downloadFile.substring(downloadFile.lastIndexOf(File.separator));
            if (downloadFile2.contains(keyWord)) {
                rs.add(downloadFile);
            }
        }
        return rs;
    }

    /**
     * 删除所有文件名包含关键字的文件,包括非词库
     */
    public static void deleteFilesContaining(String keyWord) {
        List files = listFilesContaining(keyWord);
        for (Object file : files) {
            String file1 = (String) file;
            Logger.debug(TAG, "delete file:" + file1);
            // Deletes each path from listFilesContaining in the order returned, from the ciku
            // directory first, then the download directory.
            FileManagerTool.deleteFileOrDir(file1);
        }
    }
}
