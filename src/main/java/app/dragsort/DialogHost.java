/*
 * Backs a list of saved game rows, each a string map read by key, and draws each row's title in
 * the inflated row layout. Two static fields of DragSortListView decide how a row looks: the row
 * whose created date matches the dragged date is hidden, and sortable mode shows an edit title,
 * border, checkbox and sort handle. Selection lives in selectedRows and selectedFlags, which
 * resetSelection creates and clearSelection drops; selectAll, deselectAll and deleteSelected act
 * only while they exist. Tapping a row's info area opens at most one InfoDialog, tracked in
 * activeDialog until dismissDialog or onDialogClosed clears it.
 */
package app.dragsort;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

public class DialogHost extends ArrayAdapter {

  private FragmentActivity activity;
  private LayoutInflater inflater;
  private List<HashMap<String, String>> rows;
  private List<HashMap<String, String>> selectedRows;
  /**
   * One flag per position, set the first time that position's checkbox is bound after a reset;
   * while a flag is false the checkbox shows unselected without looking at selectedRows.
   */
  private boolean[] selectedFlags;
  /**
   * The open info dialog, or null; while it is non-null no second dialog is opened.
   */
  private androidx.fragment.app.DialogFragment activeDialog;

  public DialogHost(FragmentActivity activity, List<HashMap<String, String>> result) {
    super(activity, 0, 0, result);
    this.activity = activity;
    this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.rows = result;
  }

