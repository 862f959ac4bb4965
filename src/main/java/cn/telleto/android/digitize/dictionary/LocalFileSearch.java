package cn.telleto.android.digitize.dictionary;

import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.Logger;
import cn.telleto.android.digitize.tools.ResourceDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Index of the downloaded offline resource packages, by type. A sound package (type
 * ResourceDirs.getAudioSuffix()) is a file in the offline sound folder, named after its package,
 * in plain form a zip archive whose entries are the sound files named by their sound id. A sound
 * that is asked for is copied out into the sound folder, where later plays find it directly.
 */
public class LocalFileSearch {

    private static final String TAG = LocalFileSearch.class.getSimpleName();

    private static LocalFileSearch instance = new LocalFileSearch();

    /** type -> (package file name -> its archive) */
    private Map<String, Map<String, ZipFile>> packages = new HashMap<String, Map<String, ZipFile>>();

    public static LocalFileSearch getInstance() {
        return instance;
    }

    private LocalFileSearch() {
    }

    /**
     * Opens every package in the offline sound folder; unfinished downloads (.temp) and files that
     * are no archive are left out.
     */
    public synchronized void loadLocalFile() {
        closeLocalFile();
        Map<String, ZipFile> sounds = new HashMap<String, ZipFile>();
        File[] files = new File(FileManagerTool.getOfflineSoundDir()).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".temp")) {
                    try {
                        sounds.put(file.getName(), new ZipFile(file));
                    } catch (Exception e) {
                        Logger.warn(TAG, e);
                    }
                }
            }
        }
        packages.put(ResourceDirs.getAudioSuffix(), sounds);
    }

    public synchronized void closeLocalFile() {
        for (Map<String, ZipFile> typePackages : packages.values()) {
            for (ZipFile zip : typePackages.values()) {
                try {
                    zip.close();
                } catch (Exception e) {
                    Logger.warn(TAG, e);
                }
            }
        }
        packages.clear();
    }

    public synchronized boolean isLoadedLocalFile(String type, String packageName) {
        Map<String, ZipFile> typePackages = packages.get(type);
        return typePackages != null && typePackages.containsKey(packageName);
    }

    public synchronized boolean isSupportByType(String type) {
        Map<String, ZipFile> typePackages = packages.get(type);
        return typePackages != null && !typePackages.isEmpty();
    }

    /**
     * The path of the file with this id from a loaded package of the type, copied out into the
     * sound folder; null when no package holds it.
     */
    public synchronized String searchForFilePath(String type, String fileId) {
        Map<String, ZipFile> typePackages = packages.get(type);
        if (typePackages != null && fileId != null) {
            for (ZipFile zip : typePackages.values()) {
                ZipEntry entry = zip.getEntry(fileId);
                if (entry != null && !entry.isDirectory()) {
                    String path = FileManagerTool.getSoundDir() + fileId;
                    if (extract(zip, entry, new File(path))) {
                        return path;
                    }
                }
            }
        }
        return null;
    }

    private static boolean extract(ZipFile zip, ZipEntry entry, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            target.getParentFile().mkdirs();
            in = zip.getInputStream(entry);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            Logger.error(TAG, e);
            target.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }
}
