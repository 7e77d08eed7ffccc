/*
 * A level-complete panel. setGameState shows the remaining time and a score of zero, then after
 * 500 ms runs a 1.2 s clock that counts the time down to 00:00 and the score up to its final
 * value, and pops in the earned stars 600 ms apart, each with a sound. The back and next buttons
 * only post SelectDifficultyEvent or NextLevelEvent to AppState.eventBus. One Handler, created in
 * the constructor, schedules all the delayed work.
 */
package com.ixvelix.matches.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.model.GameState;
import com.ixvelix.matches.events.commands.NextLevelEvent;
import com.ixvelix.matches.events.commands.SelectDifficultyEvent;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.utils.FontLoader;
import com.ixvelix.matches.utils.GameClock;

public class WonPopup extends RelativeLayout {

    private TextView timeBarText;
    private TextView scoreBarText;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView backButton;
    private ImageView nextButton;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so delayed
     * runnables run on that thread.
     */
    private Handler handler;

    public WonPopup(Context context) {
        this(context, null);
    }

    public WonPopup(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.popup_won_view, this, true);
        timeBarText = findViewById(R.id.time_bar_text);
        scoreBarText = findViewById(R.id.score_bar_text);
        star1 = findViewById(R.id.star_1);
        star2 = findViewById(R.id.star_2);
        star3 = findViewById(R.id.star_3);
        backButton = findViewById(R.id.button_back);
        nextButton = findViewById(R.id.button_next);

        FontLoader.applyFont(context,new TextView[]{timeBarText,scoreBarText}, FontLoader.Font.GROBOLD);


        setBackgroundResource(R.drawable.level_complete);

        handler = new Handler();

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only posts an event and leaves what happens next to the subscribers on the bus.
                AppState.eventBus.post(new SelectDifficultyEvent());
            }
        });

        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppState.eventBus.post(new NextLevelEvent());
            }
        });
    }

    /**
     * Shows the remaining seconds as mm:ss, so 125 becomes "02:05". Minutes are not capped: 6000
     * seconds gives "100:00". The score starts at 0 until the countdown runs.
     */
    public void setGameState(final GameState gameState) {
        int minutes = gameState.remainingSeconds / 60;
        int seconds = gameState.remainingSeconds - (minutes * 60);
        timeBarText.setText(" " + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        scoreBarText.setText("0");

        // The 500 ms delay equals the scale-in duration in PopupAnimator, so the count and the
        // stars begin once the panel has reached full size.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCountdown(gameState.remainingSeconds,gameState.score);
                updateStars(gameState.stars);
            }
        },500);

    }

    /**
     * Shows 0 to 3 stars with animation start offsets of 0, 600 and 1200 ms. Any other value
     * matches no case and leaves the stars as inflated.
     */
    private void updateStars(int stars) {
        switch (stars) {
            case 0:
                star1.setVisibility(View.GONE);
                star2.setVisibility(View.GONE);
                star3.setVisibility(View.GONE);
                break;
            case 1:
                star2.setVisibility(View.GONE);
                star3.setVisibility(View.GONE);
                // Setting alpha to zero first keeps the star hidden during its start delay, so it
                // does not appear at full opacity before it pops in.
                star1.setAlpha(0f);
                animateStar(star1,0);
                break;
            case 2:
                star3.setVisibility(View.GONE);
                star1.setVisibility(View.VISIBLE);
                star1.setAlpha(0f);
                animateStar(star1,0);
                star2.setVisibility(View.VISIBLE);
                star2.setAlpha(0f);
                animateStar(star2,600);
                break;
            case 3:
                star1.setVisibility(View.VISIBLE);
                star1.setAlpha(0f);
                animateStar(star1,0);
                star2.setVisibility(View.VISIBLE);
                star2.setAlpha(0f);
                animateStar(star2,600);
                star3.setVisibility(View.VISIBLE);
                star3.setAlpha(0f);
                animateStar(star3,1200);
        }
    }

    /**
     * Fades in and scales up one star from zero with a bounce, starting after offset milliseconds.
     * The set's 600 ms duration is applied to all three child animators.
     */
    private void animateStar(View view, int offset) {
        try {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnim.setDuration(100);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaAnim, scaleX, scaleY);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.setStartDelay(offset);
            animatorSet.setDuration(600);
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animatorSet.start();
        } catch (Exception e) {

        }
        // The star sound is scheduled on the Handler with the same offset and apart from the
        // animator, so it plays as the star starts even if building the animation failed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ButtonSound.playStarSound();
            }
        },offset);

    }



    // Drains the remaining time into the score over the animation.
    private void startCountdown(final int time, final int score) {
        // The whole count lasts 1200 ms, and the clock is asked to tick every 35 ms.
        long duration = 1200;
        long interval = 35;

        GameClock.getInstance().start(duration,interval, new GameClock.Listener() {
            @Override
            public void onTick(long elapsed) {
                // For example, with time 90 and score 500 at elapsed 600, progress is 0.5, the
                // score shows 250 and the time shows "00:45".
                float progress = elapsed / (float) duration;
                int animatedScore = (int)((progress) * score);
                // Time falls by the same linear share that the score rises by, and each truncates
                // toward zero on its own.
                int animatedTime = time - (int)(progress * time);
                int minutes = animatedTime / 60;
                int seconds = animatedTime - (minutes * 60);
                timeBarText.setText(" " + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                scoreBarText.setText("" + animatedScore);
            }

            @Override
            public void onFinish() {
                // The exact final values are written here because the last tick truncates. For
                // example, a score of 500 at progress 0.99 shows 495, and this sets it to 500.
                timeBarText.setText(" " + String.format("%02d", 0) + ":" + String.format("%02d", 0));
                scoreBarText.setText("" + score);
            }
        });


    }
}
