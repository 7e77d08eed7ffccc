/*
 * Pairing and icon lookup for one board, both maps keyed by tile index.
 */
package com.ixvelix.matches.model;

import java.util.Map;

/**
 * A game's tiles: the index each tile pairs with, and each tile's icon drawable.
 */
public class Board
{
    public Map<Integer, Integer> pairs;
    public Map<Integer, Integer> icons;

    public boolean isPair(int first, int second)
    {
        // A tile missing from pairs is never a pair; partner is unboxed for the compare only after
        // the null check.
        Integer partner = pairs.get(first);
        return partner != null && partner == second;
    }
}
