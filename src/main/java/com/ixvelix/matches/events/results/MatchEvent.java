/*
 * Result event naming the two tile indices found to pair. GameFragment's onMatch hides whichever
 * tiles it has open and never reads first or second.
 */
package com.ixvelix.matches.events.results;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

public class MatchEvent extends Event
{
    public static final String TYPE = "MatchEvent";

    public final int first;
    public final int second;

    public MatchEvent(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onMatch(this);
    }
}
