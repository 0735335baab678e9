/*
 * Shared base for the app's screens: it restyles each new view tree, handles the back key and
 * hides the keyboard, and swaps the content fragment with slide animations. Navigation goes
 * through replaceFragment, which first sets the ad slots' visibility for the target screen and
 * then commits a synchronous replace into R.id.fragment. onCreateAnimation reads the transition
 * code that replaceFragment passed along, so OPEN and CLOSE choose opposite slide directions.
 * onViewCreated runs the per-screen setup: a background gradient taken from settings, fonts, and
 * the back-key listener.
 */
package app.screen;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppGlobals;

import jp.gr.java_conf.tomatojam.sokusan.R;

import mainactivity.MainActivity;

public class BaseFragment extends Fragment {

    /**
     * A global switch read by every fragment. While it is true, onCreateAnimation falls back to
     * the default animation.
     */
    public static boolean disableAnimations = false;

    /**
     * Walks the view tree depth first and applies the main typeface and the global font scale to
     * each text view. It multiplies the current size, so calling it twice on the same view
     * compounds the scaling. For example, 32px at fontScale 1.5 becomes 48px, and then 72px on a
     * second pass.
     */
    public static void applyFont(final View v) {
        try {
            if (v instanceof ViewGroup) {
                final ViewGroup vg = (ViewGroup)v;
                // Recursion reaches every descendant. Each child has its own try, so a failure on
                // one leaf does not stop its siblings.
                for (int i = 0; i < vg.getChildCount(); i++) applyFont(vg.getChildAt(i));
            } else if(v instanceof TextView) {
                TextView textView = (TextView) v;
                textView.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
                // Size is set in raw pixels because getTextSize already returns pixels; using SP
                // here would convert the value a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * AppGlobals.fontScale);
            } else if(v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize() * AppGlobals.fontScale);
            } else if(v instanceof Button) {
                Button button = (Button) v;
                button.setTypeface(AppGlobals.typefaces.get("MAIN_FONT_NAME"));
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.getTextSize() * AppGlobals.fontScale);
            }
        } catch (Exception ignored) {
        }
    }

    public void setBackKeyListener(final View v) {
        v.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                // The back key is consumed on both its down and up events, but the activity's back
                // handling runs only on up, so one press navigates once.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        getActivity().onBackPressed();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Replaces the current screen without extra arguments.
     */
    public void navigateTo(final String f, final int t, final boolean a) {
        replaceFragment(f, t, a, null);
    }

    /**
     * f is a fragment class name, t is a FragmentTransaction transition code, a means add to the
     * back stack, and b is passed as the new fragment's arguments. Both ad slots are hidden first
     * and shown again only when the target is the start screen and the MAIN_AD_VISIBILITY setting
     * is exactly "VISIBLE".
     */
    public void replaceFragment(final String f, final int t, final boolean a, final Bundle b) {
        if(MainActivity.adSlotTop != null) {
            MainActivity.adSlotTop.setVisibility(View.GONE);
            if(f.equals(StartScreenFragment.class.getName())
                    && AppGlobals.settings.values.get("MAIN_AD_VISIBILITY").equals("VISIBLE"))
                MainActivity.adSlotTop.setVisibility(View.VISIBLE);
        }
        if(MainActivity.adSlotBottom != null) {
            MainActivity.adSlotBottom.setVisibility(View.GONE);
            if(f.equals(StartScreenFragment.class.getName())
                    && AppGlobals.settings.values.get("MAIN_AD_VISIBILITY").equals("VISIBLE"))
                MainActivity.adSlotBottom.setVisibility(View.VISIBLE);
        }
        // The ad visibility is updated even when the fragment is detached; only the transaction
        // needs an activity.
        if (getActivity() == null) return;
        AppGlobals.hideKeyboard(getActivity());
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm == null) return;
        final FragmentTransaction ft = fm.beginTransaction();
        // This transition code reaches onCreateAnimation as transit and picks the slide direction.
        ft.setTransition(t);
        final Fragment c = Fragment.instantiate(getActivity(), f);
        c.setArguments(b);
        ft.replace(R.id.fragment, c);
        // Without the back stack entry, the back key cannot return to the replaced screen.
        if (a) {
            ft.addToBackStack(null);
        }
        ft.commit();
        // Runs the commit immediately, so the new fragment's view exists when this method returns.
        fm.executePendingTransactions(); /* flush all replace fragments.*/
    }

    public void setHideKeyboardListener(final View v) {
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(final View view, final MotionEvent event) {
                // Every touch on v hides the soft keyboard. Returning true consumes the touch, so
                // v's own touch handling does not run.
                AppGlobals.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen metrics are recomputed from the activity after rotation or any other
        // configuration change.
        AppGlobals.initScreenSize(getActivity());
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        if (!disableAnimations) {
            // OPEN slides the new screen in from the right and CLOSE slides it back from the left.
            // Any other transit code uses the default.
            if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
                if (enter) {
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_anim_enter);
                } else {
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.right_to_left_anim_exit);
                }
            } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
                if (enter) {
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_right_anim_enter);
                } else {
                    return AnimationUtils.loadAnimation(getActivity(), R.anim.left_to_rigth_anim_exit);
                }
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // The keyboard is hidden through the decor view's token so it does not outlive a
            // destroyed screen.
            AppGlobals.inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(final View v, final Bundle s) {
        super.onViewCreated(v, s);
        // Both colors default to 0 and are replaced from settings before use.
        int[] gradientColors = new int[] {0,0};
        // Game fragments keep their own background. Every other screen gets a top-to-bottom
        // gradient.
        if (!(this instanceof GameFragment)) {
            if (this instanceof ScoreScreen) {
                // For a score screen the arguments must be non-null and contain "MODE", or this
                // line throws.
                if (getArguments().getString("MODE").equals("CALCULATION")) {
                    // Colors are stored as decimal strings without alpha. For example, "3368601"
                    // is 0x336699.
                    gradientColors[0] = Integer.valueOf(
                            AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_RGB1"));
                    gradientColors[1] = Integer.valueOf(
                            AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_RGB2"));
                } else {
                    gradientColors[0] = Integer.valueOf(
                            AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_RGB1"));
                    gradientColors[1] = Integer.valueOf(
                            AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_RGB2"));
                }
            } else {
                gradientColors[0] = Integer.valueOf(
                        AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_RGB1"));
                gradientColors[1] = Integer.valueOf(
                        AppGlobals.settings.values.get("MAIN_BACKGROUND_COLOR_RGB2"));
            }
            final GradientDrawable gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{gradientColors[0]+0xFF000000, gradientColors[1]+0xFF000000});
            v.setBackground(gradientDrawable);
        }
        // Fonts and the back-key listener are applied to every screen, including games.
        applyFont(v);
        setBackKeyListener(v);
    }
}
