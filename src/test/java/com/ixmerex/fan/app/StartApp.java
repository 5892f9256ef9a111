package com.ixmerex.fan.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Start harness, not a test: its name matches none of surefire's default includes, so it runs only
 * with  mvn test -Dtest=StartApp  (-Dview.type=TYPE -Dview.id=ID to open a screen, -Dstart.shot=FILE
 * to move the PNG). It starts the backend stand-in, launches the manifest's launcher activity, waits
 * for the data load, prints the texts on screen and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void start() throws Exception {
        // The launcher activity loads its data from this backend, so it starts first; the finally
        // stops it even if launch, drawing or writing fails.
        AppRun.startBackend();
        try {
            Activity activity = AppRun.launch(System.getProperty("view.type"), System.getProperty("view.id"));
            System.out.println("launcher activity: " + activity.getComponentName().getClassName());
            // The screens opened after the load may fetch more; give them a moment.
            for (int i = 0; i < 50; i++) {
                // Each pass runs what is queued on the main looper, and the sleep lets background
                // fetches post results for the next pass: 50 × 20 ms is about one second.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            View root = activity.getWindow().getDecorView();
            dumpTexts(root);

            // The size is the decor view's after the idles. At xhdpi (2 px per dp) the 360x640 dp
            // screen is 720x1280 px.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("start.shot", "target/start-app.png")).getAbsoluteFile();
            try (OutputStream os = new FileOutputStream(out)) {
                // A failed encode fails the run rather than leaving an empty or partial file.
                assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
            }
            System.out.println("screenshot: " + out + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            BackendStandIn.stop();
        }
    }

    /**
     * Prints each shown TextView with non-empty text, depth first in child order. A view that is
     * not shown skips its whole subtree.
     */
    private static void dumpTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                String id = "";
                try {
                    if (v.getId() != View.NO_ID) {
                        // Ids with no resource entry throw. The text is then printed without an
                        // id.
                        id = v.getResources().getResourceEntryName(v.getId());
                    }
                } catch (RuntimeException ignored) {
                }
                System.out.println("TEXT " + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dumpTexts(g.getChildAt(i));
        }
    }
}
