package com.ixmerex.fan.app.model.presenter;

/**
 * Presents the state of the audio player to a screen.
 */
public interface MediaPlayerPresenter {
}
