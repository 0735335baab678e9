/*
 * Builds the game screen from a settings map passed in the fragment arguments under "HashMap". It
 * chooses a layout with a back button only when the global MODE1_BACK_BUTTON_VISIBILITY is not
 * "INVISIBLE" and MAIN_MODE is not "MENTAL ARITHMETIC". It then creates one of four game views
 * from MAIN_MODE and the global rendering-mode setting, adds it to surfaceview_layout, and paints
 * a two-colour gradient background. onViewCreated depends on onCreateView having stored the
 * settings field and view references first. releaseViews hides whatever exists, and onDestroy
 * detaches the plain views and drops every reference.
 */
package app.screen;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.HashMap;

import app.core.AppGlobals;
import app.render.CalculationOverlayView;
import app.render.TimeAttackOverlayView;
import game.view.PuzzleGameView;
import game.view.SimpleGameView;
import jp.gr.java_conf.tomatojam.sokusan.R;

/***
 * Main Game Fragment
 */
public class GameFragment extends BaseFragment {
    /**
     * Set in onCreateView from the arguments and handed to whichever game view is built; it stays
     * null until then, so onViewCreated must not run first.
     */
    public HashMap<String, String> settings;

    //World Views
    public PuzzleGameView calcView = null;
    public SimpleGameView mentalView = null;
    //World Surfaces
    public CalculationOverlayView calcSurface = null;
    /**
     * After onCreateView at most one of calcView, mentalView, calcSurface and mentalSurface is
     * non-null, and the null checks in releaseViews, onDestroy and onViewCreated rely on the rest
     * staying null.
     */
    public TimeAttackOverlayView mentalSurface = null;

    public GameFragment() {
        super();
    }

    /**
     * Hides without releasing: the plain views through their own hide(), the overlay views by
     * marking them INVISIBLE. The back button calls it just before onBackPressed.
     */
    public void releaseViews() {
        if (calcView != null) {
            calcView.hide();
        }
        if (mentalView != null) {
            mentalView.hide();
        }
        if (calcSurface != null) {
            calcSurface.setVisibility(View.INVISIBLE);
        }
        if (mentalSurface != null) {
            mentalSurface.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        // Holds the two gradient colours as RGB ints from global settings; adding 0xFF000000 below
        // gives them full alpha, so a stored 3368601 (0x336699) becomes 0xFF336699.
        int[] rgb = new int[2];

        //load from bundle

        Bundle bundle = getArguments();
        // Stores the map in the settings field and copies its MAIN_MODE into the same arguments
        // under "MODE". The arguments must carry the map under "HashMap", or this line throws a
        // NullPointerException.
        bundle.putString("MODE", (settings = (HashMap<String, String>) bundle.getSerializable("HashMap")).get("MAIN_MODE"));

        //inflate view

        if (!AppGlobals.settings.values.get("MODE1_BACK_BUTTON_VISIBILITY").equals("INVISIBLE") &&
                !settings.get("MAIN_MODE").equals("MENTAL ARITHMETIC"))
            rootView = inflater.inflate(R.layout.game_screen_back_button, container, false);
        else
            rootView = inflater.inflate(R.layout.game_screen, container, false);

        //choose view type

        if (settings.get("MAIN_MODE").equals("CALCULATION")) {
            // Integer.valueOf needs a decimal integer string here, and a non-numeric value throws
            // NumberFormatException.
            rgb[0] = Integer.valueOf(AppGlobals.settings.values.get("MODE1_BACKGROUND_COLOR_RGB1"));
            rgb[1] = Integer.valueOf(AppGlobals.settings.values.get("MODE1_BACKGROUND_COLOR_RGB2"));
            // Any value other than "SurfaceView" takes the plain PuzzleGameView path.
            if (AppGlobals.settings.values.get("MODE1_RENDERING_MODE").equals("SurfaceView")) {
                // The overlay view is only added to the container, with no visibility,
                // setWillNotDraw or resume call as the plain view gets.
                calcSurface = new CalculationOverlayView(getActivity(), settings);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).addView(calcSurface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                // For the plain view the container is made visible and setWillNotDraw(false) lets
                // the RelativeLayout run its own draw pass; resume is called only after the view
                // is in the layout.
                calcView = new PuzzleGameView(getActivity(), settings);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).addView(calcView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).setWillNotDraw(false);
                if (calcView != null)
                    calcView.resume();
            }
        } else {
            // Every MAIN_MODE other than "CALCULATION" lands here and uses the MODE2 colour and
            // rendering settings.
            rgb[0] = Integer.valueOf(AppGlobals.settings.values.get("MODE2_BACKGROUND_COLOR_RGB1"));
            rgb[1] = Integer.valueOf(AppGlobals.settings.values.get("MODE2_BACKGROUND_COLOR_RGB2"));
            if (AppGlobals.settings.values.get("MODE2_RENDERING_MODE").equals("SurfaceView")) {
                mentalSurface = new TimeAttackOverlayView(getActivity(), settings);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).addView(mentalSurface, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                mentalView = new SimpleGameView(getActivity(), settings);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).addView(mentalView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).setVisibility(View.VISIBLE);
                ((RelativeLayout) rootView.findViewById(R.id.surfaceview_layout)).setWillNotDraw(false);
                if (mentalView != null)
                    mentalView.resume();
            }
        }

        //set background gradient (opaque colors)

        rootView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{rgb[0] + 0xFF000000, rgb[1] + 0xFF000000}));

        return rootView;
    }

    /**
     * Only the plain views get detach(); the overlay views are just dereferenced before the
     * superclass runs.
     */
    @Override
    public void onDestroy() {
        if (calcView != null)
            calcView.detach();
        calcView = null;
        if (mentalView != null)
            mentalView.detach();
        mentalView = null;
        calcSurface = null;
        mentalSurface = null;

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The back listener is attached only in CALCULATION mode when the setting is exactly
        // "VISIBLE". prev_button must exist in the inflated layout, or the call on it throws.
        if (settings.get("MAIN_MODE").equals("CALCULATION") &&
                AppGlobals.settings.values.get("MODE1_BACK_BUTTON_VISIBILITY").equals("VISIBLE")) {
            view.findViewById(R.id.prev_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Game views are hidden before navigating back, and the back press is skipped
                    // if the fragment is no longer attached.
                    releaseViews();
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
            });
        }

        if (calcView != null) {
            // Height excludes the status bar and is cut to 87% when the back button shows, e.g.
            // screen 1920 and status bar 60 give (1860 * 0.87) = 1618.2, truncated to 1618;
            // otherwise it is 1860.
            if (AppGlobals.settings.values.get("MODE1_BACK_BUTTON_VISIBILITY").equals("VISIBLE"))
                calcView.setScreenSize(AppGlobals.screenSize.x, (int)((AppGlobals.screenSize.y - AppGlobals.statusBarHeight) * 0.87));
            else
                calcView.setScreenSize(AppGlobals.screenSize.x, AppGlobals.screenSize.y - AppGlobals.statusBarHeight);
        }
        // The mental view always gets the full height below the status bar, and the overlay views
        // get no size call here.
        if (mentalView != null)
            mentalView.setScreenSize(AppGlobals.screenSize.x, AppGlobals.screenSize.y - AppGlobals.statusBarHeight);
    }
}
