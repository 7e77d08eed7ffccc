package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad library's interstitial, with no ad service behind it. A load succeeds later
 * on the main looper and is told to the listener set at that time; b() shows a loaded ad, which
 * opens and closes at once.
 */
public class PublisherInterstitialAd
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request)
    {
        handler.post(() -> {
            loaded = true;
            listener.a();
        });
    }

    public boolean a()
    {
        return loaded;
    }

    public void b()
    {
        if (loaded)
        {
            loaded = false;
            listener.b();
            listener.c();
        }
    }
}
