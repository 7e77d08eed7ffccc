package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;

/**
 * Stand-in for the ad library's entry point (shrunk name i): a(Context) gives a rewarded video
 * ad that no ad service backs. A load succeeds later on the main looper; showing a loaded ad
 * rewards at once (A_) and closes (d).
 */
public class i
{
    public static b a(Context context)
    {
        return new RewardedVideoAd();
    }

    private static class RewardedVideoAd implements b
    {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private c listener;
        private boolean loaded;

        /**
         * Both arguments are ignored here and the load always succeeds, whereas the ad library
         * requests an ad for that unit, and the request can fail.
         */
        @Override
        public void a(String adUnitId, com.google.android.gms.ads.a.d adRequest)
        {
            handler.post(() -> loaded = true);
        }

        @Override
        public boolean a()
        {
            return loaded;
        }

        @Override
        public void b()
        {
            if (loaded)
            {
                loaded = false;
                listener.A_();
                listener.d();
            }
        }

        @Override
        public void a(c listener)
        {
            this.listener = listener;
        }

        @Override
        public void a(Context context)
        {
        }

        @Override
        public void b(Context context)
        {
        }

        @Override
        public void c(Context context)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
