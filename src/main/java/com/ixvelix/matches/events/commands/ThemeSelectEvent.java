/*
 * Command carrying the chosen ThemeInfo, routed to onThemeSelect.
 */
package com.ixvelix.matches.events.commands;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;
import com.ixvelix.matches.themes.ThemeInfo;

public class ThemeSelectEvent extends Event
{
    public static final String TYPE = "ThemeSelectEvent";

    public final ThemeInfo theme;

    public ThemeSelectEvent(ThemeInfo theme)
    {
        // Only the theme is stored; the implicit no-argument super constructor leaves getValue at
        // -1, so handlers read the theme field instead.
        this.theme = theme;
    }

    @Override
    public String getType()
    {
        return TYPE;
    }

    @Override
    public void dispatch(EventHandler handler)
    {
        handler.onThemeSelect(this);
    }
}
