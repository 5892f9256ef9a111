package com.ixmerex.fan.model.realm;

import io.realm.RealmList;

import java.util.List;

/**
 * The school's More menu rows, in the order they are shown.
 */
public class MoreMenuItems {
    private RealmList<MenuItem> items;

    public List<MenuItem> getAsList() {
        // Never null: a missing list comes back as a new empty one, which is not stored.
        return items == null ? new RealmList<>() : items;
    }
}
