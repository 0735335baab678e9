/*
 * Keeps the soft-keyboard answer in step with the game. Each change is normalised, copied into
 * PaintAnimator.text, and passed to the renderer and answer display held by the EditorFocusTask.
 */
package app.render;

import android.text.Editable;
import android.text.TextWatcher;

class TextChangeListener implements TextWatcher {

  final EditorFocusTask task;

  TextChangeListener(EditorFocusTask task) {
    this.task = task;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // With two or more characters, a leading 0 not followed by a dot resets the text to 0, so 07
    // becomes 0 while 0.5 stays.
    if (0 < s.length() && 1 < s.length()) {
      if (s.charAt(0) == '0' && s.charAt(1) == '0') {
        task.keypad.editText.setText("0");
      } else if (s.charAt(0) == '0' && s.charAt(1) != '.') {
        task.keypad.editText.setText("0");
      }
    }
    PaintAnimator.text = task.keypad.editText.getText().toString();
    task.renderer.onAnswerConfirmed(task.answerDisplay);
    task.answerDisplay.updateFlags();
    task.answerDisplay.layoutText();
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
