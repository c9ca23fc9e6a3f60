/*
 * Wraps one File fixed at construction; this holder never changes it.
 */
package com.valtanor.pedometer.been;

import java.io.File;

/**
 * One picture tile of a feedback: its local file ("add.png" for the add tile).
 */
public class FeedbackImgBeen {
    private File file;

    public FeedbackImgBeen(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
