/*
 * Keeps one integer as decimal text in a file under the application's files directory, so the
 * value survives restarts. loadShowSeq reads it back and writeToFile replaces it. Both find the
 * file through PedometerApplication.getInstance() on every call, and neither ever throws to the
 * caller.
 */
package com.valtanor.pedometer.util.adconfig;

import com.valtanor.pedometer.activity.PedometerApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the express-ad load sequence (AdSlot.setAdloadSeq) in a file across launches.
 */
public class ShowSeqUtils {
    private static final String FILE_NAME = "ad_show_seq";

    /**
     * The path is worked out again on each call rather than being cached.
     */
    private File file() {
        return new File(PedometerApplication.getInstance().getFilesDir(), FILE_NAME);
    }

    public int loadShowSeq() {
        try (InputStream in = new FileInputStream(file())) {
            byte[] buf = new byte[16];
            int len = in.read(buf);
            // Only one read of at most 16 bytes is made. A missing file, an empty file or text
            // that does not parse, such as "abc", all give 1.
            return len > 0 ? Integer.parseInt(new String(buf, 0, len).trim()) : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    public void writeToFile(int seq) {
        try (OutputStream out = new FileOutputStream(file())) {
            // Replaces the whole file with the digits, so writing 7 over "12" leaves "7". A
            // failure is only printed, and the old value stays.
            out.write(String.valueOf(seq).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
