/*
 * Valueless command routed to onResetBackground; EventBus delivers it only to handlers registered
 * under its TYPE string, whatever they override.
 */
package com.ixvelix.matches.events.commands;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

public class ResetBackgroundEvent extends Event
{
    public static final String TYPE = "ResetBackgroundEvent";

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onResetBackground(this);
    }
}
