// Stand-in for AndroidMp3Recorder's MP3Recorder (microphone and lame encoder): this host has no microphone, so no file is written.
package com.czt.mp3recorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File file;

    public MP3Recorder(File file) {
        this.file = file;
    }

    /** start: there is no microphone to record from. */
    public void a() throws IOException {
        throw new IOException("no microphone to record " + file);
    }

    /** stop */
    public void d() {
    }
}
