package com.google.android.gms.ads.a;

/**
 * Stand-in for the ad library's request type (shrunk name a.d) that a rewarded ad loads with.
 */
public class d
{
}
