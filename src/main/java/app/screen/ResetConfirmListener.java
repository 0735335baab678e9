/*
 * Carries out a confirmed reset: it writes each default value back into the global settings,
 * reloads sounds and fonts, clears the saved scroll position for the mode and reloads the matching
 * screen.
 */
package app.screen;

import androidx.fragment.app.FragmentTransaction;
import android.content.DialogInterface;

import app.core.AppGlobals;

class ResetConfirmListener implements DialogInterface.OnClickListener {
    final ResetClickListener listener;

    ResetConfirmListener(ResetClickListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // keys[i] gets values[i]; a values array shorter than keys throws
        // ArrayIndexOutOfBoundsException partway through.
        for (int i = 0; i < listener.keys.length; i++) {
            AppGlobals.settings.values.put(listener.keys[i], listener.values[i]);
        }

        AppGlobals.loadSounds(listener.fragment.getActivity());
        AppGlobals.loadFonts(listener.fragment.getActivity());

        // Zero makes the rebuilt screen open at the top.
        ModeSettingsFragment.scrollPositions.put(listener.modeName, 0);
        AppGlobals.releaseSessions();

        // Only these three mode names lead somewhere; any other name leaves the current screen
        // shown.
        if (listener.modeName.equals("MENU etc...")) {
            listener.fragment.navigateTo(MainSettingsScreen.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
        } else if (listener.modeName.equals("CALCULATION")) {
            listener.fragment.navigateTo(CalculationFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
        } else if (listener.modeName.equals("MENTAL ARITHMETIC")) {
            listener.fragment.navigateTo(MentalArithmeticSettingsFragment.class.getName(), FragmentTransaction.TRANSIT_FRAGMENT_FADE, false);
        }
    }
}
