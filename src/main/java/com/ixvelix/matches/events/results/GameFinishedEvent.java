/*
 * Result event carrying a finished game's GameState; GameFragment's handler passes it to
 * PopupAnimator.showWonPopup.
 */
package com.ixvelix.matches.events.results;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;
import com.ixvelix.matches.model.GameState;

public class GameFinishedEvent extends Event
{
    public static final String TYPE = "GameFinishedEvent";

    public final GameState gameState;

    public GameFinishedEvent(GameState gameState)
    {
        // The GameState is stored by reference, and getValue stays -1.
        this.gameState = gameState;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onGameFinished(this);
    }
}
