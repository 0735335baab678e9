/*
 * Confirms a best-time reset: marks the dialog's best score and date as "NONE", then rebuilds the
 * info text and hides the reset button.
 */
package app.dragsort;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;

import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

class ResetBestTimeConfirmListener implements DialogInterface.OnClickListener {
  final ResetBestTimeListener listener;

  ResetBestTimeConfirmListener(ResetBestTimeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    listener.infoDialog.options.put("MODE1_BEST_TIME_SCORE", "NONE");
    listener.infoDialog.options.put("MODE1_BEST_TIME_DATE", "NONE");
    AppGlobals.releaseSessions();
    // Rebuilt after the two puts so the text shows the cleared values.
    listener.textView.setText(listener.infoDialog.buildInfoText());
    ((RelativeLayout) listener.dialog.findViewById(R.id.reset_besttime_button_layout)).setVisibility(View.GONE);
  }
}
