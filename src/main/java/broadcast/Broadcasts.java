package broadcast;

import android.content.Context;
import android.content.Intent;

public final class Broadcasts {

    private Broadcasts() {
    }

    /**
     * Sends a broadcast carrying only the given action.
     */
    public static void send(Context context, String action) {
        // The intent is implicit, so any receiver registered for this action receives it.
        context.sendBroadcast(new Intent(action));
    }
}
