/*
 * Wraps a list of RunConfigBeen.Result entries in one event object. The list is set at
 * construction and can be swapped later through the setter.
 */
package com.valtanor.pedometer.been;

import com.miderix.modle.been.RunConfigBeen;

import java.util.List;

public class RefreshRunConfigEvent
{
    /**
     * Stored by reference, so the holder and any receiver of the event see the same list instance.
     */
    private List<RunConfigBeen.Result> runConfigBeenList;

    public RefreshRunConfigEvent(List<RunConfigBeen.Result> runConfigBeenList)
    {
        this.runConfigBeenList = runConfigBeenList;
    }

    public List<RunConfigBeen.Result> getRunConfigBeenList()
    {
        return runConfigBeenList;
    }

    public void setRunConfigBeenList(List<RunConfigBeen.Result> runConfigBeenList)
    {
        this.runConfigBeenList = runConfigBeenList;
    }
}
