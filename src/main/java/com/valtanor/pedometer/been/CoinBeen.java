/*
 * Holds a single integer coin count, read and written through a plain getter and setter.
 */
package com.valtanor.pedometer.been;

public class CoinBeen
{

    private int coinNum;


    public int getCoinNum()
    {
        return coinNum;
    }

    public void setCoinNum(int coinNum)
    {
        this.coinNum = coinNum;
    }
}
