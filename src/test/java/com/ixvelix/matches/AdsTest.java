/*
 * Robolectric tests, on the app started by AppTestBase, of the interstitial ad cycle, the rewarded
 * ad on the support screen, and the Google Play button consuming owned purchases. They drive the
 * UI with clicks and check ScreenController.gamesSinceAd, the ready state of each ad, toasts, and
 * the purchases b reports.
 */
package com.ixvelix.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.b;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ixvelix.game.matches.R;
import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.fragments.GameFragment;
import com.ixvelix.matches.fragments.SupportFragment;
import com.ixvelix.matches.fragments.ThemeSelectFragment;
import com.ixvelix.matches.utils.ads.InterstitialAds;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTestBase
{
    @Test
    public void fifthGameGoesThroughTheInterstitial()
    {
        // Returning to theme select tries the interstitial, which loads it for the next try.
        openThemeSelect();
        click(R.id.theme_animals_container);
        click(R.id.button_back);
        assertTrue(screen() instanceof ThemeSelectFragment);
        assertTrue(InterstitialAds.isReady(activity));

        // gamesSinceAd 5 makes the next Play show the interstitial: right after the click none is
        // ready and the counter is back to 0.
        ScreenController.gamesSinceAd = 5;
        click(R.id.theme_animals_container);
        view(R.id.button_play).performClick();
        assertFalse(InterstitialAds.isReady(activity));
        assertEquals(0, ScreenController.gamesSinceAd);

        // One frame later the game screen is up and another interstitial has loaded.
        idle();
        assertTrue(screen() instanceof GameFragment);
        assertTrue(InterstitialAds.isReady(activity));

        // After a load that fails, as with no network, the next try loads a new one.
        PublisherInterstitialAd.failNextLoad = true;
        // tryShow still returns true with a loaded ad; the failed reload leaves none ready until
        // the following frame loads again.
        assertTrue(InterstitialAds.tryShow(activity));
        idle();
        assertFalse(InterstitialAds.isReady(activity));
        idle();
        assertTrue(InterstitialAds.isReady(activity));
    }

    @Test
    public void rewardedAdRewardsTheSupportScreen()
    {
        // The support screen is put in place directly, since the reward toast comes from the
        // fragment on screen.
        activity.getFragmentManager().beginTransaction().replace(R.id.fragment_container, new SupportFragment()).commitNow();
        assertTrue(activity.isRewardedAdReady());

        // The reward of 3 comes back through grantReward's toast; the used ad is gone and another
        // is ready one frame later.
        activity.showRewardedAd();
        assertEquals("Reward received: +3", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isRewardedAdReady());
        idle();
        assertTrue(activity.isRewardedAdReady());
    }

    @Test
    public void leaderboardsButtonConsumesEveryPurchase()
    {
        // "alphabets" is marked owned before the test reaches the alphabet theme.
        b.addOwnedSku("alphabets");
        openThemeSelect();
        click(R.id.img_next);
        click(R.id.theme_alphabet_container);
        assertTrue(activity.isPurchased("alphabets"));
        activity.onBackPressed();
        idle();

        // The Play button shows the leaderboards toast and also consumes the owned purchase,
        // leaving the "inapp" list empty.
        click(R.id.google_play_button);
        assertEquals("Leaderboards will be available in the next game updates", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isPurchased("alphabets"));
        assertTrue(b.a(activity).a((code, purchases) -> { }).a().b("inapp").b().isEmpty());
    }
}
