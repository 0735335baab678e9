/*
 * Shows the saved game records in AppGlobals.game.games as a drag-sortable list and routes the
 * user to play, create or edit them. Tapping a row starts a game via GameFragment, but in edit
 * mode a confirm dialog instead opens the record in Mode1Fragment or MentalArithmeticDataFragment.
 * The new-data button opens Mode1Fragment with a fresh record, and the edit button toggles edit
 * mode, which enables dragging and the select/delete bar. The navigating flag blocks further
 * navigation once one starts, a non-null editDialog blocks a second dialog, and static fields keep
 * the touch owner and scroll position across instances.
 */
package app.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import app.core.AppGlobals;
import app.dragsort.DialogHost;
import app.dragsort.DragSortListView;
import jp.gr.java_conf.tomatojam.sokusan.R;

/***
 * Menu fragment
 */
public class MenuFragment extends BaseFragment {
    // flag
    private boolean navigating = false;
    //dialog
    private AlertDialog.Builder editDialog = null;
    /**
     * Builds but does not show the dialog; cancel and "no" both clear editDialog so another dialog
     * can open later, and each caller adds its own "yes" button that clears it too.
     */
    private AlertDialog.Builder createEditDialog(String title) {
        //open dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                editDialog = null;
            }
        }).setTitle(title)
        .setNegativeButton("no", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editDialog = null;
            }
        });
        return dialog;
    }

    // selected view id (for tap select)
    public static int selectedId = -1;

    // list view
    private DragSortListView listView;
    // custom list adapter
    private DialogHost listAdapter;
    // store scroll position
    public static int scrollPosition = 0, scrollOffset = 0;

    /**
     * Lets one view at a time take touches, tracked in the static selectedId. On ACTION_DOWN the
     * first view claims it and the event passes through (false), so its click still fires; a DOWN
     * on another view while one is claimed is consumed (true). UP or CANCEL on the owner frees the
     * claim. For example, with edit_button holding selectedId, a DOWN on prev_button returns true
     * and gives no click. Any other action, including moves, returns true.
     */
    private void setTapSelectListener(View target) {
        if (target != null) {
            target.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            if (view != null && selectedId == -1) {
                                selectedId = view.getId();
                                return false;
                            } else if (view != null && selectedId == view.getId())
                                return false;
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL: {
                            if (view != null && selectedId == view.getId()) {
                                selectedId = -1;
                                return false;
                            }
                            break;
                        }
                    }
                    return true;
                }
            });
        }
    }

    /***
     * Start Game
     *
     * @param activity
     * @param hashmap
     */
    public void startGame(final FragmentActivity activity, HashMap<String, String> hashmap) {

        // Mixed calculation with no customisation ("NONE" or empty) is rejected with a toast and
        // no navigation. The MODE1 keys are read only for CALCULATION, and the customise key only
        // for "MIX".
        boolean includesRandomError = hashmap.get("MAIN_MODE").equals("CALCULATION") && hashmap.get("MODE1_CALCULATION_MODE").equals("MIX") &&
                (hashmap.get("MODE1_CALCULATION_MODE_CUSTOMIZE").equals("NONE") || hashmap.get("MODE1_CALCULATION_MODE_CUSTOMIZE").equals(""));

        if (includesRandomError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.menu_screen_random_error_toast), Toast.LENGTH_SHORT).show();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", hashmap);
        // Set before the transaction so clicks during the transition are ignored. Nothing in this
        // class sets it back to false, so only a new instance starts clear.
        navigating = true;
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)).replaceFragment(GameFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, bundle);
    }

    public MenuFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_screen, container, false);
    }

    @Override
    public void onDestroy() {
        // Must run before listView is cleared, since saveScrollPosition reads it.
        saveScrollPosition();
        if (listAdapter != null) {
            listAdapter.release();
            listAdapter = null;
        }
        listView = null;
        editDialog = null;
        super.onDestroy();
    }

    /***
     * set up buttons and list
     */
    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {

        super.onViewCreated(rootView, savedInstanceState);

        // Static, so a claim left from an earlier instance's views is cleared before these buttons
        // get the touch listener.
        selectedId = -1;

        //prev page button
        rootView.findViewById(R.id.prev_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button acts only while this MenuFragment is the fragment in R.id.fragment
                // and no navigation has begun.
                if(getActivity() != null &&
                        (getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MenuFragment) && !navigating) {
                    //go back
                    navigating = true;
                    getActivity().onBackPressed();
                }
            }
        });
        setTapSelectListener(rootView.findViewById(R.id.prev_button));

        //new mode data button
        rootView.findViewById(R.id.newdata_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null &&
                        (getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MenuFragment) && !navigating) {
                    //create new data
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("HashMap", AppGlobals.game.createRecord(""));
                    bundle.putString("MODE", "NEW");

                    navigating = true;
                    replaceFragment(Mode1Fragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, bundle);
                }
            }
        });
        setTapSelectListener(rootView.findViewById(R.id.newdata_button));

        //edit mode data button
        rootView.findViewById(R.id.edit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getActivity() != null &&
                        (getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MenuFragment) && !navigating) {
                    //toggle edit mode
                    if (rootView.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE) {
                        listAdapter.clearSelection();
                        listView.setSortable(false);
                        rootView.findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.newdata_button).setVisibility(View.VISIBLE);
                        ((Button) rootView.findViewById(R.id.edit_button)).setText("Edit");
                        listView.reset();
                    } else {
                        listAdapter.resetSelection();
                        listView.setSortable(true);
                        rootView.findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.prev_button).setVisibility(View.INVISIBLE);
                        rootView.findViewById(R.id.newdata_button).setVisibility(View.INVISIBLE);
                        ((Button) rootView.findViewById(R.id.edit_button)).setText("Done");
                    }
                    // Redraws every row so each shows the current mode.
                    listView.invalidateViews();
                }
            }
        });
        setTapSelectListener(rootView.findViewById(R.id.edit_button));

        //list view and custom list adapter
        listView = new DragSortListView(getActivity());
        // The adapter gets the global games list, and startGame and openItem index that list by
        // row position, so rows and records match only while their order agrees.
        listAdapter = new DialogHost(getActivity(), AppGlobals.game.games);
        //custom drag listener
        listView.setDragListener(new DragListener());
        //disable sorting until edit mode
        listView.setSortable(false);

        //add adapter
        listView.setAdapter(listAdapter);

        //on click event in list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //store scroll position
                scrollPosition = listView.getFirstVisiblePosition();
                // The first visible row's top (zero or negative when partly scrolled off) pairs
                // with its position for setSelectionFromTop, e.g. position 4 with top -30 restores
                // row 4 with 30 px hidden.
                scrollOffset = listView.getChildAt(0).getTop();

                // The list's sortable flag doubles as the edit-mode test here.
                if (listView.getSortable()) {
                    //on edit mode
                    final String title = listAdapter.getRow(position).get("MAIN_TITLE");
                    // Opens only when no dialog is showing; position is final, so "yes" opens the
                    // row that was tapped.
                    if (editDialog == null) {
                        editDialog = createEditDialog(String.format(getActivity().getResources().getString(R.string.menu_screen_edit_dialog), title));
                        editDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //open the selected item for editing
                                        listAdapter.clearSelection();
                                        // openItem checks the index against the current list size
                                        // before using it.
                                        openItem(position);
                                        editDialog = null;
                                    }
                                })
                                .show();
                    }
                } else {
                    //if fragment are navigating page, do nothing
                    if (getActivity() != null &&
                            (getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof MenuFragment) && !navigating)
                        //start game
                        startGame(getActivity(), AppGlobals.game.games.get(position));
                }
            }
        });

        // Restores the position saved in the static fields, possibly by an earlier instance.
        listView.setSelectionFromTop(scrollPosition, scrollOffset);
        ((ViewGroup)rootView.findViewById(R.id.center_layout)).addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //list "choose all" button
        rootView.findViewById(R.id.selectall_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //select all
                listAdapter.selectAll();
            }
        });

        //list "clear all choose" button
        rootView.findViewById(R.id.selectclear_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //deselect all
                listAdapter.deselectAll();
            }
        });

        //list "delete all choosen" button
        rootView.findViewById(R.id.selectdelete_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //if no selection, do nothing
                if (editDialog == null && listAdapter.getSelectedRows() != null && listAdapter.getSelectedRows().size()>0) {
                    //open dialog
                    editDialog = createEditDialog(getActivity().getResources().getString(R.string.menu_screen_delete_dialog));
                    editDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //remove
                                    listAdapter.deleteSelected();
                                    // After deletion the list is reset and the selection restarted
                                    // before the global sessions are released.
                                    listView.reset();
                                    listAdapter.resetSelection();
                                    AppGlobals.releaseSessions();
                                    editDialog = null;
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * Leaves the stored values untouched when there is no list or no visible row.
     */
    public void saveScrollPosition() {
        if (listView != null && listView.getChildAt(0) != null) {
            scrollPosition = listView.getFirstVisiblePosition();
            scrollOffset = listView.getChildAt(0).getTop();
        }
    }

    /**
     * An index at or past the list size does nothing. The bundle carries a new map filled from the
     * record by copySettingsReplacing with "NONE" and "", not the stored record object, plus
     * "EDIT" and the index under "POS". A MAIN_MODE other than the two handled opens nothing.
     */
    public void openItem(int i) {
        //local var
        HashMap<String, String> settings = new HashMap<>(), item;

        //if the selected game is still at list, copy it, or else do nothing
        if (i < AppGlobals.game.games.size()) {
            item = AppGlobals.game.games.get(i);
            DataModeFragment.copySettingsReplacing(item, settings, "NONE", "");

            Bundle bundle = new Bundle();
            bundle.putSerializable("HashMap", settings);
            bundle.putString("MODE", "EDIT");
            bundle.putInt("POS", i);

            //open the data fragment for the item's mode
            if (AppGlobals.game.games.get(i).get("MAIN_MODE").equals("CALCULATION"))
                replaceFragment(Mode1Fragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, bundle);
            else if (AppGlobals.game.games.get(i).get("MAIN_MODE").equals("MENTAL ARITHMETIC")) {
                replaceFragment(MentalArithmeticDataFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN, false, bundle);
            }
        }
    }

    //custom DragListener
    class DragListener extends DragSortListView.DefaultDragListener {
        @Override
        public boolean onDragFinished(int from, int to) {
            // Refreshes the adapter before the default drag-finish handling.
            listAdapter.notifyDataSetChanged();
            return super.onDragFinished(from, to);
        }
        @Override
        public int onDragMoved(int from, int to) {
            // Negative positions or no movement return the start position unchanged.
            if (from < 0 || to < 0 || from == to)
                return from;

            // Moves the row one slot per step by remove and insert. For from 1 and to 3, step one
            // takes row 1 and reinserts it at 2, and step two takes that same item from 2 and
            // inserts it at 3; the returned 3 is its new position.
            if (from < to) {
                while (from < to) {
                    HashMap<String, String> item = listAdapter.getRow(from++);
                    listAdapter.remove(item);
                    listAdapter.insert(item, from);
                }
            } else if (from > to) {
                while (from > to) {
                    HashMap<String, String> item = listAdapter.getRow(from--);
                    listAdapter.remove(item);
                    listAdapter.insert(item, from);
                }
            }
            listView.invalidateViews();
            return to;
        }

        @Override
        public int adjustPosition(int position) {
            // Redraws the rows and keeps the position unchanged.
            listView.invalidateViews();
            return position;
        }
    }
}
