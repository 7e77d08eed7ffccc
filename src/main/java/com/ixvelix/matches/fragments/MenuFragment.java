/*
 * Builds the main menu screen and runs its animations. onCreateView inflates the layout, keeps the
 * title, buttons, lights and tooltip in fields, wires the click listeners and starts two looping
 * animations, whose animators are kept so that onDestroyView can cancel them. Tapping the start
 * button plays the button sound, removes its own listener and runs hideWithAnimation, whose end
 * listener posts a GameStartEvent on AppState.eventBus. newInstance stores a SHOW_FULL_ADS flag in
 * a Bundle, and q() reads that flag back to decide whether to call InterstitialAds.tryShow.
 */
package com.ixvelix.matches.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.MainActivity;
import com.ixvelix.matches.events.commands.GameStartEvent;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.ui.PopupAnimator;
import com.ixvelix.matches.utils.DisplayUtils;
import com.ixvelix.matches.utils.ads.InterstitialAds;

/**
 * Game main menu fragment.
 */
public class MenuFragment extends Fragment
{
    private ImageView title;
    private ImageView startGameButton;
    private ImageView startGameButtonLights;
    private ImageView tooltip;
    private ImageView settingsButton;
    private ImageView googlePlayButton;
    /**
     * Kept so that onDestroyView can remove the listener that restarts the pulse and then cancel
     * it. It stays null if startTooltipPulse throws before assigning it.
     */
    private Animator tooltipPulse;
    /**
     * The lights rotation repeats without end, so it is kept only so that onDestroyView can cancel
     * it.
     */
    private Animator lightsRotation;

