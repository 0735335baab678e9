/*
 * Draws and handles the on-screen answer keypad at the bottom of the game view, or, for the
 * KEYBOARD style, hands input to a soft-keyboard EditText instead. setup must run first. It reads
 * the MODE1_BUTTON settings and fixes the two arrow labels. It then either wires the EditText or
 * computes the shared row and column bounds, twelve key rectangles and a cached keypad bitmap.
 * draw paints that bitmap and the touch highlight, onTouch edits the shared answer text, and
 * release frees the bitmap and paints.
 */
package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.core.AppGlobals;

import java.util.HashMap;

import jp.gr.java_conf.tomatojam.sokusan.R;

/**
 * 画面下部のキー入力パッドを描画する
 */
public class KeypadView extends PaintAnimator {
  
  /**
   * Labels for key indexes 1 to 12. numpadKeys is in calculator order and orderedKeys in ascending
   * order. Slots 9 and 11 hold ↑ and →, and setup rewrites them in these static arrays.
   */
  private static String[] numpadKeys = {"7","8","9","4","5","6","1","2","3","↑","0","→"};
  private static String[] orderedKeys = {"1","2","3","4","5","6","7","8","9","↑","0","→"};
  /** キー列の座標(X座標)を保持する */
  public static float[] columnBounds = new float[2];
  /** キー行の座標(Y座標)を保持する */
  public static float[] rowBounds = new float[5];
  /** 各キーの表示文字列 */
  private String[] keyLabels;
  /** キーパッドの描画イメージ */
  private Bitmap buttonBitmap;
  /** 再描画するビュー */
  private View keypadView;
  /**
   * Grid line thickness in pixels, which setup scales from the screen width.
   */
  private float lineWidth = 1.0f;
  /** キーパッドが押下状態かどうか */
  private boolean pressed = false;
  /** ソフトキーボード入力が有効かどうか */
  private boolean keyboardMode = false;
  /** 数値入力が右から左かどうか */
  private boolean rightToLeft = false;
  /** キーパッド矩形を描くペイント */
  private Paint linePaint = new Paint();
  /** タッチ時のアニメーションペイント */
  private Paint touchPaint = new Paint();
  /** 押下されたキーパッドの範囲座標 */
  private float[] pressedRect = {0f, 0f, 0f, 0f};
  /** 押下されていない場合のキーパッド範囲座標 */
  private float[] emptyRect = {0f, 0f, 0f, 0f};
  /** キーパッドの各キーの範囲座標Map */
  private HashMap<Integer,float[]> keyRects = new HashMap<Integer,float[]>();
  /** キーの文字列を描くペイント */
  private Paint textPaint = new Paint();
  /** キータッチ時にアニメーションするかどうか */
  private boolean touchAnimation = false;
  /** タッチ時の色が透明かどうか */
  private boolean transparentTouch = false;
  /** ソフトキーボード入力の場合のEditText */
  public EditText editText = null;

  /**
   * Maps a view coordinate to a 1-based key index: the row band gives 0, 3, 6 or 9, the column
   * gives 0, 1 or 2, and the two are summed plus one. The third band and middle column give 6+1+1
   * = 8, which is keyLabels[7]. Outside all bands, or exactly on an inner boundary where the
   * strict comparisons fail, the result is -1.
   */
  private int findKeyIndex(float touchX, float touchY) {

    int row = -1;
    int col = -1;

    if (rowBounds[0] <= touchY && touchY < rowBounds[1]) {
      row = 0;
    } else if (rowBounds[1] < touchY && touchY < rowBounds[2]) {
      row = 3;
    } else if (rowBounds[2] < touchY && touchY < rowBounds[3]) {
      row = 6;
    } else if (rowBounds[3] < touchY && touchY <= rowBounds[4]) {
      row = 9;
    }
    if (0 <= touchX && touchX < columnBounds[0]) {
      col = 0;
    } else if (columnBounds[0] < touchX && touchX < columnBounds[1]) {
      col = 1;
    } else if (columnBounds[1] < touchX && touchX <= AppGlobals.screenSize.x) {
      col = 2;
    }
    if (row == -1 || col == -1) {
      return -1;
    }
    return row + col + 1;
  }

