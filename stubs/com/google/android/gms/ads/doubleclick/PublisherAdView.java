package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ad library's banner view: a plain view that no ad service fills. A load
 * succeeds later on the main looper and is told to the listener set at that time.
 */
public class PublisherAdView extends View
{
    private AdListener listener;

    public PublisherAdView(Context context)
    {
        super(context);
    }

    public void setAdSizes(AdSize... sizes)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Loads with no size or unit id set, where the library's view throws, and a failure is never
     * reported.
     */
    public void loadAd(PublisherAdRequest request)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null)
            {
                listener.a();
            }
        });
    }
}
