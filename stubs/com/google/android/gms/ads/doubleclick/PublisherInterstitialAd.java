package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ad library's interstitial, with no ad service behind it. A load succeeds later
 * on the main looper and is told to the listener set at that time, unless a test has set
 * failNextLoad; b() shows a loaded ad, which opens and closes at once.
 */
public class PublisherInterstitialAd
{
    /** Set only by a test: the next load fails with a network error, as with no connection. */
    public static boolean failNextLoad;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context)
    {
    }

    /**
     * The unit id is ignored here, unlike the ad library, which keeps it and sends it with each
     * load request.
     */
    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(PublisherAdRequest request)
    {
        final boolean fails = failNextLoad;
        failNextLoad = false;
        handler.post(() -> {
            if (fails)
            {
                listener.onAdFailedToLoad(2);
                return;
            }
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
