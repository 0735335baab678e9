/*
 * A ListView that lets the user reorder rows by dragging. When the static `sortable` flag is on
 * and a press starts right of `dragStartX`, `onTouch` snapshots the pressed row into a bitmap.
 * That bitmap is shown in a floating ImageView added through WindowManager. Later moves reach
 * `handleMove`, which scrolls the list near its edges, moves the floating image and asks the
 * DragListener for the row's new position. Release or cancel goes through `stopDrag`, which
 * reports the result on release and frees the bitmap and the saved press event. When no drag is
 * active, `onTouch` uses `MenuFragment.selectedId` to track which view holds the current press.
 */
package app.dragsort;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import app.screen.MenuFragment;
import app.core.AppGlobals;

import java.util.HashMap;

public class DragSortListView extends ListView implements
        View.OnTouchListener {
    /**
     * Static, so it is shared by every instance; `setSortable` writes it.
     */
    public static boolean sortable = false;
    /**
     * A press must start right of this x coordinate to begin a drag; presses left of it are
     * handled as normal touches.
     */
    public static float dragStartX = 0.0F;
    /**
     * Created date of the row being dragged, or empty when no drag is active; cleared by
     * `setSortable`, by cancel, and by the default `onDragFinished`.
     */
    public static String draggedDate = "";

    private static final Bitmap.Config BITMAP_CONFIG =
            Bitmap.Config.ARGB_8888;
    /**
     * Private copy of the last press, made in `setDownEvent`; it is recycled when replaced or when
     * the drag ends.
     */
    private MotionEvent downEvent;
    /**
     * -1 until a drag starts; after that it holds whatever the listener returns from
     * `adjustPosition` and `onDragMoved`.
     */
    private int draggedPosition;
    private boolean dragging;
    private DragListener dragListener;
    private Bitmap dragBitmap;
    private ImageView floatView;
    private WindowManager.LayoutParams floatParams;

    /**
     * `onDragMoved` receives the current dragged position and the row under the finger, which may
     * be INVALID_POSITION, and returns the new dragged position. `adjustPosition` remaps the start
     * position once. `onDragFinished` gets the final pair.
     */
    public interface DragListener {
        int onDragMoved(int from, int to);
        int adjustPosition(int position);
        boolean onDragFinished(int from, int to);
    }

    /**
     * Never moves the dragged position, and reports a change only for two distinct, non-negative
     * positions; `stopDrag` ignores that return value.
     */
    public static class DefaultDragListener implements DragListener {
        @Override
        public int onDragMoved(int from, int to) {
            return from;
        }
        @Override
        public int adjustPosition(int position) {
            return position;
        }
        @Override
        public boolean onDragFinished(int from, int to) {
            draggedDate = "";
            return from != to && 0 <= from && 0 <= to;
        }
    }

    public DragSortListView(Context context) {
        super(context);

        this.dragging = false;

        this.dragListener = new DefaultDragListener();
        this.dragBitmap = null;
        this.floatView = null;
        this.downEvent = null;
        this.floatParams = null;
        this.draggedPosition = -1;

        // The list listens to its own touches, so `onTouch` sees each event before `onTouchEvent`
        // and can consume it first.
        setOnTouchListener(this);
    }

    /**
     * `view` is the view this listener is attached to, which the constructor sets to the list
     * itself. The first press records its id in `selectedId` and passes through. Later presses are
     * consumed unless they come from that same view, so only one press is tracked at a time.
     */
    @Override
    public boolean onTouch(View view, MotionEvent me) {
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ドラッグが有効な場合
                if (sortable && dragStartX < me.getX()) {
                    int position = getPositionAt(me);
                    if (position < 0) {
                        return false;
                    }
                    // Adapter items must be HashMaps carrying MAIN_CREATED_DATE; any other item
                    // type fails this cast.
                    draggedDate = (String) ((HashMap<String, Object>) getItemAtPosition(position)).get("MAIN_CREATED_DATE");
                    setDownEvent(me);
                    return startDrag();
                }
                // 選択中の項目がなければ、押下した項目を選択中にする
                if (view != null && MenuFragment.selectedId == -1) {
                    MenuFragment.selectedId = view.getId();
                    return false;
                }
                return view == null || MenuFragment.selectedId != view.getId();
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 押下した項目が選択中なら選択を解除
                if (view != null && MenuFragment.selectedId == view.getId()) {
                    MenuFragment.selectedId = -1;
                } else {
                    // A release from a view that does not hold the selection is swallowed, and the
                    // selection is left unchanged.
                    return true;
                }
                break;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        // With sorting off, the list behaves as a plain ListView.
        if (!sortable) {
            return super.onTouchEvent(me);
        }
        switch (me.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setDownEvent(me);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed only during a drag; otherwise they fall through, and the
                // ListView scrolls normally.
                if (handleMove(me)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Cancel and outside events end the drag without calling `onDragFinished`, and
                // they redraw the rows after the dragged date is cleared.
                draggedDate = "";
                invalidateViews();
                if (stopDrag(me, false)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (stopDrag(me, true)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(me);
    }

    /**
     * Does the same cleanup as `stopDrag` but never notifies the listener; when no floating view
     * exists, it only clears the dragging flag.
     */
    public void reset(){
        this.dragging = false;

        // ここが null ではない場合、ドラッグ中だということ
        if (this.floatView != null) {
            // WindowManager から floatView を削除
            getWindowManager().removeView(this.floatView);
            // floatView の Bitmap を解放
            this.floatView.setImageDrawable(null);
            this.floatView = null;
            if (this.dragBitmap != null) {
                this.dragBitmap.recycle();
            }
            this.dragBitmap = null;
            if (this.downEvent != null) {
                this.downEvent.recycle();
            }
            this.downEvent = null;
        }
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public boolean getSortable() {
        return sortable;
    }
    public void setSortable(boolean sortable) {
        draggedDate = "";
        DragSortListView.sortable = sortable;
    }

    protected void createLayoutParams() {
        this.floatParams = new WindowManager.LayoutParams();
        this.floatParams.gravity = Gravity.TOP | Gravity.LEFT;
        this.floatParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.floatParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The floating window can be neither focused nor touched, so touches keep reaching the
        // list; with top-left gravity, x and y act as offsets, x stays at the list's left edge,
        // and y is updated on each move.
        this.floatParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        this.floatParams.format = android.graphics.PixelFormat.TRANSLUCENT;
        this.floatParams.windowAnimations = 0;
        this.floatParams.x = getLeft();
        this.floatParams.y = getTop();
    }

    protected WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    protected void updateFloatY(int y) {
        // Takes a raw screen y: a finger at 500 places the floating image's top at 436.
        this.floatParams.y = y - 64;
    }

    private int getPositionAt(MotionEvent me) {
        return pointToPosition((int) me.getX(), (int) me.getY());
    }

    private View getViewAt(int position) {
        // `getChildAt` indexes only the visible children: position 12 with first visible 10 gives
        // child 2, and a position that is off screen returns null.
        return getChildAt(position - getFirstVisiblePosition());
    }

    public void setDownEvent(MotionEvent me) {
        // 押下時の MotionEvent のコピーを保持する
        if (this.downEvent != null) {
            this.downEvent.recycle();
        }
        // The system reuses MotionEvent objects after dispatch, so a copy is kept for later use in
        // `startDrag` and `handleMove`.
        this.downEvent = MotionEvent.obtain(me);
    }

    private boolean startDrag() {
        // ドラッグが有効な場合
        if (sortable && dragStartX < downEvent.getX()) {
            // The stored press decides which row is dragged; a press between rows gives a negative
            // position, and no drag starts.
            this.draggedPosition = getPositionAt(downEvent);
            if (draggedPosition < 0) {
                return false;
            }
            this.dragging = true;

            View dragView = getViewAt(draggedPosition);
            Canvas canvas = new Canvas();
            WindowManager windowManager = getWindowManager();
            // The bitmap matches the row's current size; the row is drawn into it and then shown
            // by the floating ImageView.
            this.dragBitmap = Bitmap.createBitmap(
                    dragView.getWidth(), dragView.getHeight(), BITMAP_CONFIG
            );
            canvas.setBitmap(this.dragBitmap);
            // Canvas に View を描画
            dragView.draw(canvas);

            // Removes any floating view left from an earlier drag before a new one is added.
            if (this.floatView != null) {
                windowManager.removeView(this.floatView);
            }

            // ドラッグ中に移動する ImageView のプロパティを設定する
            if (this.floatParams == null) {
                createLayoutParams();
            }
            // ドラッグ中の ImageView を作成
            this.floatView = new ImageView(getContext());
            this.floatView.setBackground(getContext().getResources().getDrawable(AppGlobals.backgroundRes));
            // 作成した Bitmap を ImageView に設定
            this.floatView.setImageBitmap(this.dragBitmap);
            // ImageView を WindowManager に追加
            windowManager.addView(this.floatView, this.floatParams);

            if (this.dragListener != null) {
                // The listener may remap the start position before the first move; the press is
                // then run through `handleMove` so the image appears under the finger at once.
                draggedPosition = this.dragListener.adjustPosition(draggedPosition);
            }

            // ドロップ先の位置を計算
            return handleMove(this.downEvent);
        }
        return false;
    }

    /**
     * Returns false when no drag is active, so `onTouchEvent` lets the ListView handle the move.
     */
    private boolean handleMove(MotionEvent me) {
        if (!this.dragging || this.floatView == null) {
            return false;
        }
        int scrollDiff = 0;
        final int x = (int) me.getX();
        final int y = (int) me.getY();
        int recyclerHeight = getHeight();
        int half = recyclerHeight / 2;
        // スクロールするエリアのピクセル数
        int fastArea = recyclerHeight / 9;
        int slowArea = recyclerHeight / 4;
        // 押下から 250ms 経過した後にスクロールする
        if (250 <= me.getEventTime() - me.getDownTime()) {
            if (y < slowArea) {
                // 端に近いほど速くスクロールする
                scrollDiff = (y < fastArea) ? -25 : -8;
            } else if (y > recyclerHeight - slowArea) {
                // 端に近いほど速くスクロールする
                scrollDiff = (y > recyclerHeight - fastArea) ? 25 : 8;
            }
        }

        if (scrollDiff != 0) {
            // 画面中央の位置を取得 (ListView)
            int position = pointToPosition(0, half);
            if (position == ListView.INVALID_POSITION) {
                // 画面中央の位置に ListView の区切りの高さを足して再チャレンジ
                position = pointToPosition(0, half + getDividerHeight());
            }
            // 画面中央の position を View のクラスにして取得
            View view = getViewAt(position);
            // The anchor row's top is shifted by minus scrollDiff; a negative diff pushes rows
            // down, showing earlier items.
            if (view != null) {
                // scrollDiff を足したり引いたりする (ListView)
                setSelectionFromTop(position, (view.getTop() - scrollDiff));
            }
        }

        // floatView の高さを確認
        if (floatView.getHeight() < 0) {
            floatView.setVisibility(View.INVISIBLE);
        } else {
            floatView.setVisibility(View.VISIBLE);
        }
        // 画面上の Y 座標から 64 を引いて floatView の位置を更新
        updateFloatY((int) me.getRawY());
        // Applies the new y to the floating window, so the image follows the finger.
        getWindowManager().updateViewLayout(this.floatView, this.floatParams);

        // カレントがどこか調べる (ListView)
        if (this.dragListener != null) {
            // The finger may be over no row, giving INVALID_POSITION; the listener decides how to
            // handle that.
            this.draggedPosition = this.dragListener.onDragMoved(
                    draggedPosition, pointToPosition(x, y)
            );
        }
        return true;
    }

    /**
     * Cancel passes `valid` false and skips the listener. The method returns true only when a
     * floating view was torn down, so that release is consumed; otherwise the ListView handles it.
     */
    private boolean stopDrag(MotionEvent me, boolean valid) {
        if (!this.dragging) {
            return false;
        }

        if (valid && this.dragListener != null) {
            // `from` is the position last tracked through `onDragMoved`; `to` is the row under the
            // release point.
            this.dragListener.onDragFinished(draggedPosition, getPositionAt(me));
        }
        // ドラッグを終了した旨をフラグに記録
        this.dragging = false;
        // ここが null ではない場合、ドラッグ中だということ
        if (this.floatView != null) {
            // WindowManager から floatView を削除
            getWindowManager().removeView(this.floatView);
            // floatView の Bitmap を解放
            this.floatView.setImageDrawable(null);
            this.floatView = null;
            if (this.dragBitmap != null) {
                this.dragBitmap.recycle();
            }
            this.dragBitmap = null;

            if (this.downEvent != null) {
                this.downEvent.recycle();
            }
            this.downEvent = null;

            return true;
        }
        return false;
    }
}
