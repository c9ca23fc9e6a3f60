/*
 * Converts step counts to coins, and coins to a money amount formatted as text.
 */
package com.valtanor.pedometer.constants;

public class CoinConstance
{
    public final static int RATE = 10000;
    public final static int RATE_COMLETE_TASK = 10;
    /**
     * Divides by RATE_COMLETE_TASK (10) using long integer division, then casts the result to int.
     * Remainders are dropped: 1234 steps give 123 coins and 9 steps give 0.
     */
    public static int stepToCoin(long currentStep)
    {
        return ((int) (currentStep / RATE_COMLETE_TASK));
    }

    /**
     * Divides by RATE (10000) and keeps two decimals, so 15000 coins give 1.5, shown as "1.50".
     * String.format here uses the default locale, so the decimal separator can differ between
     * devices.
     */
    public static String coinTomoney(double coinNum)
    {
        double d=coinNum/RATE;
        return String.format("%.2f",d);//保留两位小数
    }
}
