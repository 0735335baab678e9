/*
 * Handles taps on the info dialog's start button by asking yes or no, with a question that depends
 * on whether this game is already the start game. The yes handlers set or clear the stored start
 * date and relabel the button.
 */
package app.dragsort;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

class StartDateListener implements View.OnClickListener {
  final InfoDialog infoDialog;
  final Button button;

  StartDateListener(InfoDialog infoDialog, Button button) {
    this.infoDialog = infoDialog;
    this.button = button;
  }

  @Override
  public void onClick(View v) {
    // The game counts as the start game when its created date equals the stored start date, which
    // gives the release prompt; any other value, including "NONE", gives the register prompt.
    if (!infoDialog.options.get("MAIN_CREATED_DATE").equals(AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE"))) {
      new AlertDialog.Builder(infoDialog.getActivity())
          .setTitle(infoDialog.resources.getString(R.string.info_dialog_register_start_button_info))
          .setPositiveButton("yes", new RegisterStartConfirmListener(this))
          .setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          })
          .show();
    } else {
      new AlertDialog.Builder(infoDialog.getActivity())
          .setTitle(infoDialog.resources.getString(R.string.info_dialog_release_start_button_info))
          .setPositiveButton("yes", new ReleaseStartConfirmListener(this))
          .setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
          })
          .show();
    }
  }
}
