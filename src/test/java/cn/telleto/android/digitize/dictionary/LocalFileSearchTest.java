/*
 * Packs one sound entry into an offline audio package, loads the packages through LocalFileSearch,
 * and checks that the entry is found by name and written out to the sound folder, while an absent
 * name gives null.
 */
package cn.telleto.android.digitize.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.telleto.android.digitize.tools.FileManagerTool;
import cn.telleto.android.digitize.tools.ResourceDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalFileSearchTest {

    @Test
    public void soundComesOutOfTheOfflinePackage() throws Exception {
        File dir = new File(FileManagerTool.getOfflineSoundDir());
        dir.mkdirs();
        // The package is a zip named en_sound.audio. Its single entry, s1001, holds the text
        // "mp3".
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "en_sound.audio")));
        zip.putNextEntry(new ZipEntry("s1001"));
        zip.write("mp3".getBytes("UTF-8"));
        zip.close();

        LocalFileSearch search = LocalFileSearch.getInstance();
        search.loadLocalFile();
        // Packages are checked and searched by the audio suffix as their type.
        String type = ResourceDirs.getAudioSuffix();
        assertTrue(search.isLoadedLocalFile(type, "en_sound.audio"));
        String path = search.searchForFilePath(type, "s1001");
        // A found entry comes back as a path in the sound folder named after the entry, and
        // reading that file gives the packed text.
        assertEquals(FileManagerTool.getSoundDir() + "s1001", path);
        assertEquals("mp3", FileManagerTool.readFileText(path));
        // A name the package does not contain gives null, not a path.
        assertNull(search.searchForFilePath(type, "s1002"));
        // The loaded packages are closed again at the end of the test.
        search.closeLocalFile();
    }
}
