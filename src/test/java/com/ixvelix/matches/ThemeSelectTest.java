/*
 * Drives the theme chooser: paging between its two sets of themes, opening a free theme, and
 * buying a locked one through the billing client b, whose owned items are set with addOwnedSku.
 * Theme images are told apart by the drawable resource they were created from, and that resource
 * shows lock art until the theme is bought. The last test checks that ScoreCalculator keeps the
 * best stars and time for each key.
 */
package com.ixvelix.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.android.billingclient.api.b;
import com.ixvelix.game.matches.R;
import com.ixvelix.matches.fragments.DifficultyFragment;
import com.ixvelix.matches.fragments.ThemeSelectFragment;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ScoreCalculator;
import com.ixvelix.matches.themes.Themes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ThemeSelectTest extends AppTestBase
{
    /**
     * Returns the drawable resource id behind a theme image, so lock art and star art compare as
     * ids.
     */
    private int themeImage(int id)
    {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void freeThemeOpensItsLevelPagesOverItsBackground()
    {
        openThemeSelect();
        // The ad frame shows on this screen.
        assertEquals(View.VISIBLE, view(R.id.frameAds).getVisibility());

        click(R.id.img_next);
        assertEquals(View.GONE, view(R.id.llFirst).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.llSecond).getVisibility());
        click(R.id.img_back);
        assertEquals(View.VISIBLE, view(R.id.llFirst).getVisibility());

        // Emoji is free, so one click opens its level pages and sets the engine's theme to the
        // very object from Themes.getEmoji(); the background changes through a TransitionDrawable.
        click(R.id.theme_emoji_container);
        assertTrue(screen() instanceof DifficultyFragment);
        assertSame(Themes.getEmoji(), AppState.engine.getTheme());
        assertTrue(((ImageView) view(R.id.background_image)).getDrawable() instanceof TransitionDrawable);
    }

    @Test
    public void lockedThemeStaysLockedUnpaidAndOpensOncePaid()
    {
        openThemeSelect();
        // Fruits sits on the second page.
        click(R.id.img_next);

        // Nothing is owned, so the purchase flow answers cancelled, the screen stays, and the
        // theme keeps its lock art.
        click(R.id.theme_fruits_container);
        assertTrue(screen() instanceof ThemeSelectFragment);
        assertFalse(activity.isPurchased("fruits"));
        assertEquals(R.drawable.fruits_theme_star_lock, themeImage(R.id.theme_fruits));

        // Once the sku is owned, the next click's flow answers with the purchase: the theme counts
        // as bought and shows its star art with no stars earned. A further click opens it.
        b.addOwnedSku("fruits");
        click(R.id.theme_fruits_container);
        assertTrue(activity.isPurchased("fruits"));
        assertEquals(R.drawable.fruits_theme_star_0, themeImage(R.id.theme_fruits));

        click(R.id.theme_fruits_container);
        assertSame(Themes.getFruits(), AppState.engine.getTheme());
    }

    @Test
    public void purchaseWithoutNetworkAsksForAConnectionAndStartsNothing()
    {
        openThemeSelect();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the click shows the connection alert and never starts the flow,
        // so even a sku the billing client owns is not recorded as bought.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        b.addOwnedSku("house_wares");

        click(R.id.theme_house_container);
        assertEquals(activity.getString(R.string.alert_check_internet_connect), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isPurchased("house_wares"));
        assertEquals(R.drawable.house_theme_star_lock, themeImage(R.id.theme_house));
    }

    @Test
    public void scoresKeepTheBestResultOfALevel()
    {
        // Stars keep the highest value recorded: 2 then 1 leaves 2, and 3 then raises it; a key
        // that was never recorded gives 0.
        ScoreCalculator.recordStars(2, 5, 2);
        ScoreCalculator.recordStars(2, 5, 1);
        assertEquals(2, ScoreCalculator.getStars(2, 5));
        ScoreCalculator.recordStars(2, 5, 3);
        assertEquals(3, ScoreCalculator.getStars(2, 5));
        assertEquals(0, ScoreCalculator.getStars(2, 6));

        // Times keep the lowest value: 40 then 50 leaves 40, stored in the "scores" preferences as
        // "time_2_5".
        ScoreCalculator.recordTime(2, 5, 40);
        ScoreCalculator.recordTime(2, 5, 50);
        assertEquals(40, activity.getSharedPreferences("scores", Context.MODE_PRIVATE).getInt("time_2_5", 0));
    }
}
