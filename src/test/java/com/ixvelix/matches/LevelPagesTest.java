/*
 * Checks the level pages of the animals theme. The arrows step through levels 1 to 24 and hide at
 * either end, play opens the level shown, and back returns to theme select. Every level's settings
 * must also fit a theme of 13 pairs.
 */
package com.ixvelix.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridLayout;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.fragments.GameFragment;
import com.ixvelix.matches.fragments.ThemeSelectFragment;
import com.ixvelix.matches.model.LevelSettings;
import com.ixvelix.matches.state.AppState;

import org.junit.Test;

public class LevelPagesTest extends AppTestBase
{
    @Test
    public void pagesStepThroughTheLevelsAndPlayOpensThatLevel()
    {
        openThemeSelect();
        click(R.id.theme_animals_container);
        assertEquals("Level 1", text(R.id.level_text));
        // Level 1 has no earlier page, so its previous arrow is hidden.
        assertEquals(View.INVISIBLE, view(R.id.page_previous).getVisibility());

        // Twenty-three presses take the pages from level 1 to level 24.
        for (int level = 2; level <= 24; level++)
        {
            click(R.id.page_next);
            assertEquals("Level " + level, text(R.id.level_text));
        }
        assertEquals(View.INVISIBLE, view(R.id.page_next).getVisibility());
        click(R.id.page_previous);
        click(R.id.page_previous);
        assertEquals("Level 22", text(R.id.level_text));

        click(R.id.button_play);
        assertTrue(screen() instanceof GameFragment);
        assertEquals(22, AppState.engine.getGame().settings.level);
        // The grid gets one child for each tile in level 22's settings.
        assertEquals(new LevelSettings(22).tileCount, ((GridLayout) view(R.id.tile_grid)).getChildCount());
    }

    @Test
    public void backFromTheLevelPagesReturnsToThemeSelect()
    {
        openThemeSelect();
        click(R.id.theme_animals_container);
        click(R.id.button_back);
        assertTrue(screen() instanceof ThemeSelectFragment);
    }

    @Test
    public void everyLevelHasPairsForATheme()
    {
        for (int level = 1; level <= 24; level++)
        {
            LevelSettings settings = new LevelSettings(level);
            // An even count lets every tile pair up, and no level asks a theme for more than 13
            // pairs; level 24 uses all 13, with 26 tiles.
            assertEquals(0, settings.tileCount % 2);
            assertTrue(settings.tileCount / 2 <= 13);
            assertTrue(settings.timeLimit > 0);
        }
        assertEquals(26, new LevelSettings(24).tileCount);
    }
}
