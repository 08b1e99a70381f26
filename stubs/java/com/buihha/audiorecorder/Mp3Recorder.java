/*
 * Stand-in for com.buihha.audiorecorder.Mp3Recorder (an AudioRecord + LAME MP3 recorder, not served
 * by any registry). There is no microphone here: it records nothing, but on stop it writes a real MP3
 * file of silence as long as the recording lasted, so the app's length checks, playback and upload
 * work on a genuine file.
 */
package com.buihha.audiorecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Mp3Recorder {
    /** One MPEG-1 Layer III frame: 44.1 kHz, 32 kbit/s, mono, no padding: 104 bytes, 1152 samples. */
    private static final int FRAME_BYTES = 144 * 32000 / 44100;
    private static final double FRAME_MILLIS = 1152 * 1000.0 / 44100;
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x10, (byte) 0xC0};

    private File file;
    private long startedAt;

    /** Starts "recording" into dir/name (the folder is made when missing). */
    public void startRecording(String dir, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("can't make " + dir);
        }
        file = new File(folder, name);
        startedAt = System.currentTimeMillis();
        writeSilence(file, 0);
    }

    /** Ends the recording: the file then holds silence of the elapsed length. Does nothing when not recording. */
    public void stopRecording() {
        if (file == null) {
            return;
        }
        try {
            writeSilence(file, System.currentTimeMillis() - startedAt);
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = null;
    }

    private static void writeSilence(File file, long millis) throws IOException {
        int frames = (int) Math.round(millis / FRAME_MILLIS);
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
    }
}