  /**
   * Needs resetSelection to have run, since both selectedFlags and selectedRows are read here.
   * Later binds of a position mirror its membership in selectedRows, which uses HashMap equality,
   * so two rows with equal contents count as one.
   */
  private void bindSelection(RelativeLayout relativeLayout, int position, final HashMap<String, String> row) {
    if (!this.selectedFlags[position]) {
      this.selectedFlags[position] = true;
      relativeLayout.setSelected(false);
    } else {
      if (-1 < this.selectedRows.indexOf(row)) {
        relativeLayout.setSelected(true);
      } else {
        relativeLayout.setSelected(false);
      }
    }
    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap removes a selected row and adds an unselected one, and the view's selected state
        // follows.
        if (-1 < selectedRows.indexOf(row)) {
          selectedRows.remove(row);
          v.setSelected(false);
        } else {
          selectedRows.add(row);
          v.setSelected(true);
        }
      }
    });
  }

  private void bindDialogClick(RelativeLayout relativeLayout, final HashMap<String, String> row) {
    final DialogHost adapter = this;
    relativeLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Repeated taps while a dialog is open are ignored.
        if (activeDialog == null) {
          activeDialog = new InfoDialog(activity, adapter, row);
          activeDialog.show(activity.getSupportFragmentManager(), "");
        }
      }
    });
  }

  /**
   * Dismisses any open dialog first, then drops every reference; getView relies on inflater and
   * rows, so it must not run after this.
   */
  public void release() {
    this.dismissDialog();
    if (this.selectedRows != null) {
      this.selectedRows.clear();
    }
    this.selectedRows = null;
    this.activity = null;
    this.inflater = null;
    this.rows = null;
    this.selectedFlags = null;
  }

  public void dismissDialog() {
    if (this.activeDialog != null) {
      this.activeDialog.dismiss();
    }
    this.activeDialog = null;
  }

  /**
   * Clears the guard without dismissing, so the next info tap can open a new dialog.
   */
  void onDialogClosed() {
    this.activeDialog = null;
  }

  public HashMap<String, String> getRow(int position) {
    return this.rows.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    RowHolder rowHolder;

    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.adapter_gametitles, parent, false);

      rowHolder = new RowHolder();
      rowHolder.titleText = (TextView) convertView.findViewById(R.id.row_text);
      rowHolder.titleEditText = (TextView) convertView.findViewById(R.id.row_text_edit);
      rowHolder.borderText = (TextView) convertView.findViewById(R.id.border_text);
      rowHolder.checkboxLayout = (RelativeLayout) convertView.findViewById(R.id.checkbox_layout);
      rowHolder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.info_layout);
      rowHolder.sortLayout = (RelativeLayout) convertView.findViewById(R.id.sort_layout);

      // Font scale and typeface are applied only on inflation because a recycled view keeps them;
      // scaling again would compound, e.g. a 20px title with fontScale 1.5 would become 30px, then
      // 45px.
      rowHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHolder.titleText.getTextSize() * AppGlobals.fontScale);
      rowHolder.titleText.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
      rowHolder.titleEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowHolder.titleEditText.getTextSize() * AppGlobals.fontScale);
      rowHolder.titleEditText.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));

      convertView.setOnClickListener(null);
      convertView.setClickable(false);

      convertView.setTag(rowHolder);
    } else {
      rowHolder = (RowHolder) convertView.getTag();
    }

    HashMap<String, String> row = this.rows.get(position);
    String title = row.get("MAIN_TITLE");

    rowHolder.titleText.setText(title);
    rowHolder.titleEditText.setText(title);

    // Listeners are rebound on every call because a recycled view may now show a different row.
    this.bindDialogClick(rowHolder.infoLayout, row);

    // The row currently being dragged stays hidden in place.
    if (DragSortListView.draggedDate.equals(row.get("MAIN_CREATED_DATE"))) {
      convertView.setVisibility(View.INVISIBLE);
    } else {
      convertView.setVisibility(View.VISIBLE);
      // Sortable mode swaps the plain title for the edit title and shows the extra controls; the
      // other branch reverses this but keeps the border's space by using INVISIBLE.
      if (DragSortListView.sortable) {
        rowHolder.titleText.setVisibility(View.GONE);
        rowHolder.titleEditText.setVisibility(View.VISIBLE);
        rowHolder.borderText.setVisibility(View.VISIBLE);
        rowHolder.checkboxLayout.setVisibility(View.VISIBLE);
        rowHolder.sortLayout.setVisibility(View.VISIBLE);

        this.bindSelection(rowHolder.checkboxLayout, position, row);
      } else {
        rowHolder.titleText.setVisibility(View.VISIBLE);
        rowHolder.titleEditText.setVisibility(View.GONE);
        rowHolder.borderText.setVisibility(View.INVISIBLE);
        rowHolder.checkboxLayout.setVisibility(View.GONE);
        rowHolder.sortLayout.setVisibility(View.GONE);
      }
    }

    return convertView;
  }

  /**
   * Returns the field itself, not a copy, or null outside selection mode.
   */
  public List<HashMap<String, String>> getSelectedRows() {
    if (this.selectedRows != null) {
      return this.selectedRows;
    } else {
      return null;
    }
  }

  /**
   * Starts selection mode with an empty list and one false flag per item counted at this moment.
   */
  public void resetSelection() {
    this.selectedRows = new ArrayList<HashMap<String, String>>();
    this.selectedFlags = new boolean[this.getCount()];
    Arrays.fill(this.selectedFlags, false);
  }

  /**
   * With both fields null, selectAll, deselectAll and deleteSelected do nothing until the next
   * resetSelection.
   */
  public void clearSelection() {
    if (this.selectedRows != null) {
      this.selectedRows.clear();
      this.selectedRows = null;
      this.selectedFlags = null;
    }
  }

  /**
   * Hands each selected row to the game store for deletion, then empties the selection and
   * redraws.
   */
  public void deleteSelected() {
    if (this.selectedRows != null) {
      for (HashMap<String, String> row : this.selectedRows) {
        AppGlobals.game.deleteGame(row);
      }
      this.deselectAll();
    }
  }

  public void deselectAll() {
    if (this.selectedRows != null) {
      this.selectedRows.clear();
      this.selectedFlags = new boolean[this.getCount()];
      Arrays.fill(this.selectedFlags, false);
      this.notifyDataSetChanged();
    }
  }

  /**
   * With three items, every flag becomes true and selectedRows holds rows 0, 1 and 2 in order, so
   * each checkbox redraws as selected.
   */
  public void selectAll() {
    if (this.selectedRows != null) {
      this.selectedRows.clear();
      this.selectedFlags = new boolean[this.getCount()];
      Arrays.fill(this.selectedFlags, true);
      for (int i = 0; i < this.selectedFlags.length; i++) {
        this.selectedRows.add(this.getRow(i));
      }
      this.notifyDataSetChanged();
    }
  }

  /**
   * Cached child views of one inflated row, stored in the view's tag.
   */
  public static class RowHolder {
    TextView titleText;
    TextView titleEditText;
    TextView borderText;
    RelativeLayout checkboxLayout;
    RelativeLayout infoLayout;
    RelativeLayout sortLayout;
  }

}
