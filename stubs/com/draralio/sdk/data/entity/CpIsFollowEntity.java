// Stand-in for the content SDK's data layer: whether the user follows each asked creator (islike 1).
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

public class CpIsFollowEntity extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Follow> cp;
    }

    public static class Follow {
        public String id;
        public int islike;
    }
}
