/*
 * Walks the screens from launch: the menu, the delayed switch to theme select, and back steps that
 * finish the activity once the menu is reached. It also checks that the screen history stays short
 * while games are replayed or left. Each check reads the fragment on screen and, where it matters,
 * ScreenController's current screen, and the two must agree.
 */
package com.ixvelix.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.engine.ScreenController.Screen;
import com.ixvelix.matches.events.commands.NewGameEvent;
import com.ixvelix.matches.events.commands.SelectDifficultyEvent;
import com.ixvelix.matches.fragments.DifficultyFragment;
import com.ixvelix.matches.fragments.GameFragment;
import com.ixvelix.matches.fragments.MenuFragment;
import com.ixvelix.matches.fragments.ThemeSelectFragment;
import com.ixvelix.matches.state.AppState;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NavigationTest extends AppTestBase
{
    @Test
    public void launcherStartsMainActivityOnTheMenu()
    {
        assertEquals(MainActivity.class.getName(), launchIntent.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertTrue(screen() instanceof MenuFragment);
        assertNotNull(((ImageView) view(R.id.background_image)).getDrawable());
    }

    @Test
    public void startOpensThemeSelect()
    {
        View lights = view(R.id.start_game_button_lights);
        click(R.id.start_game_button);
        // Right after the click the menu is still shown; the switch to theme select takes up to a
        // second.
        assertTrue(screen() instanceof MenuFragment);

        idleFor(1000);
        assertTrue(screen() instanceof ThemeSelectFragment);

        // The menu's endless animations end with its views.
        float rotation = lights.getRotation();
        idleFor(1000);
        assertEquals(rotation, lights.getRotation(), 0f);
    }

    @Test
    public void backWalksFromThemeSelectToTheMenuThenLeaves()
    {
        openThemeSelect();

        activity.onBackPressed();
        idle();
        assertTrue(screen() instanceof MenuFragment);
        // The first back only steps to the menu; the second, on the menu, finishes the activity at
        // once, with no idle needed.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void replayingAndLeavingAGameKeepTheScreenHistoryShort()
    {
        playLevel(1);
        // A NewGameEvent for the level on screen replays it in place of the current game.
        AppState.eventBus.post(new NewGameEvent(1));
        idle();
        assertTrue(screen() instanceof GameFragment);

        // The replayed game replaced the first one, so back leads to the level pages.
        activity.onBackPressed();
        idle();
        assertEquals(Screen.DIFFICULTY, ScreenController.currentScreen());
        assertTrue(screen() instanceof DifficultyFragment);

        // Leaving a game for the level pages drops the game and the pages under it.
        click(R.id.button_play);
        // From a running game, SelectDifficultyEvent returns to the level pages; one back then
        // reaches theme select, not the game or a second copy of the pages.
        AppState.eventBus.post(new SelectDifficultyEvent());
        idle();
        assertTrue(screen() instanceof DifficultyFragment);
        activity.onBackPressed();
        idle();
        assertEquals(Screen.THEME_SELECT, ScreenController.currentScreen());
        assertTrue(screen() instanceof ThemeSelectFragment);
    }
}
