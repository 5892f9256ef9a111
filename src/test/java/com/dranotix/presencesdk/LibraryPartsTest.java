/*
 * Checks small library pieces. The CyneTorDelegate builders throw NullPointerException for null
 * required arguments, and WildCardReplacer fills lowercase placeholders. ConstraintWithBackground
 * paints a rounded ShapeDrawable from its attributes, which carries a colour filter only while
 * pressed.
 */
package com.dranotix.presencesdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.MotionEvent;

import androidx.core.util.Consumer;

import com.dranotix.presencesdk.CyneTorDelegate.CyneTorAction;
import com.dranotix.presencesdk.CyneTorDelegate.CyneTorMappingsResponse;
import com.dranotix.presencesdk.CyneTorDelegate.InfoAction;
import com.dranotix.presencesdk.CyneTorDelegate.MappingData;
import com.dranotix.presencesdk.customui.ConstraintWithBackground;
import com.dranotix.presencesdk.localization.WildCardReplacer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void cyneTorBuildersAndWildCards() {
        List<String> ids = new ArrayList<>();
        Consumer<CyneTorMappingsResponse> consumer = r -> { };
        assertThrows(NullPointerException.class, () -> new MappingData.Builder(null, consumer));
        assertThrows(NullPointerException.class, () -> new MappingData.Builder(ids, null));
        // assertSame shows that the built MappingData keeps the caller's list object rather than a
        // copy.
        assertSame(ids, new MappingData.Builder(ids, consumer).build().getIds());

        assertThrows(NullPointerException.class, () -> new CyneTorMappingsResponse.Builder("1", null, "i"));
        CyneTorMappingsResponse.Builder b = new CyneTorMappingsResponse.Builder("1", "ext", "inst");
        b.setExternalRefId(null);
        CyneTorMappingsResponse r = b.build();
        assertEquals("1", r.getId());
        // A null external ref set after construction is accepted and builds as an empty string.
        assertEquals("", r.getExternalRefId());
        assertEquals("inst", r.getInstance());

        assertThrows(NullPointerException.class, () -> new InfoAction.Builder(null));
        InfoAction.Builder ib = new InfoAction.Builder("order-9");
        assertThrows(NullPointerException.class, () -> ib.addCyneTorAction(null));
        // Without an added action, the built InfoAction returns null.
        assertNull(ib.build().getCyneTorAction());
        assertEquals(CyneTorAction.WALLET, ib.addCyneTorAction(CyneTorAction.WALLET).build().getCyneTorAction());

        WildCardReplacer replacer = new WildCardReplacer();
        // Each lowercase %s takes the same single value, so both become 2. The uppercase %S is
        // left as it is.
        assertEquals("2 of 2, %S", replacer.replace("%s of %s, %S", "2"));
        // A null value is rejected with IllegalArgumentException rather than printed.
        assertThrows(IllegalArgumentException.class, () -> replacer.replace("%s", null));
    }

    /**
     * Reads the shape's private outer radii by reflection. Index 7 is the last of the eight
     * values, two per corner.
     */
    private static float radius(ShapeDrawable d) throws Exception {
        Field f = RoundRectShape.class.getDeclaredField("mOuterRadii");
        f.setAccessible(true);
        return ((float[]) f.get(d.getShape()))[7];
    }

    @Test
    public void roundedBackgroundDarkensWhilePressed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The attributes give a 12-pixel corner radius and an opaque fill colour, both checked
        // just below on the drawable.
        ConstraintWithBackground view = new ConstraintWithBackground(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cornerRadius, "12px").addAttribute(R.attr.boxBackgroundColor, "#FF336699").build());
        ShapeDrawable d = (ShapeDrawable) view.getBackground();
        assertEquals(0xFF336699, d.getPaint().getColor());
        assertEquals(12, radius(d), 0);

        // DOWN tints, CANCEL clears, a second DOWN tints again and UP clears, so release by either
        // action removes the filter.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        boolean[] tinted = {true, false, true, false};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 1, 1, 0));
            assertEquals(tinted[i], d.getPaint().getColorFilter() != null);
        }
    }
}
