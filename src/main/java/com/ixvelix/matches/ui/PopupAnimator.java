/*
 * Shows and dismisses modal popups inside one shared container view of the current activity, which
 * is looked up again through AppState.activity on every call. Each show method first clears the
 * container. The settings popup then gets a clickable overlay at index 0 with the popup at index
 * 1, while the won popup is added on its own. hidePopup depends on that order: one child means
 * popup only, and two means overlay then popup. Popups scale in over 500 ms and scale out over 300
 * ms, and isPopupShowing reports whether the container holds any child.
 */
package com.ixvelix.matches.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.model.GameState;
import com.ixvelix.matches.state.AppState;

public class PopupAnimator {

    /**
     * Builds the settings popup above a tinted overlay, in the two-child layout that hidePopup
     * expects.
     */
    public static void showSettingsPopup() {
        RelativeLayout container = AppState.activity.findViewById(R.id.popup_container);
        // Clearing first makes a repeat call replace the current popup instead of stacking
        // another, so the container never holds more than two children.
        container.removeAllViews();
        ImageView overlay = new ImageView(AppState.appContext);
        overlay.setBackgroundColor(Color.parseColor("#88555555"));
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(overlayParams);
        // The clickable overlay takes touches on the area around the popup, so they never reach
        // the views underneath.
        overlay.setClickable(true);
        container.addView(overlay);

        SettingsPopup popup = new SettingsPopup(AppState.appContext);
        int w = AppState.appContext.getResources().getDimensionPixelSize(R.dimen.popup_settings_width);
        int h = AppState.appContext.getResources().getDimensionPixelSize(R.dimen.popup_settings_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(popup, params);
        try {
            // The popup grows from zero scale while the overlay fades in; all three run together
            // for 500 ms, and the decelerating interpolator slows the motion as it nears full
            // size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(popup, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(popup, "scaleY", 0.0f, 1.0f);
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(overlay, "alpha", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY, alphaAnim);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
            animatorSet.start();
        } catch (Exception e) {

        }
    }

    /**
     * No overlay is added here, so the container holds exactly one child and hidePopup treats that
     * child as the popup.
     */
    public static void showWonPopup(GameState gameState) {
        RelativeLayout container = AppState.activity.findViewById(R.id.popup_container);
        container.removeAllViews();
        WonPopup popup = new WonPopup(AppState.appContext);
        // The game state is passed before the popup is attached; setGameState starts its own
        // delayed count and star animations.
        popup.setGameState(gameState);

        int w = AppState.appContext.getResources().getDimensionPixelSize(R.dimen.popup_won_width);
        int h = AppState.appContext.getResources().getDimensionPixelSize(R.dimen.popup_won_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(popup, params);

        try {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(popup, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(popup, "scaleY", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
            // Renders the popup through a hardware layer while its scale animates.
            popup.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animatorSet.start();
        } catch (Exception e) {

        }
    }

    /**
     * Reverses whichever show ran: the popup shrinks to zero and any overlay fades out over 300 ms
     * with acceleration, and then the container is emptied. An empty container does nothing.
     */
    public static void hidePopup() {
        RelativeLayout container = AppState.activity.findViewById(R.id.popup_container);
        final int count = container.getChildCount();
        if (count > 0) {
            View overlay = null;
            View popup;
            if (count == 1) {
                popup = container.getChildAt(0);
            } else {
                overlay = container.getChildAt(0);
                popup = container.getChildAt(1);
            }
            try {
                AnimatorSet animatorSet = new AnimatorSet();
                // With a single value, ofFloat animates from the view's current scale down to
                // zero.
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(popup, "scaleX", 0.0f);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(popup, "scaleY", 0.0f);
                if (count > 1) {
                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(overlay, "alpha", 0.0f);
                    animatorSet.playTogether(scaleX, scaleY, alphaAnim);
                } else {
                    animatorSet.playTogether(scaleX, scaleY);
                }

                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new AccelerateInterpolator(2.0f));
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Views are removed only when the animation ends, so isPopupShowing still
                        // returns true while the exit animation plays.
                        if (container != null) {
                            container.removeAllViews();
                        }
                    }
                });
                animatorSet.start();
            } catch (Exception e) {
                // If the animators cannot be built or started, the views are removed at once
                // without animation.
                if (container != null) {
                    container.removeAllViews();
                }
            }
        }
    }

    /**
     * Returns true for any child, which includes a popup that is in the middle of hiding.
     */
    public static boolean isPopupShowing() {
        RelativeLayout container = AppState.activity.findViewById(R.id.popup_container);
        return container.getChildCount() > 0;
    }
}
