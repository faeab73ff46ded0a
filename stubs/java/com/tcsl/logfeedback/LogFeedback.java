// Stand-in for the maker's log-upload service com.tcsl.logfeedback (not served; it contacts no
// server): keeps the log dir to a number of days, and packs its log files with the sender's
// details into a zip in the app's cache dir, which is the upload.
package com.tcsl.logfeedback;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import io.reactivex.Observable;

public class LogFeedback {
    private static Context context;
    private static String logDir;
    private static File packed;

    /** Remembers the log dir and deletes its files older than keepDays. */
    public static void init(Context context, String logDir, int keepDays) {
        LogFeedback.context = context.getApplicationContext();
        LogFeedback.logDir = logDir;
        File[] files = new File(logDir).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(keepDays);
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    /** On subscribe: the zip of the logs and the details, or a FeedbackException without logs. */
    public static Observable<Object> upload(FeedbackInfo info) {
        return Observable.fromCallable(() -> {
            File[] files = new File(logDir).listFiles(File::isFile);
            if (files == null || files.length == 0) {
                throw new FeedbackException("没有可上传的日志");
            }
            File zip = new File(context.getCacheDir(), "feedback.zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("feedback.txt"));
                String details = "phone=" + info.phone + "\nappVersion=" + info.appVersion
                        + "\nshopName=" + info.shopName + "\nappName=" + info.appName
                        + "\ndeviceId=" + info.deviceId + "\nremark=" + info.remark + "\n";
                out.write(details.getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[8192];
                for (File file : files) {
                    out.putNextEntry(new ZipEntry(file.getName()));
                    try (InputStream in = new FileInputStream(file)) {
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            packed = zip;
            return zip;
        });
    }

    /** Deletes the packed zip. */
    public static void onUploadSuccess() {
        if (packed != null) {
            packed.delete();
            packed = null;
        }
    }
}
