package com.dranotix.presencesdk.util;

import android.content.Context;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

public final class PresenceSdkFileUtils {
    private PresenceSdkFileUtils() {
    }

    /**
     * Reads the tickets stored as a JSON array in the named file of the app's files dir;
     * null when the file can't be read or parsed.
     */
    public static List<EventTicket> retrieveTicketList(Context context, String fileName) {
        // The name is resolved inside the files dir, and the reader is closed on every path.
        try (Reader reader = new FileReader(new File(context.getFilesDir(), fileName))) {
            // Gson returns null for an empty file, so null can also mean no content.
            return new Gson().fromJson(reader, new TypeToken<List<EventTicket>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            Log.e("PresenceSdkFileUtils", "Error reading tickets file " + fileName + ": " + e);
            return null;
        }
    }
}
