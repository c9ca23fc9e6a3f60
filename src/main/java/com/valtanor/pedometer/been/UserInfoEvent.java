/*
 * Packs a User together with four outcome flags: sign-in, step money, task and random get. The
 * constructor takes all five values, and each one has its own getter and setter.
 */
package com.valtanor.pedometer.been;

import com.miderix.modle.been.User;

public class UserInfoEvent
{
    /**
     * Declared with the fully qualified name even though the type is imported; both spellings
     * refer to the same User class.
     */
    private com.miderix.modle.been.User user;
    private boolean isSignSuccess;
    private boolean isStepMoneySeccess;
    private boolean isTaskSuccess;
    private boolean isRandomGetSuccess;

    /**
     * The four booleans are positional and share a type, so the compiler will not catch swapped
     * arguments. Callers must pass them in the order sign, step money, task, random get.
     */
    public UserInfoEvent(com.miderix.modle.been.User user, boolean isSignSuccess, boolean isStepMoneySeccess, boolean isTaskSuccess, boolean isRandomGetSuccess)
    {
        this.user = user;
        this.isSignSuccess = isSignSuccess;
        this.isStepMoneySeccess = isStepMoneySeccess;
        this.isTaskSuccess = isTaskSuccess;
        this.isRandomGetSuccess = isRandomGetSuccess;
    }

    public boolean isRandomGetSuccess()
    {
        return isRandomGetSuccess;
    }

    public void setRandomGetSuccess(boolean randomGetSuccess)
    {
        isRandomGetSuccess = randomGetSuccess;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public boolean isSignSuccess()
    {
        return isSignSuccess;
    }

    public void setSignSuccess(boolean signSuccess)
    {
        isSignSuccess = signSuccess;
    }

    public boolean isStepMoneySeccess()
    {
        return isStepMoneySeccess;
    }

    public void setStepMoneySeccess(boolean stepMoneySeccess)
    {
        isStepMoneySeccess = stepMoneySeccess;
    }

    public boolean isTaskSuccess()
    {
        return isTaskSuccess;
    }

    public void setTaskSuccess(boolean taskSuccess)
    {
        isTaskSuccess = taskSuccess;
    }
}
