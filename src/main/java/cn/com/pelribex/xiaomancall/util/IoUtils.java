/*
 * Closes any number of streams in one call, skipping nulls and swallowing each IOException so the
 * remaining streams still get closed.
 */
package cn.com.pelribex.xiaomancall.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

    /**
     * Closes each stream that is not null and ignores the errors.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