  /**
   * Renders the keypad once into a bitmap spanning rowBounds[0] to the view bottom, so the
   * bitmap's y values are keypad-relative while keyRects are view-relative.
   */
  private void drawButtonBitmap() {

    float height = PaintAnimator.viewHeight - rowBounds[0];
    float width = rowBounds[1] - rowBounds[0];
    buttonBitmap = Bitmap.createBitmap(AppGlobals.screenSize.x, (int) height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(buttonBitmap);

    // The stored RGB has no alpha, so adding 0xFF000000 makes the fill opaque. linePaint's color
    // is saved and restored because the grid lines are drawn with it next.
    if (!AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_COLOR_NAME").equals("TRANSPARENCY")) {

      int color = linePaint.getColor();
      linePaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_COLOR_RGB")) + 0xFF000000);
      canvas.drawRect(0, 0, AppGlobals.screenSize.x, height, linePaint);
      linePaint.setColor(color);

    }
    canvas.drawRect(0, 0.0f, AppGlobals.screenSize.x, 0.0f + lineWidth, linePaint);
    canvas.drawRect(0, width, AppGlobals.screenSize.x, width + lineWidth, linePaint);
    canvas.drawRect(0, width * 2, AppGlobals.screenSize.x, width * 2 + lineWidth, linePaint);
    canvas.drawRect(0, width * 3, AppGlobals.screenSize.x, width * 3 + lineWidth, linePaint);
    canvas.drawRect(0, width * 4, AppGlobals.screenSize.x, width * 4 + lineWidth, linePaint);
    canvas.drawRect(0, 0.0f, 0.0f + lineWidth, height, linePaint);
    canvas.drawRect(columnBounds[0], 0.0f, columnBounds[0] + lineWidth, height, linePaint);
    canvas.drawRect(columnBounds[1], 0.0f, columnBounds[1] + lineWidth, height, linePaint);
    canvas.drawRect(AppGlobals.screenSize.x - lineWidth, 0.0f, AppGlobals.screenSize.x, height, linePaint);
    // Each label is centred half a column across and half a row down, then lowered by a quarter of
    // a digit's height. rowBounds[0] is subtracted to convert view coordinates to bitmap
    // coordinates.
    float startX = columnBounds[0] / 2;
    float startY = (rowBounds[1] - rowBounds[0]) / 2;
    String keyLabelWithoutInput = "1";
    getTextAdvance(keyLabelWithoutInput, textPaint);
    float fontHeight = getTextHeight(keyLabelWithoutInput, textPaint) / 4;
    for (int i=0; i<keyLabels.length; i++) {
      float[] rect = keyRects.get(i+1);
      canvas.drawText(keyLabels[i], rect[0] + startX, rect[1] + startY + fontHeight - rowBounds[0], textPaint);
    }
  }

  /**
   * The touch color gets 0x55 as its alpha, so the highlight is translucent. The font size setting
   * is multiplied by screen density.
   */
  private void initPaints() {

    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.FILL);
    linePaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_LINE_COLOR_RGB")) + 0xFF000000);

    touchPaint.setAntiAlias(true);
    touchPaint.setStyle(Paint.Style.FILL);
    if (AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_TOUCH_COLOR_NAME").equals("TRANSPARENCY")) {

      touchPaint.setColor(Color.TRANSPARENT);

    } else {

      touchPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_TOUCH_COLOR_RGB")) + 0x55000000);
    }

    textPaint.setAntiAlias(true);
    textPaint.setColor(Integer.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_FONT_COLOR_RGB")) + 0xFF000000);
    textPaint.setTextSize(Integer.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_FONT_SIZE")) * AppGlobals.displayMetrics.density);
    textPaint.setTypeface(AppGlobals.typefaces.get("MODE1_BUTTON_FONT_NAME"));
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * Hides the soft keyboard if one is in use, then drops the bitmap and paints, so draw must not
   * be called afterwards.
   */
  public void release(final FragmentActivity activity) {

    if (editText != null) {
      InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
    if (buttonBitmap != null) {
      buttonBitmap.recycle();
      buttonBitmap = null;
    }
    linePaint = null;
    touchPaint = null;
    textPaint = null;
  }

  /**
   * Draws nothing in keyboard mode. If the touch color is TRANSPARENCY, no highlight is drawn.
   * With animation on, the highlight is drawn after every fade step, so it also shows while fading
   * out after release. Without animation, it shows only while pressed.
   */
  public void draw(Canvas canvas) {

    if (!keyboardMode) {
      canvas.drawBitmap(buttonBitmap, 0.0f, rowBounds[0], linePaint);
      if (!transparentTouch) {

        if (touchAnimation) {

          if (pressed) {
            fadeInAlphaReverse(touchPaint, "BOX_BACKGROUND_PAINT_COLOR", "MODE1_BUTTON_BACKGROUND_TOUCH_ANIMATION");
          } else {
            fadeOutAlpha(touchPaint, "BOX_BACKGROUND_PAINT_COLOR_REVERS", "MODE1_BUTTON_BACKGROUND_TOUCH_ANIMATION");
          }
          canvas.drawRect(pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3], touchPaint);

        } else {

          if (pressed) {
            canvas.drawRect(pressedRect[0], pressedRect[1], pressedRect[2], pressedRect[3], touchPaint);
          }
        }
      }
    }
  }

  /**
   * The label can be empty when the ↑ slot is disabled, and none is returned when the touch hits
   * no key.
   */
  public String getKeyAt(float touchX, float touchY) {

    int keyIndex = findKeyIndex(touchX, touchY);
    if (keyIndex != -1) {
      return keyLabels[keyIndex-1];
    } else {
      return "none";
    }
  }

  public void setup(final FragmentActivity activity, View view,
                    final AnswerDisplay problemView, final ProblemRenderer problemRenderer) {

    this.keypadView = view;
    touchAnimation = AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_TOUCH_ANIMATION").equals("ON");
    transparentTouch = AppGlobals.settings.values.get("MODE1_BUTTON_BACKGROUND_TOUCH_COLOR_NAME").equals("TRANSPARENCY");
    rightToLeft = AppGlobals.settings.values.get("MODE1_BUTTON_NUMBER_INPUT_TYPE").equals("RIGHT_TO_LEFT");
    // A previous setup may have swapped these static arrays, so both arrow slots are reset before
    // the optional →0↑ swap is applied.
    numpadKeys[11] = "→";
    orderedKeys[11] = "→";
    if (AppGlobals.settings.values.get("MODE1_USER_ANSWER_INPUT_TYPE").equals("ON")) {
      numpadKeys[9] = "↑";
      orderedKeys[9] = "↑";
    } else {
      numpadKeys[9] = "";
      orderedKeys[9] = "";
    }
    if (AppGlobals.settings.values.get("MODE1_BUTTON_INPUT_TYPE_SWAP").equals("→0↑")) {
      String temp = numpadKeys[9];
      numpadKeys[9] = numpadKeys[11];
      numpadKeys[11] = temp;
      temp = orderedKeys[9];
      orderedKeys[9] = orderedKeys[11];
      orderedKeys[11] = temp;
    }
    String deviceType = AppGlobals.settings.values.get("MODE1_BUTTON_STYLE");

    if (deviceType.equals("KEYBOARD")) {
      keyboardMode = true;
      ViewGroup rootView = (ViewGroup)activity.findViewById(android.R.id.content);
      editText = (EditText) rootView.getChildAt(0).findViewById(R.id.game_keyboard);
      editText.setRawInputType(InputType.TYPE_CLASS_PHONE);
      // ソフトキーボードの表示は遅延させて行う
      editText.postDelayed(
          new EditorFocusTask(this, activity, problemRenderer, problemView), PaintAnimator.delayMillis + 100L);
      // Back is forwarded to the activity, and Enter, left, right and menu are swallowed. Every
      // other key plays the click on key-down and returns false, so the EditText still handles it.
      editText.setOnKeyListener(new View.OnKeyListener() {

        public boolean onKey(View view, int keyCode, KeyEvent event) {

          if (KeyEvent.KEYCODE_BACK == keyCode) {

            activity.onBackPressed();
            return true;
          } else if (KeyEvent.KEYCODE_ENTER == keyCode ||
              KeyEvent.KEYCODE_DPAD_RIGHT == keyCode ||
              KeyEvent.KEYCODE_DPAD_LEFT == keyCode ||
              KeyEvent.KEYCODE_MENU == keyCode) {

            return true;
          } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
              AppGlobals.playSound(1);
            }
          }
          return false;
        }
      });

      final View childView = rootView.getChildAt(0);
      childView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {

            // Recomputes keyboardTop in view coordinates on every layout change, such as the
            // keyboard opening. With screen height 2000, viewHeight 1800 and a visible frame
            // ending at 1200, keyboardTop is 1200 - 200 = 1000.
            public void onGlobalLayout() {

              Rect displayFrame = new Rect();
              childView.getWindowVisibleDisplayFrame(displayFrame);
              PaintAnimator.keyboardTop = displayFrame.bottom - (AppGlobals.screenSize.y - PaintAnimator.viewHeight);
              TimeDisplay.layoutGauges();
            }
          });

    } else {

      columnBounds[0] = AppGlobals.screenSize.x / 3.0f;
      columnBounds[1] = columnBounds[0] * 2;
      // On a 1080 px wide screen with a stroke setting of 10, this gives 1080/500 * 10/10 = 2.16
      // px.
      lineWidth = (AppGlobals.screenSize.x / 500.0f) *
          Float.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_LINE_STROKE_WIDTH")) / 10;
      // The keypad top rises from mid-view by viewHeight/80 per height step. viewHeight 1600 with
      // setting 10 gives top 600, rowHeight 250, and rowBounds 600, 850, 1100, 1350, 1600. The
      // last bound is the view bottom, so truncation of rowHeight is absorbed by the bottom row.
      int top = (int) ((PaintAnimator.viewHeight / 2.0f) - (PaintAnimator.viewHeight / 80.0f) *
                       Float.valueOf(AppGlobals.settings.values.get("MODE1_BUTTON_HEIGHT")));
      int rowHeight = (int) ((PaintAnimator.viewHeight - top) / 4.0f);
      int row = 0;
      rowBounds[0] = top;
      rowBounds[1] = top + rowHeight;
      rowBounds[2] = rowHeight * 2 + top;
      rowBounds[3] = rowHeight * 3 + top;
      rowBounds[4] = PaintAnimator.viewHeight;
      // Stores rectangles keyed 1 to 12 as {left, top, right, bottom}, where the local bottom is
      // used as the top edge. Keys 11 and 12 are measured up from the view bottom.
      for(int i=0; i<12; i++) {

        float left;

        if (i != 0 && i%3 == 0) {
          row++;
        }

        if (i == 0) {
          left = 0f;
        } else {
          left = (i % 3) * columnBounds[0];
        }

        float bottom;

        if (9 < i) {
          bottom = PaintAnimator.viewHeight - rowHeight;
        } else {
          bottom = rowHeight * row + top;
        }
        keyRects.put(i+1, new float[]{left, bottom, left + columnBounds[0], bottom + rowHeight});
      }
      if (deviceType.equals("CALCULATOR")) {
        keyLabels = numpadKeys;
      } else {
        keyLabels = orderedKeys;
      }
      // Paints must be ready before drawButtonBitmap, which draws with their colors and text size.
      initPaints();
      drawButtonBitmap();
    }
  }

