/*
 * Converts a step count to kilometres and kilocalories using the fixed step length and weight.
 */
package com.valtanor.pedometer.util;

import java.text.DecimalFormat;

/**
 * 步数换算: 每步0.6米, 按60公斤体重计算消耗
 */
public class RunUtils {
    private static final float STEP_LENGTH = 0.6f;
    private static final float WEIGHT = 60f;

    /**
     * @return 公里数, 如 "3.00"
     */
    public static String getDistanceByStep(long step) {
        // Example: 1234 steps gives 1234 × 0.6 / 1000 = 0.7404, formatted "0.74".
        return new DecimalFormat("0.00").format(step * STEP_LENGTH / 1000);
    }

    /**
     * @return 千卡
     */
    public static int getCalorieByStep(long step) {
        // Example: 10000 steps gives 60 × 10000 × 0.6 / 1000 × 1.036 = 372.96, truncated to 372.
        return (int) (WEIGHT * step * STEP_LENGTH / 1000 * 1.036f);
    }
}
