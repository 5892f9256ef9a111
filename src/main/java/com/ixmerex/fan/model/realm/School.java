/*
 * Holds the school-level part of the loaded data: its id, name and map URL, the enabled feature
 * keys, the More menu rows, and two plain lists of strings. Each getter returns the stored
 * reference as is, so a list or menu that was never set comes back as null.
 */
package com.ixmerex.fan.model.realm;

import java.util.List;

public class School {
    private String id;
    private String name;
    private String mapUrl;
    /**
     * Keys of the features the school has turned on, see EnabledFeaturesUtil.
     */
    private List<String> features;
    private MoreMenuItems moreMenuItems;
    private List<String> demographics;
    private List<String> eventTypes;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public List<String> getFeatures() {
        return features;
    }

    public MoreMenuItems getMoreMenuItems() {
        return moreMenuItems;
    }

    public List<String> getDemographics() {
        return demographics;
    }

    public List<String> getEventTypes() {
        return eventTypes;
    }
}
