/*
 * Builds a Segment from the school the data service holds. The demographics type takes the
 * school's demographics and any other type takes its event types. A missing school or a missing
 * list gives an empty list.
 */
package com.ixmerex.fan.app.model;

import android.content.Context;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.model.realm.School;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds segments from the school's demographics and event types.
 */
public class SegmentManager {

    public SegmentManager(Context context) {
    }

    public Segment buildSegmentsFor(UiUtil.SegmentType type, boolean home) {
        School school = App.dataService().fetchSchool();
        List<String> sections = null;
        if (school != null) {
            sections = type == UiUtil.SegmentType.DEMOGRAPHICS ? school.getDemographics() : school.getEventTypes();
        }
        // The copy keeps the segment's list separate from the school's own list.
        return new Segment(type, home, sections == null ? new ArrayList<>() : new ArrayList<>(sections));
    }
}
