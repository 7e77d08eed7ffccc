/*
 * Shared Robolectric fixture: startApp resets ScreenController statics and the sound setting,
 * launches MainActivity through the launcher intent and runs one frame; stopApp consumes whatever
 * purchases the test left, then tears the activity down. Helpers click views and advance the
 * paused main looper in 16 ms frames, so screen changes and animations happen only when a test
 * idles.
 */
package com.ixvelix.matches;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.b;
import com.android.billingclient.api.h;
import com.ixvelix.game.matches.R;
import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.utils.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Starts the app as the launcher does, on the menu. The app keeps its state in statics, which
 * outlive a test in Robolectric's class loader, so each test starts from a clean screen history.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    protected MainActivity activity;
    protected Intent launchIntent;
    private ActivityController<MainActivity> controller;

    @Before
    public void startApp()
    {
        // An hour of music: the shadow player restarts a looping clip in a way that doubles its
        // pending events at every loop.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // AsyncTasks run on the calling thread, so their results are ready as soon as the call
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The menu's animations never end: frames come only as idleFor moves the clock on.
        ShadowChoreographer.setPaused(true);
        // Known starting values for every test; AdsTest sets gamesSinceAd to 5 itself, and
        // playLevel sets startLevel.
        ScreenController.getInstance().clearScreens();
        ScreenController.gamesSinceAd = 1;
        ScreenController.startLevel = 1;
        // Sound on, so ButtonSound builds its players during the test.
        Settings.setSoundOn(true);

        Application app = RuntimeEnvironment.getApplication();
        launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, launchIntent).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopApp()
    {
        // Empties the billing stand-in's store, which is static too.
        b client = b.a(activity).a((code, purchases) -> { }).a();
        // Consumes each "inapp" purchase by its b() value, so the next test starts with nothing
        // owned.
        for (h purchase : client.b("inapp").b())
        {
            client.a(purchase.b(), (code, token) -> { });
        }
        // The lifecycle in reverse, then one frame for the messages posted while it ends.
        controller.pause().stop().destroy();
        idle();
    }

    /** One frame: views wait for the next frame, and the messages behind them too. */
    protected static void idle()
    {
        // 16 ms, about one frame at 60 fps.
        idleFor(16);
    }

    /** Moves the clock on a frame at a time, so that animations run their course. */
    protected static void idleFor(long millis)
    {
        for (long step = 0; step < millis; step += 16)
        {
            // The last step is shorter: idleFor(40) runs 16, 16 and 8 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    protected Fragment screen()
    {
        return activity.f().a(R.id.fragment_container);
    }

    protected View view(int id)
    {
        return activity.findViewById(id);
    }

    protected String text(int id)
    {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view(id)).getText().toString();
    }

    protected void click(int id)
    {
        view(id).performClick();
        // One frame after each click, so its effects are in place for the next assertion.
        idle();
    }

    protected ViewGroup popups()
    {
        return (ViewGroup) view(R.id.popup_container);
    }

    /** Menu, Start, then the theme select screen once the menu's exit animation is over. */
    protected void openThemeSelect()
    {
        click(R.id.start_game_button);
        // 1000 ms is 63 steps, 62 of 16 ms and a last of 8.
        idleFor(1000);
    }

    /** Plays the given level of the animals theme from its level page. */
    protected void playLevel(int level)
    {
        // Set before the screens open, since DifficultyFragment reads startLevel when it builds
        // its view.
        ScreenController.startLevel = level;
        openThemeSelect();
        click(R.id.theme_animals_container);
        click(R.id.button_play);
    }
}
