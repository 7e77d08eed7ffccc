/*
 * Runs the tile-matching game on top of AppState.eventBus. After register(), command events arrive
 * at the on* methods, which move between screens through ScreenController, build a shuffled board
 * of icon pairs and judge each two-tile pick. Every pick pair posts a delayed match or mismatch
 * event with a sound, and the last match stops GameClock, scores the game, records it through
 * ScoreCalculator and posts GameFinishedEvent. The ImageView handed in by setBackgroundView is
 * faded between the default and theme images, which AsyncTasks decode off the main thread. The
 * singleton holds the current game, the selected theme and the pending first pick across events
 * until unregister() clears them.
 */
package com.ixvelix.matches.engine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.events.EventHandler;
import com.ixvelix.matches.events.commands.GameStartEvent;
import com.ixvelix.matches.events.commands.NewGameEvent;
import com.ixvelix.matches.events.commands.NextLevelEvent;
import com.ixvelix.matches.events.commands.ResetBackgroundEvent;
import com.ixvelix.matches.events.commands.SelectDifficultyEvent;
import com.ixvelix.matches.events.commands.ThemeSelectEvent;
import com.ixvelix.matches.events.commands.TilePickEvent;
import com.ixvelix.matches.events.results.GameFinishedEvent;
import com.ixvelix.matches.events.results.MatchEvent;
import com.ixvelix.matches.events.results.MismatchEvent;
import com.ixvelix.matches.model.Board;
import com.ixvelix.matches.model.Game;
import com.ixvelix.matches.model.GameState;
import com.ixvelix.matches.model.LevelSettings;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.state.ScoreCalculator;
import com.ixvelix.matches.themes.ThemeInfo;
import com.ixvelix.matches.themes.Themes;
import com.ixvelix.matches.ui.PopupAnimator;
import com.ixvelix.matches.utils.DisplayUtils;
import com.ixvelix.matches.utils.GameClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Game logic singleton. It listens on AppState.eventBus, builds boards, scores finished games and
 * drives the background image.
 */
public class GameController extends EventHandler {

    ///////////////////////////////////////////////////////////////////////////
    // Singleton
    ///////////////////////////////////////////////////////////////////////////
    private static GameController instance;
    /**
     * Set by onThemeSelect and copied into each new Game, so a theme must be chosen before
     * onNewGame builds a board from its icons.
     */
    private ThemeInfo selectedTheme;
    private Game currentGame = null;
    /**
     * Board index of the first tile of the current pick pair, or -1 while no tile is waiting for
     * its partner.
     */
    private int firstPickIndex = -1;
    /**
     * Count of unmatched tiles in the running game; the game finishes when it reaches 0.
     */
    private int tilesLeft = -1;
    private LevelSettings boardInfo;
    private int gameLevel = -1;
    private ImageView backgroundView;
    /**
     * Resolved once when the singleton is built, so it shares the stack held by ScreenController.
     */
    private ScreenController screens = ScreenController.getInstance();
    /**
     * Runs the delayed match and mismatch sounds; unregister() drops its pending callbacks and
     * nulls it.
     */
    private Handler handler = new Handler();

    public static GameController getInstance() {
        if (instance == null) {
            instance = new GameController();
        }
        return instance;
    }

    ///////////////////////////////////////////////////////////////////////////
    // C'tor
    ///////////////////////////////////////////////////////////////////////////

    private GameController() { }

    /**
     * Subscribes to the seven command events this class handles; each call to register() adds the
     * listeners again, so it should pair with one unregister().
     */
    public void register() {
        AppState.eventBus.addListener(NewGameEvent.TYPE, this);
        AppState.eventBus.addListener(TilePickEvent.TYPE, this);
        AppState.eventBus.addListener(GameStartEvent.TYPE, this);
        AppState.eventBus.addListener(ThemeSelectEvent.TYPE, this);
        AppState.eventBus.addListener(SelectDifficultyEvent.TYPE, this);
        AppState.eventBus.addListener(NextLevelEvent.TYPE, this);
        AppState.eventBus.addListener(ResetBackgroundEvent.TYPE, this);

    }

    /**
     * Tears down the singleton: clears game state, detaches the background view, cancels queued
     * sounds and removes all listeners, then drops the instance so the next getInstance() builds a
     * fresh controller with a new Handler.
     */
    public void unregister() {
        gameLevel = -1;

        boardInfo = null;
        currentGame = null;

        if (backgroundView != null) {
            backgroundView.setImageDrawable(null);
        }

        backgroundView = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;

        AppState.eventBus.removeListener(NewGameEvent.TYPE, this);
        AppState.eventBus.removeListener(TilePickEvent.TYPE, this);
        AppState.eventBus.removeListener(GameStartEvent.TYPE, this);
        AppState.eventBus.removeListener(ThemeSelectEvent.TYPE, this);
        AppState.eventBus.removeListener(SelectDifficultyEvent.TYPE, this);
        AppState.eventBus.removeListener(NextLevelEvent.TYPE, this);
        AppState.eventBus.removeListener(ResetBackgroundEvent.TYPE, this);
        instance = null;
    }

