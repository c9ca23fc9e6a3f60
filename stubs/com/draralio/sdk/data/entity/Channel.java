// Stand-in for the content SDK's data layer: a feed channel.
package com.draralio.sdk.data.entity;

import java.io.Serializable;

public class Channel implements Serializable {
    public String id;
    public String name;
}
