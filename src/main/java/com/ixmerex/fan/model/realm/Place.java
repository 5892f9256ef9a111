/*
 * Holds a place's id, name, parent id and subtype. DataService.fetchPlacesBySubType keeps places
 * whose subtype and parent id match, then sorts them by name when asked.
 */
package com.ixmerex.fan.model.realm;

import com.ixmerex.fan.model.PlaceSubTypeEnum;

public class Place {
    private String id;
    private String name;
    private String parentId;
    private PlaceSubTypeEnum subType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public PlaceSubTypeEnum getSubType() {
        return subType;
    }
}
