/*
 * Checks EventBus on its own, with a handler that counts matches and mismatches. Delivery goes by
 * event type, only to listeners added for that type, and stops after removal. postDelayed runs on
 * the main looper once its delay has passed. Each test removes its listener, since the bus comes
 * from getInstance and not from the test.
 */
package com.ixvelix.matches.state;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixvelix.matches.events.EventHandler;
import com.ixvelix.matches.events.results.MatchEvent;
import com.ixvelix.matches.events.results.MismatchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest
{
    private int matches;
    private int mismatches;

    private final EventHandler handler = new EventHandler()
    {
        @Override
        public void onMatch(MatchEvent event)
        {
            matches++;
        }

        @Override
        public void onMismatch(MismatchEvent event)
        {
            mismatches++;
        }
    };

    private final EventBus bus = EventBus.getInstance();

    @Test
    public void deliversOnlyToListenersOfTheEventsTypeUntilRemoved()
    {
        bus.addListener(MatchEvent.TYPE, handler);
        bus.post(new MatchEvent(0, 1));
        // No listener is added for MismatchEvent.TYPE here, so this post reaches nothing.
        bus.post(new MismatchEvent());
        assertEquals(1, matches);
        assertEquals(0, mismatches);

        bus.removeListener(MatchEvent.TYPE, handler);
        bus.post(new MatchEvent(0, 1));
        assertEquals(1, matches);
    }

    @Test
    public void postDelayedWaitsItsDelay()
    {
        bus.addListener(MismatchEvent.TYPE, handler);
        bus.postDelayed(new MismatchEvent(), 1000);

        // The main looper is moved by hand: 999 ms leaves the event waiting, and the 1000th ms
        // delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, mismatches);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, mismatches);
        bus.removeListener(MismatchEvent.TYPE, handler);
    }
}
