/*
 * Immutable event carrying one User, set in the constructor and read with getUser; the reference
 * is passed on as given.
 */
package com.valtanor.pedometer.been;

import com.miderix.modle.been.User;

/**
 * EventBus event: the user info was fetched again (MainActivity.getUserInfo(UPDATA_USERINFO)).
 */
public class UpdataUserInfoBeen {
    private User user;

    public UpdataUserInfoBeen(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
