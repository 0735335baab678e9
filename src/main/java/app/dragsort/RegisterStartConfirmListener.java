/*
 * Confirms making this dialog's game the start game: stores its created date as the start setting
 * and switches the button to its release label.
 */
package app.dragsort;

import android.content.DialogInterface;

import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

class RegisterStartConfirmListener implements DialogInterface.OnClickListener {
  final StartDateListener listener;

  RegisterStartConfirmListener(StartDateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppGlobals.settings.values.put("MAIN_START_GAMEDATA_DATE", listener.infoDialog.options.get("MAIN_CREATED_DATE"));
    listener.button.setText(listener.infoDialog.resources.getString(R.string.info_dialog_release_start_button));
    AppGlobals.releaseSessions();
  }
}
