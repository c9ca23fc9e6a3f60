// Stand-in for the content SDK's number helper: counts of ten thousand and more as "1.2w".
package com.draralio.sdk.common.util;

import java.util.Locale;

public class YLMathUtil {
    public static String toRoundString(long num) {
        if (num < 10000) return String.valueOf(num);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }
}
