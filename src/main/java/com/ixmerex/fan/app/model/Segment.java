/*
 * Holds a segment type, a home flag and a list of section names, and carries them through a
 * Parcel. writeToParcel writes the type's name, then the flag as 1 or 0, then the list. The
 * private constructor reads them back in exactly that order.
 */
package com.ixmerex.fan.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixmerex.fan.app.service.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's sections of one type, such as its demographics; the home segment is the one the
 * segments screen opens with.
 */
public class Segment implements Parcelable {
    private final UiUtil.SegmentType type;
    private final boolean home;
    private final List<String> sections;

    public Segment(UiUtil.SegmentType type, boolean home, List<String> sections) {
        this.type = type;
        this.home = home;
        this.sections = sections;
    }

    private Segment(Parcel in) {
        // valueOf throws if the stored name matches no SegmentType constant.
        type = UiUtil.SegmentType.valueOf(in.readString());
        // Any value other than 1 reads back as false.
        home = in.readInt() == 1;
        sections = new ArrayList<>();
        // readStringList fills the list it is given, so an empty list is created first.
        in.readStringList(sections);
    }

    public List<String> getSections() {
        return sections;
    }

    public boolean isEmpty() {
        return sections.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type.name());
        dest.writeInt(home ? 1 : 0);
        dest.writeStringList(sections);
    }

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };
}
