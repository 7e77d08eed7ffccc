/*
 * Valueless command routed to onSelectDifficulty. As with every event here, getType and dispatch
 * must name the same event, or its listeners get the wrong callback.
 */
package com.ixvelix.matches.events.commands;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

public class SelectDifficultyEvent extends Event
{
    public static final String TYPE = "SelectDifficultyEvent";

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onSelectDifficulty(this);
    }
}
