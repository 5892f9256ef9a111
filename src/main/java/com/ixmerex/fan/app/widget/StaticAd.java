package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixmerex.fan.app.R;

/**
 * Stand-in for the sponsor ad: it fetches no ad and shows a placeholder sponsor image with no
 * link.
 */
public class StaticAd extends AppCompatImageView {
    /**
     * Set before setupAd so that its log line names it; 0 until set.
     */
    private int source;

    public StaticAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(int source) {
        this.source = source;
    }

    /**
     * Placement and source are only logged; every call shows the same placeholder image and makes
     * the view visible, whatever it was before.
     */
    public void setupAd(String placement) {
        Log.i("StaticAd", "ad " + placement + " from source " + source);
        setImageResource(R.drawable.ph_sponsor);
        setVisibility(VISIBLE);
    }

    /**
     * The page the ad links to; the stand-in links nowhere.
     */
    public String getUrl() {
        return null;
    }
}
