/*
 * Command carrying the chosen level, one-based; DifficultyFragment posts it with the page index
 * plus one.
 */
package com.ixvelix.matches.events.commands;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

public class NewGameEvent extends Event
{
    public static final String TYPE = "NewGameEvent";

    public final int level;

    public NewGameEvent(int level)
    {
        // Passing level to super makes getValue return it as well.
        super(level);
        this.level = level;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onNewGame(this);
    }
}
