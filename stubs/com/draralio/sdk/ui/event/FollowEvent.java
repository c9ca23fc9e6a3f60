// Stand-in for the content SDK's events: a creator followed or unfollowed.
package com.draralio.sdk.ui.event;

import com.draralio.sdk.data.entity.Provider;

public class FollowEvent {
    private Provider provider;

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }
}
