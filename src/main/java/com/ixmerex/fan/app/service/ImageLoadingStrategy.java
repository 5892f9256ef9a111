package com.ixmerex.fan.app.service;

import android.widget.ImageView;

/**
 * How a loaded image is fitted into its view.
 */
public enum ImageLoadingStrategy {
    CENTER_INSIDE(ImageView.ScaleType.CENTER_INSIDE);

    /**
     * The scale type is applied to the view before the placeholder is set.
     */
    final ImageView.ScaleType scaleType;

    ImageLoadingStrategy(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
