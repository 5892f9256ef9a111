/*
 * Dagger component that MainApplication creates; it injects EventDetailActivity's fields.
 */
package com.ixmerex.fan.app;

import com.ixmerex.fan.app.activity.EventDetailActivity;

import dagger.Component;

@Component
public interface AppComponent {
    void inject(EventDetailActivity activity);
}
