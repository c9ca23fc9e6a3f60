/*
 * Bundles a numbers string, a percentage and a table number. The constructor sets all three, and
 * each has a getter and setter.
 */
package com.valtanor.pedometer.been;

public class LuckyPctBeen
{
    /**
     * These fields are package-private rather than private, so classes in this package can read or
     * change them without the accessors.
     */
    String nums;
    int pct;

    public LuckyPctBeen(String nums, int pct, int table)
    {
        this.nums = nums;
        this.pct = pct;
        this.table = table;
    }

    int table;

    public int getTable()
    {
        return table;
    }

    public void setTable(int table)
    {
        this.table = table;
    }


    public String getNums()
    {
        return nums;
    }

    /**
     * Replaces the stored text as given; null is accepted.
     */
    public void setNums(String nums)
    {
        this.nums = nums;
    }

    public int getPct()
    {
        return pct;
    }

    public void setPct(int pct)
    {
        this.pct = pct;
    }
}
