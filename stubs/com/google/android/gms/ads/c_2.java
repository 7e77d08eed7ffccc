/*
 * Its builder takes no options.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad request (shrunk name c_2), built by c_2.a.
 */
public class c_2 extends com.google.android.gms.ads.a.d
{
    public static class a
    {
        public c_2 a()
        {
            return new c_2();
        }
    }
}
