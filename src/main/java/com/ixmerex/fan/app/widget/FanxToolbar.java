/*
 * Tints the toolbar's title and subtitle, and on the first init adds a button at the end that
 * stops the shared audio player. The button shows only while the player reports playing. The
 * toolbar does not watch the player, so callers must refresh it through setMediaPlayerButtonState.
 */
package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.activity.audio_player.AudioPlayer;

/**
 * The app's toolbar in its colours, with a button that stops the audio player while it plays.
 */
public class FanxToolbar extends Toolbar {
    private ImageView mediaPlayerButton;

    public FanxToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        int tint = getResources().getColor(R.color.navbar_2_icon_tint, null);
        setTitleTextColor(tint);
        setSubtitleTextColor(tint);
        // This null check lets init run again without adding a second button.
        if (mediaPlayerButton == null) {
            mediaPlayerButton = new ImageView(getContext());
            mediaPlayerButton.setImageResource(R.drawable.ic_audio);
            mediaPlayerButton.setContentDescription(getContext().getString(R.string.stop_audio));
            mediaPlayerButton.setOnClickListener(v -> {
                AudioPlayer.stop();
                // After stop, isPlaying is false, so this call hides the button.
                setMediaPlayerButtonState();
            });
            addView(mediaPlayerButton, new Toolbar.LayoutParams(Gravity.END));
        }
        setMediaPlayerButtonState();
    }

    /**
     * Shows the button only while audio plays.
     */
    public void setMediaPlayerButtonState() {
        if (mediaPlayerButton != null) {
            mediaPlayerButton.setVisibility(AudioPlayer.isPlaying() ? View.VISIBLE : View.GONE);
        }
    }
}
