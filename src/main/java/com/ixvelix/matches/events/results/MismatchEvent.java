/*
 * Valueless result event; on it GameFragment turns its open tiles face down again and empties its
 * list of open tiles.
 */
package com.ixvelix.matches.events.results;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

public class MismatchEvent extends Event
{
    public static final String TYPE = "MismatchEvent";

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onMismatch(this);
    }
}
