package com.ixmerex.fan.app.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * A screen whose dependencies are injected when it is created.
 */
public abstract class MainActivity extends BaseActivity {

    protected abstract void injectDependencies();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onCreateView, so view setup can use injected fields.
        injectDependencies();
    }
}
