/*
 * Runs the start screen: a title sized to the screen, a start button that launches a saved game
 * picked by date, and buttons for the menu, the current mode's settings and a full reset. The
 * start button finds the map in GameDataTable.games whose MAIN_CREATED_DATE equals the
 * MAIN_START_GAMEDATA_DATE setting and passes it to startGame. startGame checks the MIX
 * calculation setup before swapping in GameFragment. Reset reloads AppGlobals state and opens a
 * new StartScreenFragment, so the screen is rebuilt from the reset settings.
 */
package app.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

import app.constant.GameDataTable;
import app.core.AppGlobals;
import jp.gr.java_conf.tomatojam.sokusan.R;

/**
 * Navigation goes through navigateTo and replaceFragment, which come from BaseFragment.
 */
public class StartScreenFragment extends BaseFragment {
    // Grows the text size until its bounds reach the given share of the screen.
    public void fitTextSize(TextView tv, int initialFontSize, float widthRatio, float heightRatio) {
        // A separate Paint measures the text off screen. It uses the typeface stored under
        // MAIN_FONT_NAME, so the fit follows that font.
        Paint p = new Paint();
        Rect r = new Rect();
        float fontSize = initialFontSize;
        p.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
        // Paint sizes are in pixels, so the size is multiplied by display density; for example, 50
        // at density 2.0 is measured at 100 px.
        p.setTextSize(fontSize * AppGlobals.displayMetrics.density);
        String s = tv.getText().toString();
        p.getTextBounds(s, 0, s.length(), r);
        // The size grows while both the width and the height stay under their share of the screen.
        // On a portrait screen 1080 px wide with widthRatio 0.7, the width limit is 756 px. The
        // loop stops at the first size where either bound reaches its limit.
        while (r.width() < AppGlobals.screenSize.x * widthRatio &&
                r.height() < AppGlobals.screenSize.y * heightRatio) {
            fontSize += 2;
            p.setTextSize(fontSize * AppGlobals.displayMetrics.density);
            p.getTextBounds(s, 0, s.length(), r);
        }
        // The size that stopped the loop already touched a limit, so one step back, the last size
        // that fitted, is applied. If 50 already reaches a limit, the loop never runs and 48 is
        // applied.
        tv.setTextSize(fontSize - 2);
        tv.setGravity(Gravity.CENTER);
    }

