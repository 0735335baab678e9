/*
 * Opens a yes/no prompt when the reset button is tapped; only yes runs
 * ResetBestTimeConfirmListener, which reads this listener's text view and dialog to update them.
 */
package app.dragsort;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import jp.gr.java_conf.tomatojam.sokusan.R;

class ResetBestTimeListener implements View.OnClickListener {
  final InfoDialog infoDialog;
  final TextView textView;
  final Dialog dialog;

  ResetBestTimeListener(InfoDialog infoDialog, TextView textView, Dialog dialog) {
    this.infoDialog = infoDialog;
    this.textView = textView;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    new AlertDialog.Builder(infoDialog.getActivity())
        .setTitle(infoDialog.resources.getString(R.string.info_dialog_reset_besttime_info))
        .setPositiveButton("yes", new ResetBestTimeConfirmListener(this))
        .setNegativeButton("no", new DialogInterface.OnClickListener() {
          // No action, so no closes the prompt and leaves the best time unchanged.
          @Override
          public void onClick(DialogInterface dialog, int which) {
          }
        })
        .show();
  }
}
