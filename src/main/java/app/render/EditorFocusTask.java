/*
 * Runnable that KeypadView posts with a delay in keyboard mode. It focuses the keypad's EditText
 * and asks the input method to show the soft keyboard when it is accepting text. It also attaches
 * a TextChangeListener that reaches the stored renderer and answer display through this task.
 */
package app.render;

import android.content.Context;
import android.widget.EditText;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

class EditorFocusTask implements Runnable {

  final KeypadView keypad;
  final FragmentActivity activity;
  final ProblemRenderer renderer;
  final AnswerDisplay answerDisplay;

  EditorFocusTask(
      KeypadView keypad, FragmentActivity activity,
      ProblemRenderer renderer, AnswerDisplay answerDisplay) {

    this.keypad = keypad;
    this.activity = activity;
    this.renderer = renderer;
    this.answerDisplay = answerDisplay;
  }

  public void run() {

    final EditText editText = keypad.editText;
    // editText is set only for the KEYBOARD style, so run does nothing in button mode.
    if (editText != null) {
      editText.requestFocus();
      InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm.isAcceptingText()) {
        imm.showSoftInput(keypad.editText, InputMethodManager.SHOW_FORCED);
      }
      keypad.editText.addTextChangedListener(new TextChangeListener(this));
    }
  }
}
