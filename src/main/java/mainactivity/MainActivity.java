/*
 * Hosts the screens in one fragment container plus two ad slots. It shows the start screen on
 * first launch and sends back presses upward: the start screen finishes the app, the menu and mode
 * settings go to the start screen, and any other screen goes to the menu.
 */
package mainactivity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.core.AppGlobals;
import app.screen.BaseFragment;
import app.screen.MenuFragment;
import app.screen.ModeSettingsFragment;
import app.screen.StartScreenFragment;
import jp.gr.java_conf.tomatojam.sokusan.R;

public class MainActivity extends FragmentActivity {

    /* 広告枠 (BaseFragment.replaceFragment が表示を切り替える) */
    public static View adSlotTop, adSlotBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which re-creates any fragments saved in the bundle, so those
        // fragments find the globals already set.
        AppGlobals.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adSlotTop = findViewById(R.id.ad_slot_top);
        adSlotBottom = findViewById(R.id.ad_slot_bottom);
        // Only the exact value "VISIBLE" shows both slots; any other value, or a missing key,
        // hides them with GONE.
        int adVisibility = "VISIBLE".equals(AppGlobals.settings.values.get("MAIN_AD_VISIBILITY")) ? View.VISIBLE : View.GONE;
        adSlotTop.setVisibility(adVisibility);
        adSlotBottom.setVisibility(adVisibility);
        if (savedInstanceState == null) {
            // On a re-creation the fragment manager restores the previous screen itself, so adding
            // one here would stack a second.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new StartScreenFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // A null result also fails the instanceof test, so an empty container finishes too.
        if (!(f instanceof BaseFragment) || f instanceof StartScreenFragment) {
            finish();
        } else if (f instanceof MenuFragment || f instanceof ModeSettingsFragment) {
            ((BaseFragment) f).navigateTo(StartScreenFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, false);
        } else {
            ((BaseFragment) f).navigateTo(MenuFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_CLOSE, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppGlobals.releaseSessions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static fields outlive the activity; clearing them drops the references to this destroyed
        // view tree.
        adSlotTop = null;
        adSlotBottom = null;
    }
}
