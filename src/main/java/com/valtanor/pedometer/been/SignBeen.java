/*
 * Holds one sign-in entry: a coin amount, a day label stored as a string, and whether that day is
 * signed.
 */
package com.valtanor.pedometer.been;

public class SignBeen
{
    private int coinNum;
    private String dayNum;
    private boolean isSign;

    public int getCoinNum()
    {
        return coinNum;
    }

    /**
     * The empty constructor leaves coinNum at 0, dayNum null and isSign false until the setters
     * fill them.
     */
    public SignBeen()
    {
    }


    public void setCoinNum(int coinNum)
    {
        this.coinNum = coinNum;
    }

    public String getDayNum()
    {
        return dayNum;
    }

    public void setDayNum(String dayNum)
    {
        this.dayNum = dayNum;
    }

    public boolean isSign()
    {
        return isSign;
    }

    public void setSign(boolean sign)
    {
        isSign = sign;
    }
}