    @Override
    public void onResetBackground(ResetBackgroundEvent event) {
        // Nothing to reset until setBackgroundView has been called.
        if (backgroundView == null) return;

        Drawable currentBackground = backgroundView.getDrawable();
        // With no image yet and a negative event value, the default background is decoded in the
        // background and then set; otherwise a TransitionDrawable left by onThemeSelect is faded
        // back.
        if (currentBackground == null && event.getValue() < 0) {

            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected void onPostExecute(Bitmap bmp) {
                    applyBitmap(bmp);
                }

                @Override
                protected Bitmap doInBackground(Void... arg0) {
                    return DisplayUtils.decodeSampledResource(R.drawable.background, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                }

                // The view is checked again because unregister() may have cleared it while
                // decoding ran.
                protected void applyBitmap(Bitmap bmp) {
                    if (backgroundView != null) {
                        backgroundView.setImageBitmap(bmp);
                    }
                }
            }.execute();
        } else if (currentBackground instanceof TransitionDrawable) {
            TransitionDrawable trs = (TransitionDrawable) currentBackground;
            // Reversing runs the crossfade from the theme image back to the default image over
            // 1000 ms.
            trs.reverseTransition(1000);
        }
    }


    @Override
    public void onGameStart(GameStartEvent event) {
        // A negative value restarts navigation: the stack is reset to MENU without showing it, so
        // going back from theme select returns to the menu.
        if (event.getValue() < 0) {
            screens.clearScreens();
            screens.pushScreen(ScreenController.Screen.MENU);
        }

        screens.navigateTo(ScreenController.Screen.THEME_SELECT);
    }

    @Override
    public void onNextLevel(NextLevelEvent event) {
        PopupAnimator.hidePopup();

        // The next level is the current one, raised by one only after a three-star finish and only
        // while below 24, so 24 is the highest level reached this way.
        int level = currentGame.settings.level;
        if (currentGame != null && currentGame.result != null) {
            if (currentGame.result.stars == 3 && level < 24) {
                level++; // a three-star result moves up one level
            }
        }

        // Starting the next game goes through the bus, so onNewGame does the board building and
        // navigation.
        AppState.eventBus.post(new NewGameEvent(level));
    }

    @Override
    public void onSelectDifficulty(SelectDifficultyEvent event) {
        PopupAnimator.hidePopup();
        screens.navigateTo(ScreenController.Screen.DIFFICULTY);
    }

