/*
 * Keeps at most one MediaPlayer in a static field. Opening a resource releases the previous
 * player, then prepares the new one asynchronously and starts it from the prepared callback. stop
 * releases the player and clears the field, so isPlaying then reports false.
 */
package com.ixmerex.fan.app.activity.audio_player;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.ixmerex.fan.app.model.AudioResource;

import java.io.IOException;

/**
 * Plays one audio stream at a time, for the whole app.
 */
public final class AudioPlayer {
    private static final String TAG = "AudioPlayer";
    private static MediaPlayer mediaPlayer;

    private AudioPlayer() {
    }

    /**
     * Stops what is playing and plays the resource's stream once it is prepared.
     */
    public static void OpenAudioPlayer(Activity activity, AudioResource audioResource) {
        // Releasing first keeps two streams from ever playing at once.
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        // prepareAsync returns at once, so playback begins only when this listener runs.
        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
        try {
            mediaPlayer.setDataSource(audioResource.getUrl());
            mediaPlayer.prepareAsync();
            Log.i(TAG, "playing " + audioResource.getTitle());
        } catch (IOException e) {
            Log.e(TAG, "cannot play " + audioResource.getUrl(), e);
            // If the data source cannot be set, the half-built player is released and nothing is
            // left playing.
            stop();
        }
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
