/*
 * Carries a single flag, set at construction and changeable later, that tells whoever receives the
 * object whether to refresh the walk fragment.
 */
package com.valtanor.pedometer.been;

public class UpdateFragmentBeen
{
    private boolean isUpdateWalkfragment;

    public UpdateFragmentBeen(boolean isUpdateWalkfragment)
    {
        this.isUpdateWalkfragment = isUpdateWalkfragment;
    }

    public boolean isUpdateWalkfragment()
    {
        return isUpdateWalkfragment;
    }

    public void setUpdateWalkfragment(boolean updateWalkfragment)
    {
        isUpdateWalkfragment = updateWalkfragment;
    }
}