    @Override
    public void onThemeSelect(ThemeSelectEvent event) {
        // Stored before the async work starts, since doInBackground reads selectedTheme to pick
        // the theme image.
        selectedTheme = event.theme;
        screens.navigateTo(ScreenController.Screen.DIFFICULTY);

        new AsyncTask<Void, Void, TransitionDrawable>() {

            @Override
            protected TransitionDrawable doInBackground(Void... arg0) {
                // Both images are decoded at screen size so the TransitionDrawable can crossfade
                // layer 0 (default) into layer 1 (theme).
                Bitmap defaultImage = DisplayUtils.decodeSampledResource(R.drawable.background, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
                int themeImageId = Themes.getBackgroundResource(selectedTheme);
                Bitmap themeImage = DisplayUtils.decodeSampledResource(themeImageId, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());

                Drawable drawables[] = new Drawable[2];
                drawables[0] = new BitmapDrawable(AppState.appContext.getResources(), defaultImage);
                drawables[1] = new BitmapDrawable(AppState.appContext.getResources(), themeImage);
                return new TransitionDrawable(drawables);
            }

            @Override
            protected void onPostExecute(TransitionDrawable trs) {
                super.onPostExecute(trs);
                // The view may have been cleared by unregister() before decoding finished.
                if (backgroundView != null && trs != null) {
                    backgroundView.setImageDrawable(trs);
                    trs.startTransition(1000);
                }
            }
        }.execute();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Game Events mapping
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onNewGame(NewGameEvent event) {
        // Drops any half-finished pick from the previous board.
        firstPickIndex = -1;
        gameLevel = event.level;
        currentGame = new Game();
        currentGame.settings = new LevelSettings(event.level);
        currentGame.theme = selectedTheme;
        // Each match subtracts 2, so 0 is reached only when tileCount is even.
        tilesLeft = currentGame.settings.tileCount;
        // A second LevelSettings for the same level, separate from currentGame.settings, which
        // buildBoard reads.
        boardInfo = new LevelSettings(event.level);
        buildBoard();
        screens.navigateTo(ScreenController.Screen.GAME);
    }

    /**
     * Shuffles board indices and pairs them in neighbouring slots, giving both tiles of a pair the
     * same icon; the theme needs at least tileCount / 2 icons. Example with tileCount 6: shuffled
     * indices [4,0,5,2,1,3] give pairs 4-0 with icon 0, 5-2 with icon 1 and 1-3 with icon 2 of the
     * shuffled icon list.
     */
    private void buildBoard() {
        LevelSettings boardSettings = currentGame.settings;
        Board board = new Board();

        List<Integer> allIndices = new ArrayList<Integer>();
        for (int i = 0; i < boardSettings.tileCount; i++) {
            allIndices.add(i);
        }

        Collections.shuffle(allIndices);

        List<Integer> themeItems = currentGame.theme.icons;
        // Shuffles the theme's own icon list in place, so which icons appear varies between games
        // when the theme has more icons than pairs.
        Collections.shuffle(themeItems);

        board.pairs = new HashMap<Integer, Integer>();
        board.icons = new HashMap<Integer, Integer>();


        // pair up neighbouring shuffled indices and give each pair the same icon
        int nextIcon = 0;
        for (int i = 0; i < allIndices.size(); i++) {
            int next = i + 1;
            if (next < allIndices.size()) {
                // Pairs are stored in both directions so a lookup works whichever tile was picked
                // first.
                board.pairs.put(allIndices.get(i), allIndices.get(next));
                board.pairs.put(allIndices.get(next), allIndices.get(i));
                board.icons.put(allIndices.get(i), themeItems.get(nextIcon));
                board.icons.put(allIndices.get(next), themeItems.get(nextIcon));
                nextIcon++;
                // Together with the loop's i++, this steps i by two so each shuffled index is used
                // once; an unpaired last index gets no pair and no icon.
                i = next;
            }
        }

        currentGame.board = board;
    }

    @Override
    public void onTilePick(TilePickEvent pickEvent) {
        int selectedIndex = pickEvent.index;

        // An index of -1 cancels the pending pick without judging anything.
        if (pickEvent.index == -1) {
            resetSelection();
            return;
        }

        if (firstPickIndex == -1) {
            firstPickIndex = selectedIndex;
        } else {
            // Judges the second pick against the first using the board's pair map.
            if (currentGame.board.isPair(firstPickIndex, selectedIndex)) {
                long waitTime = 1000L;

                // The match event and its sound wait 1000 ms, presumably so both tiles stay
                // visible first, while tilesLeft is updated at once.
                AppState.eventBus.postDelayed(new MatchEvent(firstPickIndex, selectedIndex), waitTime);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ButtonSound.playMatch();
                    }
                }, waitTime);

                tilesLeft -= 2;

                // Only the match that removes the last two tiles ends the game.
                if (tilesLeft == 0) {
                    // Compute game stars and points, then post the result

                    // convert clock milliseconds to seconds
                    int timePassed = (int) (GameClock.getInstance().elapsedTime() / 1000L);
                    // Elapsed milliseconds are truncated to whole seconds before the clock stops,
                    // so 29999 ms counts as 29 s.
                    GameClock.getInstance().stop();

                    int fullTime = currentGame.settings.timeLimit;
                    GameState result = new GameState();
                    currentGame.result = result; // attach the result to the current game

                    result.remainingSeconds = fullTime - timePassed;
                    result.elapsedSeconds = timePassed;

                    // star conditions
                    if (timePassed <= fullTime / 2) {
                        result.stars = 3;
                    } else if (timePassed <= fullTime - fullTime / 5) {
                        result.stars = 2;
                    } else if (timePassed < fullTime) {
                        result.stars = 1;
                    } else {
                        result.stars = 0;
                    }

                    // Score is level × remaining seconds × theme id, for example 3 × 20 × 2 = 120;
                    // a run past the limit makes remainingSeconds and so the score negative.
                    result.score = currentGame.settings.level * result.remainingSeconds * currentGame.theme.id;

                    // record stars and time
                    ScoreCalculator.recordStars(currentGame.theme.id, currentGame.settings.level, result.stars);
                    ScoreCalculator.recordTime(currentGame.theme.id, currentGame.settings.level, result.elapsedSeconds);

                    // Posted 200 ms after the final MatchEvent so the match is handled before the
                    // finish.
                    AppState.eventBus.postDelayed(new GameFinishedEvent(result), waitTime + 200L);

                }
            } else {
                AppState.eventBus.postDelayed(new MismatchEvent(), 1000L);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ButtonSound.playMismatch();
                    }
                }, 1000L);


            }
            // Cleared after either outcome, so the next pick starts a new pair.
            firstPickIndex = -1;
        }
    }

    public Game getGame() {
        return currentGame;
    }

    public ThemeInfo getTheme() {
        return selectedTheme;
    }

    /**
     * Must be set before background events can have an effect; onResetBackground and the async
     * callbacks skip their work while it is null.
     */
    public void setBackgroundView(ImageView backgroundView) {
        this.backgroundView = backgroundView;
    }

    public void resetSelection() {
        firstPickIndex = -1;
    }
}
