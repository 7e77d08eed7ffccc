/*
 * Keeps a static stack of Screen values that mirrors the fragments placed in the activity's
 * fragment container, and creates the fragment for each screen. showScreen and switchScreen trim
 * stale entries, record the target in AppState.currentScreen and show it, sometimes after trying
 * an interstitial ad; goBack pops entries and re-shows the previous screen. Because showFragment
 * pushes every screen it shows, callers that re-show an entry pop it first so it is not pushed
 * twice.
 */
package com.ixvelix.matches.engine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.events.commands.ResetBackgroundEvent;
import com.ixvelix.matches.fragments.DifficultyFragment;
import com.ixvelix.matches.fragments.GameFragment;
import com.ixvelix.matches.fragments.MenuFragment;
import com.ixvelix.matches.fragments.ThemeSelectFragment;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.utils.ads.InterstitialAds;

import java.util.ArrayList;
import java.util.List;

public class ScreenController {

    public enum Screen {
        MENU,
        GAME,
        DIFFICULTY,
        THEME_SELECT
    }

    /**
     * Reset to 0 each time the theme-select fragment is created.
     */
    public static int selectedTheme;

    public static int startLevel = 1;

    ///////////////////////////////////////////////////////////////////////////
    // Singleton
    ///////////////////////////////////////////////////////////////////////////
    private static ScreenController instance;
    /**
     * Counts GAME showings since the last ad attempt; starting at 1, the fifth GAME showing tries
     * an ad, and after the reset to 0 every sixth one does.
     */
    public static int gamesSinceAd = 1;

    /**
     * Static, so the history outlives the singleton instance.
     */
    private static List<Screen> screenStack = new ArrayList<Screen>();

    public void clearScreens() {
        screenStack.clear();
    }

    /**
     * Pushes without showing a fragment; used to seed history beneath the screen shown next.
     */
    public void pushScreen(Screen s) {
        screenStack.add(s);
    }

    public static Screen currentScreen() {
        return screenStack.get(screenStack.size() - 1);
    }

    public static ScreenController getInstance() {
        if (instance == null) {
            instance = new ScreenController();
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////

    public void showScreen(Screen t, boolean animate) {
        // drop stale stack entries when showing the game again or going from the game to the difficulty screen
        if (screenStack != null && screenStack.size() > 0) {
            // Replaying the game replaces the GAME entry instead of stacking a second one.
            if (t == Screen.GAME && screenStack.get(screenStack.size() - 1) == Screen.GAME) {
                screenStack.remove(screenStack.size() - 1);
            } else if (t == Screen.DIFFICULTY && screenStack.get(screenStack.size() - 1) == Screen.GAME) {
                // Leaving the game for difficulty pops GAME and the entry beneath it, so [MENU,
                // THEME_SELECT, DIFFICULTY, GAME] becomes [MENU, THEME_SELECT] before DIFFICULTY
                // is pushed again.
                screenStack.remove(screenStack.size() - 1);
                screenStack.remove(screenStack.size() - 1);
            }
        }

        AppState.currentScreen = t;

        switch (t) {
            case MENU:
                showCurrentScreen(false);
                break;
            case DIFFICULTY:
                showCurrentScreen(false);
                break;
            case GAME:
                // Only here does showScreen use its ad path; the animate argument is not read.
                if (gamesSinceAd >= 5) {
                    gamesSinceAd = 0;
                    showCurrentScreen(true);
                } else {
                    gamesSinceAd++;
                    showCurrentScreen(false);
                }
                break;
            case THEME_SELECT:
                showCurrentScreen(false);
                break;
            default:
                break;
        }
    }

    /**
     * Same trimming as showScreen, but used when going back: GAME never tries an ad here, while
     * THEME_SELECT always does.
     */
    public void switchScreen(Screen t) {
        // drop stale stack entries when showing the game again or going from the game to the difficulty screen
        if (screenStack != null && screenStack.size() > 0) {
            if (t == Screen.GAME && screenStack.get(screenStack.size() - 1) == Screen.GAME) {
                screenStack.remove(screenStack.size() - 1);
            } else if (t == Screen.DIFFICULTY && screenStack.get(screenStack.size() - 1) == Screen.GAME) {
                screenStack.remove(screenStack.size() - 1);
                screenStack.remove(screenStack.size() - 1);
            }
        }

        AppState.currentScreen = t;

        switch (t) {
            case MENU:
                showCurrentScreen(false);
                break;
            case DIFFICULTY:
                showCurrentScreen(false);
                break;
            case GAME:
                showCurrentScreen(false);
                break;
            case THEME_SELECT:
                showCurrentScreen(true); // with ad!
                break;
            default:
                break;
        }
    }

    public void navigateTo(Screen t) {
        showScreen(t, true);
    }

    /**
     * Returns true when the stack was empty or held a single screen, meaning there is no screen to
     * go back to. Example: [MENU, THEME_SELECT, DIFFICULTY] pops DIFFICULTY and THEME_SELECT, then
     * switchScreen pushes THEME_SELECT back, leaving [MENU, THEME_SELECT].
     */
    public boolean goBack() {
        if (screenStack.size() > 0) {
            Screen s = screenStack.get(screenStack.size() - 1);
            screenStack.remove(screenStack.size() - 1);
            if (screenStack.size() == 0) {
                return true;// Bail!!
            } else {
                Screen previous = screenStack.get(screenStack.size() - 1);
                // The previous entry is popped too because showFragment pushes it again when it is
                // shown.
                screenStack.remove(screenStack.size() - 1);
                switchScreen(previous);
                // Leaving difficulty or the game for theme select or the menu asks GameController
                // to restore the default background.
                if ((previous == Screen.THEME_SELECT || previous == Screen.MENU) && (s == Screen.DIFFICULTY || s == Screen.GAME)) {
                    AppState.eventBus.post(new ResetBackgroundEvent());
                }
                return false;
            }
        } else {
            return true; // Bail
        }
    }

    private FragmentManager fragmentManager;

    private ScreenController() {
    }

    private Fragment createFragment(Screen t) {
        switch (t) {
            case MENU:
                return MenuFragment.newInstance(false);
            case DIFFICULTY:
                return DifficultyFragment.newInstance(false);
            case GAME:
                return new GameFragment();
            case THEME_SELECT:
                selectedTheme = 0;
                return ThemeSelectFragment.newInstance(false);
            default:
                return null;
        }
    }


    private void showCurrentScreen(boolean withAd) {
        if (withAd) {
            // When tryShow returns true, this method neither adds the fragment nor pushes the
            // screen.
            if (!InterstitialAds.tryShow(AppState.activity)) {
                showFragment(AppState.currentScreen);
            }
        } else {
            showFragment(AppState.currentScreen);
        }
    }

    public void showFragment(Screen t) {
        // Looked up on each call, so it follows the activity currently stored in AppState.
        fragmentManager = AppState.activity.getSupportFragmentManager();
        Fragment f = createFragment(t);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.a(R.id.fragment_container, f);
        transaction.c();
        // The screen is recorded only after its fragment transaction has been issued.
        screenStack.add(t);
    }


}
