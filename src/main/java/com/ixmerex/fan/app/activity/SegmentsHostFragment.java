/*
 * Lists the sections of the Segment stored under the fragment's "segment" argument, one per line,
 * in the page's screen text view, and supplies the sections string as the page title.
 */
package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.model.Segment;

/**
 * Shows the sections of the segment it was opened with, under its "segment" argument.
 */
public class SegmentsHostFragment extends DrawerActivity {

    @Override
    protected int title() {
        return R.string.sections;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Segment segment = getArguments().getParcelable("segment");
        TextView sections = view.findViewById(R.id.screenText);
        // TextUtils.join puts a newline between entries, so ["A", "B"] shows as two lines; an
        // empty list gives empty text, yet the view is still made visible.
        sections.setText(TextUtils.join("\n", segment.getSections()));
        sections.setVisibility(View.VISIBLE);
    }
}
