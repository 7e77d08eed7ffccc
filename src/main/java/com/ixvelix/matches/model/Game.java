/*
 * Plain mutable holder; GameFragment reads its tile count, time limit and icons, and every field
 * starts null.
 */
package com.ixvelix.matches.model;

import com.ixvelix.matches.themes.ThemeInfo;

/**
 * One game: its level settings, theme, board, and its result once it is finished.
 */
public class Game
{
    public LevelSettings settings;
    public ThemeInfo theme;
    public Board board;
    public GameState result;
}
