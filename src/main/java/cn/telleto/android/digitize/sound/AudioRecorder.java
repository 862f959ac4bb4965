/*
 * Records audio into MP3 files one at a time, using static state shared by the whole process.
 * startRecording writes a temporary "<soundId>_tmp.mp3" in the record directory, and stopRecording
 * renames it to the bare soundId or deletes it. Both hold one lock, so a start and a stop never
 * interleave.
 */
package cn.telleto.android.digitize.sound;

import cn.telleto.android.digitize.dao.LocalDao;
import cn.telleto.android.digitize.tools.FileManagerTool;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.io.IOException;

/**
 * 音频录制和存储到指定路径.
 * 
 *
 */
public class AudioRecorder {

    /** 日志标记. */
    private static final String logTag = AudioRecorder.class.getSimpleName();

    /** 录音机. */
    private static MP3Recorder recorder;

    /** 是否正在录音. */
    private static boolean recording = false;

    /** 同步锁. */
    private static Object lock = new Object();

    /**
     * 是否正在录音.
     * 
     * @return 是否正在录音
     */
    public static boolean isRecording() {
        return recording;
    }

    /**
     * 开始录音.
     * 
     * @param soundId 声音id
     * @return 是否成功
     */
    public static boolean startRecording(final String soundId) {
        synchronized (lock) {
            // A recording that is still running is stopped without saving before the new one
            // starts.
            if (recording) {
                stopRecording(soundId, false);
            }
            String recordPath = getRecordDirectory() + soundId + "_tmp.mp3";
            FileManagerTool.deleteFileOrDir(recordPath);
            try {
                recorder = new MP3Recorder(new File(recordPath));
                recorder.a();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            recording = true;
            return true;
        }
    }

    /**
     * 音频录制结束.
     * 
     * @param soundId 音频ID
     * @param isSave 是否保存
     * @return 保存文件路径
     */
    public static String stopRecording(String soundId, boolean isSave) {
        synchronized (lock) {
            String fileSavePath = "";
            // The saved path comes back only when a recording was running, isSave is true and the
            // rename produced the target. Every other case returns an empty string.
            if (recording && recorder != null) {
                recorder.d();
                recorder = null;
                recording = false;
                String tmpRecordPath = getRecordDirectory() + soundId + "_tmp.mp3";
                fileSavePath = getRecordDirectory() + soundId + "";
                if (isSave && FileManagerTool.fileExists(tmpRecordPath)) {
                    // An older file with the same soundId is deleted first so that the rename can
                    // take its name.
                    FileManagerTool.deleteFileOrDir(fileSavePath);
                    FileManagerTool.renameFile(tmpRecordPath, fileSavePath);
                    if (!FileManagerTool.fileExists(fileSavePath)) {
                        fileSavePath = "";
                    }
                } else {
                    FileManagerTool.deleteFileOrDir(tmpRecordPath);
                    fileSavePath = "";
                }
            }
            return fileSavePath;
        }
    }

    /**
     * 获得录制路径.
     * 
     * @return 录制路径
     */
    public static String getRecordDirectory() {
        String childDir = "";
        try {
            childDir = LocalDao.getUserInfo().uid + File.separator;
        } catch (Exception e) {
            // 取不到用户目录时使用录音根目录
        }
        String dir = FileManagerTool.getRecordDir() + childDir + File.separator;
        if (!FileManagerTool.fileExists(dir)) {
            // mkdir makes only the last folder; if a parent is missing it returns false without
            // throwing.
            new File(dir).mkdir();
        }
        return dir;
    }
}