    public static MenuFragment newInstance(boolean showInterstitialAd)
    {
        MenuFragment menuFragment = new MenuFragment();
        Bundle args = new Bundle();
        // q() reads the flag back under this same key, and a missing key reads there as false.
        args.putBoolean("SHOW_FULL_ADS", showInterstitialAd);
        menuFragment.g(args);
        return menuFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false, so the view is only returned here and is not added to container.
        View menuFragmentView = inflater.inflate(R.layout.menu_fragment, container, false);

        title = menuFragmentView.findViewById(R.id.title);
        startGameButton = menuFragmentView.findViewById(R.id.start_game_button);

        settingsButton = menuFragmentView.findViewById(R.id.settings_game_button);
        // Turns off the platform click sound for this button only.
        settingsButton.setSoundEffectsEnabled(false);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupAnimator.showSettingsPopup();
            }
        });

        googlePlayButton = menuFragmentView.findViewById(R.id.google_play_button);
        googlePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity)k();
                activity.consumeAllPurchases();
                Toast.makeText(k(), "Leaderboards will be available in the next game updates",
                        Toast.LENGTH_LONG).show();
            }
        });

        startGameButtonLights = menuFragmentView.findViewById(R.id.start_game_button_lights);
        tooltip = menuFragmentView.findViewById(R.id.tooltip);

        startGameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                // One tap only: a second would run the exit again and post a second start.
                v.setOnClickListener(null);
                hideWithAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AppState.eventBus.post(new GameStartEvent());
                    }
                });
            }
        });

        // Both loops start as soon as the views are bound. Each one swallows its own exceptions,
        // so a failure leaves the menu usable without that animation.
        startLightsRotation();
        startTooltipPulse();

        return menuFragmentView;
    }

    protected void hideWithAnimation(AnimatorListenerAdapter onAnimationEndListener)
    {
        // The title moves up by 200 dp while the three buttons move down by 120 to 130 dp. All
        // seven animators play together, so the end listener fires when the longest of them (300
        // ms) is done.
        ObjectAnimator titleSlideUp = ObjectAnimator.ofFloat(title, "translationY",
                DisplayUtils.dpToPx(-200));
        titleSlideUp.setInterpolator(new AccelerateInterpolator(2.0f));
        titleSlideUp.setDuration(300);

        // No duration is set on the two scale animators, so the lights shrink to 0 over the
        // ObjectAnimator default of 300 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(startGameButtonLights,
                "scaleX", 0);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(startGameButtonLights,
                "scaleY", 0);

        // At 100 ms the tooltip is fully faded well before the 300 ms slides end.
        ObjectAnimator fadeOutTooltip = ObjectAnimator.ofFloat(tooltip, "alpha", 0);
        fadeOutTooltip.setDuration(100);

        ObjectAnimator settingsButtonSlideDown = ObjectAnimator.ofFloat(settingsButton, "translationY",
                DisplayUtils.dpToPx(120));
        settingsButtonSlideDown.setInterpolator(new AccelerateInterpolator(2.0f));
        settingsButtonSlideDown.setDuration(300);

        ObjectAnimator googleButtonSlideDown = ObjectAnimator.ofFloat(googlePlayButton, "translationY",
                DisplayUtils.dpToPx(120));
        googleButtonSlideDown.setInterpolator(new AccelerateInterpolator(2.0f));
        googleButtonSlideDown.setDuration(300);

        ObjectAnimator startButtonSlideDown = ObjectAnimator.ofFloat(startGameButton, "translationY",
                DisplayUtils.dpToPx(130));
        startButtonSlideDown.setInterpolator(new AccelerateInterpolator(2.0f));
        startButtonSlideDown.setDuration(300);

        // If building or starting the set throws, the caller's listener never runs. The catch then
        // posts GameStartEvent directly, so the game still starts without the exit animation.
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(titleSlideUp, scaleX, scaleY, fadeOutTooltip,
                    settingsButtonSlideDown, googleButtonSlideDown, startButtonSlideDown);
            animatorSet.addListener(onAnimationEndListener);
            animatorSet.start();
        }
        catch (Exception e)
        {
            AppState.eventBus.post(new GameStartEvent());
        }
    }

    private void startTooltipPulse()
    {
        try {
            ObjectAnimator grow = ObjectAnimator.ofFloat(tooltip, "scaleY", 0.8f);
            grow.setDuration(200);
            final ObjectAnimator shrink = ObjectAnimator.ofFloat(tooltip, "scaleY", 1.0f);
            shrink.setDuration(500);
            shrink.setInterpolator(new BounceInterpolator());
            final AnimatorSet animatorSet = new AnimatorSet();
            tooltipPulse = animatorSet;
            animatorSet.setStartDelay(1000);
            animatorSet.playSequentially(grow, shrink);
            // Restarting from onAnimationEnd loops the pulse until onDestroyView. The first cycle
            // waits 1000 ms and every later cycle waits 2000 ms. Each cycle squashes scaleY to 0.8
            // over 200 ms, then bounces back to 1.0 over 500 ms.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The delay is set before each restart, so every later cycle lasts 2000 + 200
                    // + 500 = 2700 ms.
                    animatorSet.setStartDelay(2000);
                    animatorSet.start();
                }
            });
            // The hardware layer lets the repeated scale changes reuse the cached rendering of the
            // tooltip.
            tooltip.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animatorSet.start();
        }
        catch (Exception ignored)
        {

        }
    }

    private void startLightsRotation()
    {
        try {
            // The explicit 0 to 360 range means each repeat starts again from 0. The
            // accelerate-decelerate interpolator makes every 6-second turn ease in and out instead
            // of spinning at a steady rate.
            ObjectAnimator animator = ObjectAnimator.ofFloat(startGameButtonLights,
                    "rotation", 0, 360);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(6000);
            // -1 is ValueAnimator.INFINITE, so only cancel() in onDestroyView stops the rotation.
            animator.setRepeatCount(-1);
            lightsRotation = animator;
            startGameButtonLights.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animator.start();
        }
        catch (Exception ignored)
        {

        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The pulse restarts itself when it ends, so its listener goes before it is cancelled.
        if (tooltipPulse != null)
        {
            tooltipPulse.removeAllListeners();
            tooltipPulse.cancel();
        }
        // The rotation has no restart listener, so cancelling it is enough to stop it.
        if (lightsRotation != null)
        {
            lightsRotation.cancel();
        }
    }

    @Override
    public void q() {
        super.q();

        Bundle args = h();
        // When the key is absent this defaults to false, and no interstitial is tried.
        boolean showFullAds = args.getBoolean("SHOW_FULL_ADS", false);
        if (showFullAds)
        {
            InterstitialAds.tryShow(k());
        }
    }
}
