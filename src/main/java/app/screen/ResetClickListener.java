/*
 * Asks for confirmation before resetting one settings screen: a click opens a yes/no dialog titled
 * with the reset string, and only "yes" hands this listener to ResetConfirmListener, which reads
 * its fragment, key and value arrays and mode name. Cancelling or "no" closes the dialog with no
 * change.
 */
package app.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import jp.gr.java_conf.tomatojam.sokusan.R;

class ResetClickListener implements View.OnClickListener {
    final ModeSettingsFragment fragment;
    final String[] keys;
    /**
     * Paired with keys by index, so it needs at least as many entries as keys.
     */
    final String[] values;
    final String modeName;

    ResetClickListener(ModeSettingsFragment fragment, String[] keys, String[] values, String modeName) {
        this.fragment = fragment;
        this.keys = keys;
        this.values = values;
        this.modeName = modeName;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                    }
                })
                .setTitle(fragment.getActivity().getString(R.string.settings_mode_reset))
                .setPositiveButton("yes", new ResetConfirmListener(this))
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
