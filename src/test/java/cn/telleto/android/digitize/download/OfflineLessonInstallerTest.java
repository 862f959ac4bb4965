/*
 * Sets up a lesson package as half downloaded: a 512-byte temp file and a stored record for 2048
 * bytes. It parses a one-lesson group and refreshes the lesson statuses from the records. It
 * checks the status, progress and key the lesson gets.
 */
package cn.telleto.android.digitize.download;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.telleto.android.digitize.dao.DataBaseTool;
import cn.telleto.android.digitize.dao.DownloadDao;
import cn.telleto.android.digitize.lesson.LessonGroup;
import cn.telleto.android.digitize.lesson.LessonParser;
import cn.telleto.android.digitize.tools.FileManagerTool;

/**
 * A half-downloaded lesson package is shown paused, with the progress its temp file and
 * stored record give.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLessonInstallerTest {

    @Test
    public void partlyDownloadedLessonShowsPausedWithProgress() throws Exception {
        new File(FileManagerTool.getDownloadDir()).mkdirs();
        String temp = FileManagerTool.getDownloadDir() + "l1.zip.temp";
        RandomAccessFile file = new RandomAccessFile(temp, "rw");
        // 512 of 2048 bytes gives 512 × 100 / 2048 = 25 percent.
        file.setLength(512);
        file.close();
        DataBaseTool.closeAll();
        DownloadDao.createTables();
        PackageRecord record = new PackageRecord();
        record.name = "l1.zip";
        record.kind = 1;
        record.totalSize = 2048;
        record.filePath = temp;
        record.downloadUrl = "http://127.0.0.1:9/l1.zip";
        // With package type 0, the key becomes "l1.zip" + "0" = "l1.zip0".
        record.packageType = 0;
        DownloadDao.insertPackage(record);

        List groups = LessonParser.parseLessons("[{\"id\":\"g\",\"word\":\"Lessons\",\"size\":\"1MB\","
                + "\"sub_id\":[{\"id\":\"l1\",\"word\":\"One\",\"size\":2048,\"packagename\":\"l1.zip\"}]}]");
        List lessons = ((LessonGroup) groups.get(0)).getSubLessons();
        // The lesson's packagename equals the record's name "l1.zip".
        OfflineLessonInstaller.refreshPackageStatus(lessons);

        DownloadItem lesson = (DownloadItem) lessons.get(0);
        // The test expects 2 for the paused state.
        assertEquals(2, lesson.status);
        assertEquals(25, lesson.progress);
        assertEquals("l1.zip0", lesson.key);
    }
}
