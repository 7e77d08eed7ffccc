/*
 * Stores per-theme, per-level bests in the "scores" SharedPreferences under keys such as
 * "stars_1_3" for theme 1, level 3.
 */
package com.ixvelix.matches.state;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the best result of each theme and level: the most stars and the shortest time.
 */
public class ScoreCalculator
{
    private static SharedPreferences prefs()
    {
        return AppState.appContext.getSharedPreferences("scores", Context.MODE_PRIVATE);
    }

    public static void recordStars(int themeId, int level, int stars)
    {
        String key = "stars_" + themeId + "_" + level;
        SharedPreferences prefs = prefs();
        // Written only when better: an unset key reads 0, so any positive star count is stored.
        if (stars > prefs.getInt(key, 0))
        {
            prefs.edit().putInt(key, stars).apply();
        }
    }

    public static void recordTime(int themeId, int level, int seconds)
    {
        String key = "time_" + themeId + "_" + level;
        SharedPreferences prefs = prefs();
        // An unset time reads Integer.MAX_VALUE, so the first recorded time always wins; later
        // ones must be strictly lower.
        if (seconds < prefs.getInt(key, Integer.MAX_VALUE))
        {
            prefs.edit().putInt(key, seconds).apply();
        }
    }

    public static int getStars(int themeId, int level)
    {
        // A level never recorded reports 0 stars.
        return prefs().getInt("stars_" + themeId + "_" + level, 0);
    }
}
