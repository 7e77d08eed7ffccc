/*
 * Holds a theme's id and its icon list; the list is stored by reference, not copied.
 */
package com.ixvelix.matches.themes;

import java.util.List;

/**
 * A tile theme: its id and the drawable ids of its tile icons.
 */
public class ThemeInfo
{
    public final int id;
    public final List<Integer> icons;

    public ThemeInfo(int id, List<Integer> icons)
    {
        this.id = id;
        this.icons = icons;
    }
}
