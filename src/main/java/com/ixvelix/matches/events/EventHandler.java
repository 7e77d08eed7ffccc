/*
 * Receiving side of the event double dispatch: each Event subclass's dispatch calls exactly one of
 * these methods with itself, so a new event type needs both a method here and a dispatch override
 * there. The default bodies do nothing, which lets GameFragment's anonymous subclass override just
 * four of them. Delivery depends on registration by TYPE string, not on which methods are
 * overridden, so an overridden method hears nothing unless the listener is also added for that
 * event's TYPE.
 */
package com.ixvelix.matches.events;

import com.ixvelix.matches.events.commands.GameStartEvent;
import com.ixvelix.matches.events.commands.NewGameEvent;
import com.ixvelix.matches.events.commands.NextLevelEvent;
import com.ixvelix.matches.events.commands.ResetBackgroundEvent;
import com.ixvelix.matches.events.commands.SelectDifficultyEvent;
import com.ixvelix.matches.events.commands.ThemeSelectEvent;
import com.ixvelix.matches.events.commands.TilePickEvent;
import com.ixvelix.matches.events.results.GameFinishedEvent;
import com.ixvelix.matches.events.results.MatchEvent;
import com.ixvelix.matches.events.results.MismatchEvent;

/**
 * Receives events from the bus; every handler is empty, so a listener overrides only the events
 * it registers for.
 */
public class EventHandler
{
    public void onGameBack(GameBackEvent event) { }

    public void onGameStart(GameStartEvent event) { }

    public void onNewGame(NewGameEvent event) { }

    public void onNextLevel(NextLevelEvent event) { }

    public void onResetBackground(ResetBackgroundEvent event) { }

    public void onSelectDifficulty(SelectDifficultyEvent event) { }

    public void onThemeSelect(ThemeSelectEvent event) { }

    public void onTilePick(TilePickEvent event) { }

    public void onMatch(MatchEvent event) { }

    public void onMismatch(MismatchEvent event) { }

    public void onGameFinished(GameFinishedEvent event) { }
}
