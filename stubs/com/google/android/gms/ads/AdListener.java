package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's AdListener: a() loaded, b() opened, c() closed,
 * onAdFailedToLoad(int); all empty, overridden by callers.
 */
public abstract class AdListener
{
    public void a()
    {
    }

    public void b()
    {
    }

    public void c()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }
}
