/*
 * Carries a snapshot of a run: a stop flag, the elapsed time both as whole seconds and as display
 * text, a step count and a distance string. There is no constructor, so every value starts at
 * false, 0 or null until a setter assigns it.
 */
package com.valtanor.pedometer.been;

public class RunDataEvent
{
    private boolean isStop;

    public boolean isStop()
    {
        return isStop;
    }

    public void setStop(boolean stop)
    {
        isStop = stop;
    }

    public int getRunTimeSecond()
    {
        return runTimeSecond;
    }

    public void setRunTimeSecond(int runTimeSecond)
    {
        this.runTimeSecond = runTimeSecond;
    }

    /**
     * Elapsed seconds. runTime is set separately, and this class never keeps the two in step, so
     * callers must set both.
     */
    private int runTimeSecond;

    private String runTime;

    public String getRunTime()
    {
        return runTime;
    }

    public void setRunTime(String runTime)
    {
        this.runTime = runTime;
    }

    public int getStep()
    {
        return step;
    }

    public void setStep(int step)
    {
        this.step = step;
    }

    public String getDistance()
    {
        return distance;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    private int step;
    /**
     * Distance is kept as text, so no unit or number format is enforced here.
     */
    private String distance;
}
