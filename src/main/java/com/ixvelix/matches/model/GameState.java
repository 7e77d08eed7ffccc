/*
 * Plain mutable record of a finished game's time, stars and score.
 */
package com.ixvelix.matches.model;

/**
 * The result of a finished game.
 */
public class GameState
{
    public int remainingSeconds;
    public int elapsedSeconds;
    public int stars;
    public int score;
}
