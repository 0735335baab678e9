/*
 * Tests the menu's edit mode through helpers that other screen tests also import. list finds the
 * game ListView, row scrolls a position into view and returns its child, and titles snapshots the
 * static game list. Selection is read from each row's checkbox area, and reordering is driven by
 * raw touch events on the sort handle, then checked again after a relaunch.
 */
package app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.AppDriver;
import app.constant.GameDataTable;
import jp.gr.java_conf.tomatojam.sokusan.R;

/* The menu's edit mode: select, select all, clear, delete, drag to reorder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreenTest {

    /* The game list MenuFragment adds to center_layout. */
    public static ListView list(AppDriver d) {
        return (ListView) ((ViewGroup) d.view(R.id.center_layout)).getChildAt(0);
    }

    /* Row i, scrolled into view. */
    public static View row(AppDriver d, int i) {
        ListView lv = list(d);
        lv.setSelection(i);
        AppDriver.idle();
        // Children cover only the visible rows, so the child index is the position minus the first
        // visible one; with rows 28 onward shown, row 30 is child 2.
        return lv.getChildAt(i - lv.getFirstVisiblePosition());
    }

    public static List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (HashMap<String, String> game : GameDataTable.games) titles.add(game.get("MAIN_TITLE"));
        // A copy of the titles, so later changes to the list do not alter a snapshot.
        return titles;
    }

    private static boolean checked(AppDriver d, int i) {
        // The checkbox area's selected state is the row's checked mark.
        return row(d, i).findViewById(R.id.checkbox_layout).isSelected();
    }

    private static void check(AppDriver d, int i) {
        row(d, i).findViewById(R.id.checkbox_layout).performClick();
        AppDriver.idle();
    }

    @Test
    public void editModeSelectsSelectsAllClearsAndDeletesAfterConfirm() {
        AppDriver d = new AppDriver().start();
        d.click(R.id.menu_button);
        d.click(R.id.edit_button);
        assertTrue(d.view(R.id.bottom_layout).isShown());
        List<String> before = titles();

        check(d, 0);
        assertTrue(checked(d, 0));
        d.click(R.id.selectclear_button);
        assertFalse(checked(d, 0));
        d.click(R.id.selectall_button);
        // Select all reaches rows off screen too, row 30 included.
        assertTrue(checked(d, 0) && checked(d, 30));
        d.click(R.id.selectclear_button);
        assertFalse(checked(d, 30));

        check(d, 1);
        check(d, 3);
        d.click(R.id.selectdelete_button);
        AppDriver.answer(false);
        assertEquals(before, titles());
        d.click(R.id.selectdelete_button);
        AppDriver.answer(true);
        before.remove(3);
        // Index 3 goes first, so removing it does not shift the entry at index 1.
        before.remove(1);
        assertEquals(before, titles());
    }

    @Test
    public void dragReordersTheListAndTheOrderSurvivesARelaunch() {
        AppDriver d = new AppDriver().start();
        d.click(R.id.menu_button);
        d.click(R.id.edit_button);
        List<String> expected = titles();
        // The dragged first row lands in the third slot.
        expected.add(2, expected.remove(0));

        ListView lv = list(d);
        View from = lv.getChildAt(0), to = lv.getChildAt(2);
        float x = lv.getWidth() - 5; // the sort handle, right of DragSortListView.dragStartX
        // The vertical middles of the first and third rows, where the press starts and the drop
        // ends.
        float y0 = from.getTop() + from.getHeight() / 2f, y2 = to.getTop() + to.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up with rising event times form a single drag gesture.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y2, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y2, 0));
        AppDriver.idle();
        assertEquals(expected, titles());
        assertTrue(lv.getChildAt(2).isShown()); // the dropped row shows again

        d.click(R.id.edit_button);
        d.stop();
        d.start();
        assertEquals(expected, titles());
    }
}
