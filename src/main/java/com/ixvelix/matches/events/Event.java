/*
 * Base of every bus event. getType names the listener list an event is looked up under, and
 * dispatch calls back the one matching EventHandler method.
 */
package com.ixvelix.matches.events;

/**
 * An event on the bus: its type picks the listeners, and dispatch hands it to the matching
 * EventHandler method. It carries an int value, -1 when none is given.
 */
public abstract class Event
{
    private final int value;

    protected Event()
    {
        // Events that carry no value, such as MismatchEvent, come through here.
        this(-1);
    }

    protected Event(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    public abstract String getType();

    public abstract void dispatch(EventHandler handler);
}