  /**
   * A touch acts only when nothing is already pressed and TimeDisplay.startCountEnabled is false.
   * Any action other than ACTION_UP sets pressed, so move events during a hold leave the text
   * alone.
   */
  public void onTouch(int touchMode, float touchX, float touchY) {

    if (!keyboardMode) {
      String keyLabel;
      int keyIndex = findKeyIndex(touchX, touchY);
      float[] backupRect = emptyRect;
      if (!pressed && !TimeDisplay.startCountEnabled) {
        if (keyIndex != -1) {

          keyLabel = keyLabels[keyIndex-1];
          // Left-to-right entry appends digits, → deletes the last character and ↑ keeps the text.
          // A leading 0 collapses everything to 0, so pressing 0 then 5 gives 0.
          if (!rightToLeft) {
            if (!keyLabel.equals("↑")) {
              if (keyLabel.equals("→")) {
                text = text.substring(0, text.length() < 1 ? 0 : text.length() - 1);
              } else {
                text += keyLabel;
              }
              if (0 < text.length() && text.charAt(0) == '0') {
                text = "0";
              }
            }
            // An empty label is the disabled ↑ slot, so it gets no sound and no highlight.
            if (!keyLabel.equals("")) {
              if (0 < text.length() && text.charAt(0) == '0') {
                text = "0";
              }
              AppGlobals.playSound(1);
              pressedRect = keyRects.get(keyIndex);
            } else {
              pressedRect = backupRect;
            }
          } else {
            // Right-to-left entry prepends digits, so 3 then 1 gives 13, and → removes the first
            // character. A leading 0 is collapsed only when ↑ is pressed.
            if (keyLabel.equals("↑")) {
              if (0 < text.length() && text.charAt(0) == '0') {
                text = "0";
              }
            }
            else if (keyLabel.equals("→")) {
              text = text.substring(text.length() > 0 ? 1 : 0, text.length());
            } else {
              text = keyLabel + text;
            }
            if (!keyLabel.equals("")) {
              AppGlobals.playSound(1);
              pressedRect = keyRects.get(keyIndex);
            } else {
              pressedRect = backupRect;
            }
          }
        } else {
          pressedRect = backupRect;
        }
      }
      keypadView.invalidate();
      if (touchMode != MotionEvent.ACTION_UP) {
        pressed = true;
      } else {
        pressed = false;
      }
    }
  }
}
