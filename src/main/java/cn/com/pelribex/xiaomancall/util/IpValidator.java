package cn.com.pelribex.xiaomancall.util;

public class IpValidator {

    /**
     * Dotted IPv4: four parts of 0 to 255, digits only, without leading zeros.
     */
    public static boolean isValid(String ip) {
        if (ip == null) {
            return false;
        }
        // The -1 limit keeps trailing empty strings, so "1.2.3.4." splits into five parts and
        // fails the count check instead of passing.
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            // Capping a part at three digits keeps parseInt in int range; "0" passes, while "01"
            // and "" fail here.
            if (part.isEmpty() || part.length() > 3 || (part.length() > 1 && part.charAt(0) == '0')) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            // "256" passes the length and digit checks but fails here.
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
