/*
 * Command that GameFragment posts when a face-down tile is turned up, carrying that tile's board
 * index.
 */
package com.ixvelix.matches.events.commands;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

public class TilePickEvent extends Event
{
    public static final String TYPE = "TilePickEvent";

    public final int index;

    public TilePickEvent(int index)
    {
        // The index also goes to Event, so getValue returns the same number as the index field.
        super(index);
        this.index = index;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onTilePick(this);
    }
}
