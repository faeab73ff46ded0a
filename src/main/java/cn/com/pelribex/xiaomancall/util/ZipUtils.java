/*
 * Extracts a zip file into a folder entry by entry, streaming each file through one 4 KB buffer.
 */
package cn.com.pelribex.xiaomancall.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /**
     * 解压到 destDir, keeping the paths inside the archive. An entry that would land outside
     * destDir stops the unzip with an IOException.
     */
    public static void unzip(File zip, String destDir) throws IOException {
        File dir = new File(destDir);
        // The trailing separator makes a sibling folder such as destDir2 fail the prefix check
        // instead of matching destDir.
        String base = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[4096];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry like "../x" resolves outside
                // base and is refused before anything is written.
                if (!out.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are created here because a file entry may come before its
                // directory entry, or without one.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    // read returns -1 at the end of the current entry, not the archive; the next
                    // getNextEntry then moves on.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
