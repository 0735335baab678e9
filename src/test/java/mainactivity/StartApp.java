/*
 * Robolectric's setup() takes MainActivity through its lifecycle until it is visible, and the main
 * looper is then idled so that work posted during startup runs before any check. The test checks
 * that the fragment container holds a StartScreenFragment and that the title and the three buttons
 * are shown. It then draws the whole window into a bitmap. Native graphics mode makes that drawing
 * produce real pixels.
 */
package mainactivity;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import app.screen.StartScreenFragment;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* Starts the app as Android would, prints what the start screen shows and writes target/start_screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void launch() throws Exception {
        // The app leaves its query cursors to the GC (BaseTable.queryRow); keep CloseGuard's leak traces out of the output.
        dalvik.system.CloseGuard.setEnabled(false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that startup left queued on the main looper, so that the lookups below
        // see the settled screen.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof StartScreenFragment);
        View screen = activity.findViewById(R.id.fragment);
        print(screen);
        // isShown() is true only when the view and all of its ancestors are visible and attached
        // to a window, so a hidden parent also fails this check.
        for (int id : new int[] {R.id.title, R.id.menu_button, R.id.settings_button, R.id.reset_button}) {
            assertTrue(screen.findViewById(id).isShown());
        }
        View root = activity.getWindow().getDecorView();
        // setup() has already laid out the decor view, so its width and height are non-zero;
        // Bitmap.createBitmap throws IllegalArgumentException when either one is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and a missing target directory
        // makes FileOutputStream throw FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start_screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first in child order and prints the text of each shown TextView, which
     * includes buttons. ViewGroups are always descended into, but a hidden leaf is skipped.
     */
    private static void print(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        } else if (v instanceof TextView && v.isShown()) {
            System.out.println(((TextView) v).getText());
        }
    }
}
