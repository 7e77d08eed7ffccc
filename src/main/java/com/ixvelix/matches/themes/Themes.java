/*
 * Six built-in themes with ids 1 to 6, each name at index id − 1 of NAMES. get builds a theme's
 * ThemeInfo once, resolving its thirteen icon drawables by name, and caches it in themes for every
 * later call.
 */
package com.ixvelix.matches.themes;

import com.ixvelix.matches.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The six tile themes, one lasting instance each, made on first use. A theme's drawables are
 * found by name: "<theme>_icon_1" to "<theme>_icon_13" and "<theme>_background".
 */
public class Themes
{
    private static final String[] NAMES = {"animals", "transports", "emoji", "fruits", "house", "alphabet"};
    private static final ThemeInfo[] themes = new ThemeInfo[NAMES.length];

    public static ThemeInfo getAnimals() { return get(1); }

    public static ThemeInfo getTransports() { return get(2); }

    public static ThemeInfo getEmoji() { return get(3); }

    public static ThemeInfo getFruits() { return get(4); }

    public static ThemeInfo getHouse() { return get(5); }

    public static ThemeInfo getAlphabet() { return get(6); }

    public static int getBackgroundResource(ThemeInfo theme)
    {
        // theme.id 3 gives "emoji_background".
        return drawable(NAMES[theme.id - 1] + "_background");
    }

    private static ThemeInfo get(int id)
    {
        // id must be 1 to 6, or the array index goes out of range.
        if (themes[id - 1] == null)
        {
            // A mutable list, since each new board shuffles it.
            List<Integer> icons = new ArrayList<>();
            for (int i = 1; i <= 13; i++)
            {
                icons.add(drawable(NAMES[id - 1] + "_icon_" + i));
            }
            themes[id - 1] = new ThemeInfo(id, icons);
        }
        return themes[id - 1];
    }

    private static int drawable(String name)
    {
        // getIdentifier returns 0 for a name with no drawable, so a missing icon becomes id 0
        // instead of an error.
        return AppState.appContext.getResources().getIdentifier(name, "drawable", AppState.appContext.getPackageName());
    }
}
