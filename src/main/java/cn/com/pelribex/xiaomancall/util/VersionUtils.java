/*
 * Orders two dotted version strings numerically where it can, so callers can tell whether a served
 * version is newer than their own.
 */
package cn.com.pelribex.xiaomancall.util;

import java.math.BigInteger;

public class VersionUtils {

    /**
     * Compares dotted versions part by part, so 1.1.10 is newer than 1.1.3; a missing part counts
     * as 0. A part that is not all digits is compared as text. Below, at or above zero as version
     * is older than, the same as or newer than other.
     */
    public static int compare(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0";
            String otherPart = i < otherParts.length ? otherParts[i] : "0";
            // BigInteger keeps a long run of digits from overflowing. Mixed parts fall back to
            // String.compareTo, so "10" against "9a" compares the characters '1' and '9' and comes
            // out negative.
            int result = part.matches("\\d+") && otherPart.matches("\\d+")
                    ? new BigInteger(part).compareTo(new BigInteger(otherPart)) : part.compareTo(otherPart);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
