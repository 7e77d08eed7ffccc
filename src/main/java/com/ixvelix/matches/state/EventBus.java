/*
 * Process-wide singleton mapping event type strings to lists of handlers. addListener ignores a
 * handler already listed for that type, so one handler gets an event at most once. post looks up
 * event.getType() and calls dispatch on each handler synchronously on the caller's thread;
 * postDelayed defers that same post to the main looper.
 */
package com.ixvelix.matches.state;

import android.os.Handler;
import android.os.Looper;

import com.ixvelix.matches.events.Event;
import com.ixvelix.matches.events.EventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: listeners register for an event type, and each posted event goes to the
 * listeners of its own type, now or after a delay on the main looper.
 */
public class EventBus
{
    private static EventBus instance;
    private final Map<String, List<EventHandler>> listeners = new HashMap<>();

    public static EventBus getInstance()
    {
        // Created lazily on the first call and never replaced.
        if (instance == null)
        {
            instance = new EventBus();
        }
        return instance;
    }

    private EventBus() { }

    public void addListener(String type, EventHandler handler)
    {
        List<EventHandler> handlers = listeners.get(type);
        // A type's list is made on its first add and kept even after removeListener empties it.
        if (handlers == null)
        {
            handlers = new ArrayList<>();
            listeners.put(type, handlers);
        }
        if (!handlers.contains(handler))
        {
            handlers.add(handler);
        }
    }

    public void removeListener(String type, EventHandler handler)
    {
        List<EventHandler> handlers = listeners.get(type);
        if (handlers != null)
        {
            // Removing an unregistered handler, or from an unknown type, does nothing.
            handlers.remove(handler);
        }
    }

    public void post(Event event)
    {
        List<EventHandler> handlers = listeners.get(event.getType());
        // An event whose type has no listeners is dropped.
        if (handlers != null)
        {
            // A copy, so a handler may add or remove listeners while the event is delivered.
            for (EventHandler handler : new ArrayList<>(handlers))
            {
                event.dispatch(handler);
            }
        }
    }

    public void postDelayed(final Event event, long delayMillis)
    {
        // A new Handler on each call; the event is posted on the main thread after delayMillis
        // wherever postDelayed was called from.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delayMillis);
    }
}
