/*
 * Exercises the settings popup and ButtonSound. The sound row switches three things together: the
 * flag in Settings, the row's text and the background music. Rate opens the store page when
 * something can handle it and the web page otherwise. With sound off no effect is played, which is
 * checked through the Robolectric shadow of ButtonSound.effects, since it records each resource
 * played.
 */
package com.ixvelix.matches.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.AppTestBase;
import com.ixvelix.matches.ui.SettingsPopup;
import com.ixvelix.matches.utils.Settings;

import org.junit.Test;

public class SoundTest extends AppTestBase
{
    @Test
    public void soundRowOfTheSettingsPopupSwitchesSoundAndMusic()
    {
        assertTrue(ButtonSound.music.isPlaying());
        click(R.id.settings_game_button);
        // The popups container holds a clickable first child beneath the SettingsPopup at index 1.
        assertTrue(popups().getChildAt(0).isClickable());
        assertTrue(popups().getChildAt(1) instanceof SettingsPopup);
        assertEquals("Sound ON", text(R.id.sound_off_text));

        // One tap turns sound off in Settings, stops the music and relabels the row; the next tap
        // undoes all three.
        click(R.id.sound_off);
        assertEquals("Sound OFF", text(R.id.sound_off_text));
        assertFalse(Settings.isSoundOn());
        assertFalse(ButtonSound.music.isPlaying());

        click(R.id.sound_off);
        assertEquals("Sound ON", text(R.id.sound_off_text));
        assertTrue(Settings.isSoundOn());
        assertTrue(ButtonSound.music.isPlaying());

        click(R.id.button_back);
        idleFor(500);
        assertEquals(0, popups().getChildCount());
    }

    @Test
    public void rateOpensTheStorePageOrElseTheWebPage()
    {
        click(R.id.settings_game_button);
        // With checks on, Robolectric fails startActivity for an intent that no activity resolves.
        // The first rate therefore has only the web intent to fall back to, and once the market
        // intent resolves too, rate uses it.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.ixvelix.game.matches"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        click(R.id.rate);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvelix.game.matches"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, browser);
        click(R.id.rate);
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void noEffectPlaysWithSoundOff()
    {
        // Clearing first keeps plays from earlier steps from counting.
        shadowOf(ButtonSound.effects).clearPlayed();
        Settings.setSoundOn(false);
        ButtonSound.play();
        ButtonSound.playMatch();
        ButtonSound.playMismatch();
        ButtonSound.playStarSound();
        for (int sound : new int[]{R.raw.click, R.raw.match, R.raw.mismatch, R.raw.star})
        {
            assertFalse(shadowOf(ButtonSound.effects).wasResourcePlayed(sound));
        }

        // With sound on again, a match effect does play.
        Settings.setSoundOn(true);
        ButtonSound.playMatch();
        assertTrue(shadowOf(ButtonSound.effects).wasResourcePlayed(R.raw.match));
    }
}
