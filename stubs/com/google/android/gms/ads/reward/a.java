package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad library's reward item (shrunk name a).
 */
public interface a
{
}
