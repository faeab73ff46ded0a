/*
 * Appends timestamped lines to a per-day log file and also writes them to logcat; every caller
 * shares the one static, synchronized entry point.
 */
package cn.com.pelribex.xiaomancall.util;

import android.util.Log;

import cn.com.pelribex.xiaomancall.AppPaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志: each line goes to logcat and to one file per day under AppPaths.LOG_DIR, the files the
 * log upload collects.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    /**
     * Synchronized, since the voice thread, the socket and the main thread all write. A failed
     * write only reaches logcat.
     */
    public static synchronized void log(String msg) {
        Log.d(TAG, msg);
        // One Date feeds both the file name and the line stamp, so a line written at midnight
        // lands in the file whose day matches its stamp.
        Date now = new Date();
        File dir = new File(AppPaths.LOG_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now) + ".log");
        // The true flag opens the file in append mode, so each call adds one line and never
        // truncates the day's file.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write log failed", e);
        }
    }
}
