/*
 * Adapts Context.getString to the Reader interface, so code that takes a Reader can look up string
 * resources by integer id.
 */
package com.dranotix.presencesdk.util;

import android.content.Context;

import com.dranotix.presencesdk.base.Reader;

/**
 * Reads string resources by id.
 */
public class StringReader implements Reader<String, Integer> {
    private final Context context;

    public StringReader(Context context) {
        this.context = context;
    }

    @Override
    public String read(Integer key) {
        return context.getString(key);
    }
}
