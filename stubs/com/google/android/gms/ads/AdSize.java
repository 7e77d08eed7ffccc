/*
 * Carries no dimensions.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's AdSize; a is the banner size.
 */
public class AdSize
{
    public static final AdSize a = new AdSize();
}
