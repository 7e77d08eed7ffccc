/*
 * Game screen for the engine's current game. onCreateView builds one face-down ImageView per tile
 * in a grid, registers an EventHandler for match, mismatch, finish and back events, and starts a
 * GameClock that counts down the level's time limit. Tapping a tile turns it up and posts a
 * TilePickEvent with its index; results arriving as MatchEvent or MismatchEvent then hide the open
 * tiles or turn them back. A finished game shows the won popup, and a back event returns to the
 * difficulty screen.
 */
package com.ixvelix.matches.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.events.EventHandler;
import com.ixvelix.matches.events.GameBackEvent;
import com.ixvelix.matches.events.commands.TilePickEvent;
import com.ixvelix.matches.events.results.GameFinishedEvent;
import com.ixvelix.matches.events.results.MatchEvent;
import com.ixvelix.matches.events.results.MismatchEvent;
import com.ixvelix.matches.model.Game;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.ui.PopupAnimator;
import com.ixvelix.matches.utils.DisplayUtils;
import com.ixvelix.matches.utils.FontLoader;
import com.ixvelix.matches.utils.GameClock;

import java.util.ArrayList;
import java.util.List;

/**
 * Game screen: the current game's tiles face down, and the time left. It listens on the bus only
 * while its view lives.
 */
public class GameFragment extends Fragment
{
    /**
     * The same list is added in onCreateView and removed in onDestroyView; a type left out of the
     * first is never delivered, and one left out of the second keeps this handler on the bus after
     * the view is gone.
     */
    private static final String[] EVENT_TYPES = {MatchEvent.TYPE, MismatchEvent.TYPE, GameFinishedEvent.TYPE, GameBackEvent.TYPE};

    /**
     * Tiles turned face up and not yet resolved; pickTile keeps it at two at most, and each match
     * or mismatch empties it.
     */
    private final List<ImageView> openTiles = new ArrayList<>();
    private TextView timeText;

    private final EventHandler eventHandler = new EventHandler()
    {
        @Override
        public void onMatch(MatchEvent event)
        {
            // INVISIBLE rather than GONE, so matched tiles keep their grid cells and the other
            // tiles do not shift.
            for (ImageView tile : openTiles)
            {
                tile.setVisibility(View.INVISIBLE);
            }
            openTiles.clear();
        }

        @Override
        public void onMismatch(MismatchEvent event)
        {
            for (ImageView tile : openTiles)
            {
                // Turned-back tiles keep their click listeners and can be picked again.
                tile.setImageResource(R.drawable.tile_back);
            }
            openTiles.clear();
        }

        @Override
        public void onGameFinished(GameFinishedEvent event)
        {
            PopupAnimator.showWonPopup(event.gameState);
        }

        // Back was pressed over the won popup.
        @Override
        public void onGameBack(GameBackEvent event)
        {
            ScreenController.getInstance().navigateTo(ScreenController.Screen.DIFFICULTY);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View gameView = inflater.inflate(R.layout.game_fragment, container, false);
        timeText = gameView.findViewById(R.id.time_text);
        FontLoader.applyFont(inflater.getContext(), new TextView[]{timeText}, FontLoader.Font.GROBOLD);

        // The engine's game must exist before this view is built; its settings fix the tile count
        // and the time limit.
        final Game game = AppState.engine.getGame();
        GridLayout grid = gameView.findViewById(R.id.tile_grid);
        // Each tile is a 72 dp square, converted to pixels for addView.
        int tileSize = DisplayUtils.dpToPx(72);
        for (int i = 0; i < game.settings.tileCount; i++)
        {
            // Final copies for the anonymous click listener.
            final int index = i;
            final ImageView tile = new ImageView(inflater.getContext());
            tile.setImageResource(R.drawable.tile_back);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is looked up on each click, from the board's icons map by this
                    // tile's index.
                    pickTile(tile, index, game.board.icons.get(index));
                }
            });
            grid.addView(tile, tileSize, tileSize);
        }

        for (String type : EVENT_TYPES)
        {
            AppState.eventBus.addListener(type, eventHandler);
        }

        // Level 1 has 4 tiles and 15 seconds, so the clock runs 15000 ms and ticks every 1000 ms.
        final int timeLimit = game.settings.timeLimit;
        GameClock.getInstance().start(timeLimit * 1000L, 1000, new GameClock.Listener() {
            @Override
            public void onTick(long elapsedMillis) {
                // Elapsed time becomes whole seconds left: after 3500 ms of a 15 second limit, 15
                // - 3 = 12 shows as 00:12.
                showTime(timeLimit - (int) (elapsedMillis / 1000));
            }

            @Override
            public void onFinish() {
                // The finished clock always shows 00:00.
                showTime(0);
            }
        });

        return gameView;
    }

    /**
     * Taps wait while two tiles are open, and an open tile takes no tap.
     */
    private void pickTile(ImageView tile, int index, int icon)
    {
        if (openTiles.size() < 2 && !openTiles.contains(tile))
        {
            ButtonSound.play();
            tile.setImageResource(icon);
            openTiles.add(tile);
            // Posted after the tile is added: EventBus.post delivers synchronously, so a result
            // posted during this call already finds the tile in openTiles.
            AppState.eventBus.post(new TilePickEvent(index));
        }
    }

    private void showTime(int seconds)
    {
        // Minutes and seconds, two digits each: 75 seconds shows 01:15.
        timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onDestroyView()
    {
        // Without this the bus would keep calling a handler whose views are destroyed.
        for (String type : EVENT_TYPES)
        {
            AppState.eventBus.removeListener(type, eventHandler);
        }
        super.onDestroyView();
    }
}
