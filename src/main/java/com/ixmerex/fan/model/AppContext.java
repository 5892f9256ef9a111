package com.ixmerex.fan.model;

import com.ixmerex.fan.app.model.ViewType;

import org.parceler.Parcel;

/**
 * Says which screen to show and for what: the view type, the item's id and its parent's id. It
 * travels between screens wrapped by Parceler under the "appContext" argument.
 */
@Parcel
public class AppContext {
    /**
     * Fields stay package-private so Parceler's generated code can reach them without reflection.
     */
    String id;
    String parentId;
    String activeSubTab;
    ViewType viewType;
    PlaceSubTypeEnum placeSubTypeEnum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Parent id and active sub tab have no setters here; they get their values by field access.
     */
    public String getParentId() {
        return parentId;
    }

    public String getActiveSubTab() {
        return activeSubTab;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public void setPlaceSubTypeEnum(PlaceSubTypeEnum placeSubTypeEnum) {
        this.placeSubTypeEnum = placeSubTypeEnum;
    }
}