    // Start game.
    public void startGame(FragmentActivity a, HashMap<String, String> map) {
        // If MODE1_CALCULATION_MODE is MIX but still undefined,
        // do nothing and display alert.
        boolean includesRandomError = false;
        // equals is called on the looked-up values, so any map reaching here needs MAIN_MODE. A
        // CALCULATION map also needs MODE1_CALCULATION_MODE, and in MIX mode
        // MODE1_CALCULATION_MODE_CUSTOMIZE as well.
        if (map.get("MAIN_MODE").equals("CALCULATION") &&
                map.get("MODE1_CALCULATION_MODE").equals("MIX")) {
            String calculationModeCustomize =
                    map.get("MODE1_CALCULATION_MODE_CUSTOMIZE");
            if (calculationModeCustomize.equals("NONE") ||
                    calculationModeCustomize.equals("")) {
                includesRandomError = true;
            }
        }
        // On error the toast is the only effect, and the current screen stays.
        if (includesRandomError) {
            Toast.makeText(a,
                    a.getResources().getString(R.string.menu_screen_random_error_toast),
                    Toast.LENGTH_SHORT).show();
        } else {
            // The whole settings map travels in the Bundle under the key "HashMap"; HashMap is
            // Serializable, so putSerializable accepts it.
            Bundle bundle = new Bundle();
            bundle.putSerializable("HashMap", map);
            // The fragment now in R.id.fragment is found through the activity passed in, and the
            // cast assumes it is a BaseFragment.
            BaseFragment f = (BaseFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment);
            f.replaceFragment(
                    GameFragment.class.getName(),
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                    false,
                    bundle
            );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.start_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup title.
        TextView title = (TextView) view.findViewById(R.id.title);
        // Any orientation other than portrait, including undefined, requests portrait, and
        // portrait requests landscape, so repeated taps alternate.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rotate.
                if (getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        // The ratios swap with orientation, so the title may take 70% of the long side and 35% of
        // the short side; both cases start from size 50.
        if (getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            fitTextSize(title, 50, 0.7f, 0.35f);
        } else {
            fitTextSize(title, 50, 0.35f, 0.7f);
        }

        // Start button.
        final Button b = (Button) view.findViewById(R.id.start_button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startGameDataDate = AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE");
                HashMap<String, String> map = null;
                // map stays null if no MAIN_CREATED_DATE matches. If several games share a date,
                // the first match wins.
                for (HashMap<String, String> m : GameDataTable.games) {
                    if (m.get("MAIN_CREATED_DATE").equals(startGameDataDate)) {
                        map = m;
                        break;
                    }
                }
                // getActivity() returns null once the fragment is detached, so a click arriving
                // then is ignored.
                if (StartScreenFragment.this.getActivity() != null) {
                    startGame(StartScreenFragment.this.getActivity(), map);
                }
            }
        });
        // INVISIBLE, unlike GONE, keeps the button's layout space, so the other buttons do not
        // move.
        if (AppGlobals.settings.values.get("MAIN_START_GAMEDATA_DATE").equals("NONE")) {
            b.setVisibility(Button.INVISIBLE);
        } else {
            b.setVisibility(Button.VISIBLE);
        }

        // Menu button.
        view.findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(
                        MenuFragment.class.getName(),
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                        false
                );
            }
        });

        // Settings button.
        view.findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant sits on the left of equals, so a null currentMode matches nothing.
                // An unrecognized mode makes the tap do nothing.
                if ("MENU etc...".equals(ModeSettingsFragment.currentMode)) {
                    navigateTo(
                            MainSettingsScreen.class.getName(),
                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                            false
                    );
                } else if ("CALCULATION".equals(ModeSettingsFragment.currentMode)) {
                    navigateTo(
                            CalculationFragment.class.getName(),
                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                            false
                    );
                } else if ("MENTAL ARITHMETIC".equals(ModeSettingsFragment.currentMode)) {
                    // This string matches the mode name MentalArithmeticSettingsFragment passes to
                    // setupModeSpinner.
                    navigateTo(
                            MentalArithmeticSettingsFragment.class.getName(),
                            FragmentTransaction.TRANSIT_FRAGMENT_OPEN,
                            false
                    );
                }
            }
        });

        // Reset button.
        view.findViewById(R.id.reset_button).setOnClickListener(new View.OnClickListener() {
            // A new dialog is built on each tap. Cancelling or choosing "no" runs empty handlers,
            // so nothing changes.
            @Override
            public void onClick(View v) {
                (new AlertDialog.Builder(getActivity())).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                    }
                }).setTitle(getActivity().getResources().getString(R.string.start_screen_reset_dialog)).setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog can outlive the screen, so the "yes" handler rechecks the
                        // activity, and checks that a StartScreenFragment still occupies
                        // R.id.fragment, before resetting.
                        if (getActivity() != null) {
                            BaseFragment currentFragment =
                                    (BaseFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment);
                            if (currentFragment instanceof StartScreenFragment) {
                                // Settings go back to defaults first. Then games, sounds and fonts
                                // are reloaded from the activity, state counters are
                                // reinitialised, and sessions are released.
                                AppGlobals.settings.loadDefaults();
                                AppGlobals.game.reloadGames(getActivity());
                                AppGlobals.loadSounds(getActivity());
                                AppGlobals.loadFonts(getActivity());
                                AppGlobals.initStateCounters();
                                AppGlobals.releaseSessions();
                                // A new StartScreenFragment rebuilds the view, so the title fit
                                // and the start button's visibility are recomputed from the reset
                                // settings. A fade is used here instead of the open transition
                                // used by the other buttons.
                                navigateTo(
                                        StartScreenFragment.class.getName(),
                                        FragmentTransaction.TRANSIT_FRAGMENT_FADE,
                                        false
                                );
                            }
                        }
                    }
                }).setNegativeButton("no", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });
    }
}
