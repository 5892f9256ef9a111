package com.ixmerex.fan.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixmerex.fan.model.AppContext;

import org.parceler.Parcels;

/**
 * Base of the app's screens: it shows the screen's layout, makes the layout's toolbar, if it has
 * one, the action bar, and lets the screen set the toolbar up once its views are bound.
 */
public abstract class BaseActivity extends Fragment {
    protected Toolbar toolbar;

    public abstract int getLayoutResource();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutResource(), container, false);
        toolbar = view.findViewById(com.ixmerex.fan.app.R.id.toolbar);
        // When the layout has a toolbar, the host must be an AppCompatActivity, or the cast throws
        // ClassCastException.
        if (toolbar != null) {
            ((AppCompatActivity) getLifecycleActivity()).setSupportActionBar(toolbar);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so subclasses see toolbar already set, or null when the layout
        // has none.
        setupToolbar();
    }

    /**
     * Sets the screen's toolbar up; runs after the view has been created and bound.
     */
    protected void setupToolbar() {
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * The AppContext the screen was opened with, or null.
     */
    public AppContext getAppContext() {
        // The arguments must hold the AppContext, wrapped by Parceler, under "appContext".
        return getArguments() == null ? null : Parcels.unwrap(getArguments().getParcelable("appContext"));
    }
}
