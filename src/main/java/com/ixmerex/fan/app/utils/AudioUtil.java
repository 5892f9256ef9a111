package com.ixmerex.fan.app.utils;

import android.app.Activity;

import com.ixmerex.fan.app.model.AudioResource;
import com.ixmerex.fan.model.realm.Audio;
import com.ixmerex.fan.model.realm.Promotion;

/**
 * Turns a promotion's first audio clip into something the audio player can play.
 */
public class AudioUtil {
    private final Promotion promotion;

    public AudioUtil(Promotion promotion, Activity activity) {
        this.promotion = promotion;
    }

    public AudioResource generateAudioResource() {
        // The promotion must have at least one audio clip. Only the first clip is used.
        Audio audio = promotion.getAudio().get(0);
        return new AudioResource(audio.getTitle(), audio.getUrl());
    }
}
