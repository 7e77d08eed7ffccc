/*
 * Derives a level's tile count and time limit from its number.
 */
package com.ixvelix.matches.model;

/**
 * A level's board size and time limit: two more tiles every second level, and four seconds a
 * tile less one second a level.
 */
public class LevelSettings
{
    public final int level;
    public final int tileCount;
    public final int timeLimit;

    public LevelSettings(int level)
    {
        this.level = level;
        // Levels 1 and 2 get 4 tiles, levels 3 and 4 get 6, so every count is even.
        this.tileCount = 4 + 2 * ((level - 1) / 2);
        // Level 3: 4 × 6 − 3 = 21 seconds.
        this.timeLimit = 4 * tileCount - level;
    }
}
