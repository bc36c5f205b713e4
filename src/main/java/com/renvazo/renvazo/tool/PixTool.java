package com.renvazo.renvazo.tool;

import java.math.BigInteger;

/**
 * Version numbers.
 */
public class PixTool {

    /**
     * Compares two dotted version numbers part by part, numerically where both parts are numbers:
     * 1 when version1 is newer, -1 when it is older, 0 when they are equal ("1.2" equals "1.2.0").
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int count = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < count; i++) {
            String part1 = i < parts1.length ? parts1[i].trim() : "0";
            String part2 = i < parts2.length ? parts2[i].trim() : "0";
            int result;
            if (part1.matches("\\d+") && part2.matches("\\d+")) {
                result = new BigInteger(part1).compareTo(new BigInteger(part2));
            } else {
                result = part1.compareTo(part2);
            }
            if (result != 0) {
                return result > 0 ? 1 : -1;
            }
        }
        return 0;
    }
}
