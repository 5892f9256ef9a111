// Stand-in for the shrunk Parceler entry point the app was built against: it hands on to Parcels.wrap.
package org.parceler;

import android.os.Parcelable;

public final class a_2 {

    private a_2() {
    }

    public static Parcelable c(Object input) {
        return Parcels.wrap(input);
    }
}
