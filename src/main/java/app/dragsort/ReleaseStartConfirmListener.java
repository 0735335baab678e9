/*
 * Confirms clearing the start game: sets the start setting to "NONE", so no created date matches
 * it, and switches the button back to its register label.
 */
package app.dragsort;

import android.content.DialogInterface;

import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

class ReleaseStartConfirmListener implements DialogInterface.OnClickListener {
  final StartDateListener listener;

  ReleaseStartConfirmListener(StartDateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppGlobals.settings.values.put("MAIN_START_GAMEDATA_DATE", "NONE");
    listener.button.setText(listener.infoDialog.resources.getString(R.string.info_dialog_register_start_button));
    AppGlobals.releaseSessions();
  }
}
