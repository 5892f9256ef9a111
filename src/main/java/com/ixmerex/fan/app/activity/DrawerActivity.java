package com.ixmerex.fan.app.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.navigation.NavigationActivity;
import com.ixmerex.fan.model.realm.School;

/**
 * A screen opened from the More menu, titled with the arena's name or its own title.
 */
public abstract class DrawerActivity extends BaseActivity {

    public static <T extends DrawerActivity> void launch(Activity activity, Class<T> screen) {
        launch(activity, screen, null);
    }

    /**
     * The activity must be a NavigationActivity, or the cast throws ClassCastException.
     */
    public static <T extends DrawerActivity> void launch(Activity activity, Class<T> screen, @Nullable Bundle extras) {
        ((NavigationActivity) activity).navigateToNewScreen(screen, extras);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.screen_plain;
    }

    /**
     * Whether the title is the arena's name rather than the screen's own.
     */
    public boolean isSetArenaTitle() {
        return false;
    }

    /**
     * The screen's own title, or 0 for none.
     */
    protected abstract int title();

    @Override
    protected void setupToolbar() {
        ActionBar actionBar = ((AppCompatActivity) getLifecycleActivity()).getSupportActionBar();
        if (actionBar == null) {
            // Without an action bar there is nothing to title.
            return;
        }
        School school = App.dataService().fetchSchool();
        // The arena name is used only when the screen asks for it and a school is stored.
        // Otherwise the screen's own title is used; with 0, the title is left unchanged.
        if (isSetArenaTitle() && school != null) {
            actionBar.setTitle(school.getName());
        } else if (title() != 0) {
            actionBar.setTitle(title());
        }
    }
}
