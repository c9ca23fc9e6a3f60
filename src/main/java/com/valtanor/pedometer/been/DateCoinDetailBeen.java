/*
 * Pairs one date string with the list of MoneyLogBeen.Result entries that belong to it. The
 * constructor sets both values, and setters can replace either one later.
 */
package com.valtanor.pedometer.been;

import com.miderix.modle.been.MoneyLogBeen;

import java.util.List;

public class DateCoinDetailBeen
{
    private String date;
    /**
     * The constructor and setter store the caller's list reference without copying it, so later
     * changes to that list show through the getter.
     */
    private List<MoneyLogBeen.Result> resultList;

    public DateCoinDetailBeen(String date, List<MoneyLogBeen.Result> resultList)
    {
        this.date = date;
        this.resultList = resultList;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public List<MoneyLogBeen.Result> getResultList()
    {
        return resultList;
    }

    public void setResultList(List<MoneyLogBeen.Result> resultList)
    {
        this.resultList = resultList;
    }
}
