/*
 * Plays level 1 through the tile grid and the event bus. It checks the tile faces after a
 * mismatch, matched tiles vanishing, the won popup, the time draining into the score, the stars,
 * and where Next and back lead. The helpers address tiles by their child position in the grid,
 * which the tests treat as the board position used by game.board.pairs and icons. finishGame
 * completes whatever game AppState.engine holds, so a game must be open before it is called.
 */
package com.ixvelix.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.events.commands.NewGameEvent;
import com.ixvelix.matches.events.commands.TilePickEvent;
import com.ixvelix.matches.fragments.DifficultyFragment;
import com.ixvelix.matches.model.Game;
import com.ixvelix.matches.model.GameState;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ScoreCalculator;
import com.ixvelix.matches.ui.WonPopup;
import com.ixvelix.matches.utils.Countdown;

import org.junit.Test;

import java.util.Map;

public class GameTest extends AppTestBase
{
    private View tile(int index)
    {
        return ((ViewGroup) view(R.id.tile_grid)).getChildAt(index);
    }

    private void tap(int index)
    {
        tile(index).performClick();
    }

    private int face(int index)
    {
        // Robolectric records which drawable resource the image was created from, so a face
        // compares as an id against board.icons or R.drawable.tile_back.
        return shadowOf(((ImageView) tile(index)).getDrawable()).getCreatedFromResId();
    }

    private int score()
    {
        return Integer.parseInt(text(R.id.score_bar_text));
    }

    /** Picks every pair of the current game through the bus, then waits out the won popup. */
    private GameState finishGame()
    {
        // The game is taken before the picks, so its result is read from the game that these picks
        // finish.
        Game game = AppState.engine.getGame();
        for (Map.Entry<Integer, Integer> pair : game.board.pairs.entrySet())
        {
            // Each pair is posted once, from its lower position, so a map that holds both
            // directions of a pair does not pick it twice.
            if (pair.getKey() < pair.getValue())
            {
                AppState.eventBus.post(new TilePickEvent(pair.getKey()));
                AppState.eventBus.post(new TilePickEvent(pair.getValue()));
            }
        }
        idleFor(3000);
        return game.result;
    }

    @Test
    public void levelPlayedThroughToTheWonPopup()
    {
        playLevel(1);
        Map<Integer, Integer> pairs = AppState.engine.getGame().board.pairs;
        // Any tile but 0 and its partner: a partner of 1 gives 2, and a partner of 3 gives 1.
        int wrong = pairs.get(0) == 1 ? 2 : 1;

        tap(0);
        tap(wrong);
        // With two unmatched tiles face up, this third tap is expected to change nothing, so the
        // partner still shows its back.
        tap(pairs.get(0));
        assertEquals((int) AppState.engine.getGame().board.icons.get(0), face(0));
        assertEquals(R.drawable.tile_back, face(pairs.get(0)));
        // One second later the mismatched pair is face down again.
        idleFor(1000);
        assertEquals(R.drawable.tile_back, face(0));
        assertEquals(R.drawable.tile_back, face(wrong));

        // Level 1 has four tiles here, so positions 0 to 3 hold two pairs; each pair is tapped
        // once from its lower end and is hidden a second later.
        for (int i = 0; i < 4; i++)
        {
            if (i < pairs.get(i))
            {
                tap(i);
                tap(pairs.get(i));
                idleFor(1000);
                assertEquals(View.INVISIBLE, tile(i).getVisibility());
            }
        }
        idleFor(200);
        assertTrue(popups().getChildAt(0) instanceof WonPopup);

        // The time left drains into the score.
        GameState result = AppState.engine.getGame().result;
        // The score counts up over about 1.8 s: partly raised at 0.6 s, still short of
        // result.score at 1.5 s, and equal to it at 1.8 s, when the clock shows nothing left.
        idleFor(600);
        int early = score();
        idleFor(900);
        assertTrue(early < score() && score() < result.score);
        idleFor(300);
        assertEquals(result.score, score());
        assertEquals(" 00:00", text(R.id.time_bar_text));
        // A finish well inside the time gives 3 stars, and ScoreCalculator already holds them
        // under (1, 1).
        assertEquals(3, result.stars);
        assertEquals(3, ScoreCalculator.getStars(1, 1));

        // Once the stars have run their course, each earned one is drawn and the others are gone.
        idleFor(1000);
        int[] stars = {R.id.star_1, R.id.star_2, R.id.star_3};
        for (int i = 0; i < stars.length; i++)
        {
            ImageView star = (ImageView) view(stars[i]);
            if (i < result.stars)
            {
                assertEquals(View.VISIBLE, star.getVisibility());
                assertEquals(1f, star.getAlpha(), 0.01f);
                assertEquals(255, star.getImageAlpha());
            }
            else
            {
                assertEquals(View.GONE, star.getVisibility());
            }
        }

        // Back from the won game leads to the level pages and leaves no popup open.
        activity.onBackPressed();
        idleFor(500);
        assertTrue(screen() instanceof DifficultyFragment);
        assertEquals(0, popups().getChildCount());
    }

    @Test
    public void nextReplaysBelowThreeStarsAndMovesUpAtThree()
    {
        playLevel(1);
        // Nine of level 1's 15 seconds are spent, past half but within four fifths, which gives 2
        // stars.
        idleFor(9000);
        assertEquals(2, finishGame().stars);
        // Below three stars Next replays the same level; the 3-star finish of that replayed game
        // then takes Next on to level 2.
        click(R.id.button_next);
        assertEquals(1, AppState.engine.getGame().settings.level);

        assertEquals(3, finishGame().stars);
        click(R.id.button_next);
        assertEquals(2, AppState.engine.getGame().settings.level);
    }

    @Test
    public void clockStartedAgainCountsItsWholeTime()
    {
        // The clock runs one of its three seconds, is paused and resumed, then runs past its end;
        // start() after that must count the full 3000 ms again, not the time that was left.
        Countdown clock = new Countdown(3000, 1000, true)
        {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() { }
        }.start();
        idleFor(1000);
        clock.pause();
        clock.resume();
        idleFor(3000);

        clock.start();
        assertEquals(3000, clock.getRemaining());
    }

    @Test
    public void starsFollowTheTimeAtTheirBoundaries()
    {
        playLevel(1);
        // Level 1 allows 15 seconds: half of it, four fifths of it, and all of it.
        int[][] secondsToStars = {{7, 3}, {8, 2}, {12, 2}, {13, 1}, {15, 0}};
        // Traced through the table: 7 s is within half of 15 (7.5), so 3 stars; 8 s gives 2; 12 s
        // is exactly four fifths and still gives 2; 13 s gives 1; at 15 s the picks still yield a
        // result, with 0 stars and 0 seconds left.
        for (int[] expected : secondsToStars)
        {
            // Each row opens a fresh level-1 game, lets it start, then spends that row's seconds
            // before finishing.
            AppState.eventBus.post(new NewGameEvent(1));
            idle();
            idleFor(expected[0] * 1000L);
            GameState result = finishGame();
            assertEquals(expected[1], result.stars);
            assertEquals(15 - expected[0], result.remainingSeconds);
        }
    }
}
