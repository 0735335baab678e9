package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.screen.BaseFragment;
import app.screen.MenuFragment;
import app.screen.ModeSettingsFragment;
import jp.gr.java_conf.tomatojam.sokusan.R;
import mainactivity.MainActivity;

/* Drives the app as a user would: launch, taps, spinner choices, dialog answers. */
public class AppDriver {
    public ActivityController<MainActivity> controller;
    public MainActivity activity;

    /* A first launch (fresh database) or, after stop(), a relaunch on the same database. */
    public AppDriver start() {
        // These statics outlive an activity in the same test JVM. Resetting them makes each start
        // begin on the first mode at the top of the menu.
        ModeSettingsFragment.currentMode = ModeSettingsFragment.modeNames[0];
        MenuFragment.scrollPosition = 0;
        MenuFragment.scrollOffset = 0;
        // With animations off, fragment transitions finish within a single idle().
        BaseFragment.disableAnimations = true;
        // setup() takes the activity through create, start and resume before the test touches it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return this;
    }

    /* onPause (the app saves), then the activity ends. */
    public void stop() {
        // Follows the real lifecycle order, so the save done in onPause happens before destroy.
        controller.pause().stop().destroy();
        idle();
    }

    /**
     * Runs every queued main-looper task, so posted fragment commits and click handlers have
     * finished before the next check.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Fragment screen() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    public <T extends android.view.View> T view(int id) {
        idle();
        return activity.findViewById(id);
    }

    public String text(int id) {
        return ((android.widget.TextView) view(id)).getText().toString();
    }

    public void click(int id) {
        view(id).performClick();
        idle();
    }

    public void select(int spinnerId, int position) {
        Spinner spinner = view(spinnerId);
        spinner.setSelection(position);
        idle();
    }

    /* Answers the newest AlertDialog with "yes" (true) or "no" (false). */
    public static void answer(boolean yes) {
        idle();
        // Only the most recently shown dialog is answered.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }
}
