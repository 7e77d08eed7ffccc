/*
 * Valueless event routed to onGameBack; GameFragment reacts by navigating to the difficulty
 * screen.
 */
package com.ixvelix.matches.events;

public class GameBackEvent extends Event
{
    public static final String TYPE = "GameBackEvent";

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onGameBack(this);
    }
}
