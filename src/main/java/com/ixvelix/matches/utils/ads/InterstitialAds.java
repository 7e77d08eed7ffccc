/*
 * Keeps a single static interstitial that callers poll through isReady or tryShow. Each check that
 * finds it not ready calls preload, which builds and loads one only if none exists.
 */
package com.ixvelix.matches.utils.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.utils.AdConfig;

/**
 * One shared interstitial is created once and reloaded after each c() callback. A failed load
 * drops it, so the next isReady creates it again.
 */
public class InterstitialAds
{
	private static PublisherInterstitialAd interstitial;
	public static void preload(Context context)
	{
		if(interstitial == null)
		{
			interstitial = AdBanners.createInterstitial(context,new AdListener()
			{
				@Override
				public void c() 
				{
					super.c();
					// After the c() callback, the current screen's fragment is shown again and the
					// same interstitial loads its next ad.
					ScreenController.getInstance().showFragment(AppState.currentScreen);
					interstitial.loadAd(AdConfig.requestOptions);
				}
				@Override
				public void onAdFailedToLoad(int errorCode) 
				{
					super.onAdFailedToLoad(errorCode);
					interstitial = null;
				}
				
				@Override
				public void a() 
				{
					super.a();
				}
			});
		}
	}
	
	public static boolean tryShow(Context context)
	{
		if(isReady(context))
		{
			interstitial.b();
			return true;
		}
		return false;
	}
		
	public static boolean isReady(Context context)
	{
		// Ready only when an interstitial exists and its a() returns true. tryShow calls b() only
		// in that case.
		boolean isReady = interstitial != null && interstitial.a();
		if(!isReady)
		{
			preload(context);
		}
		return isReady;
	}
}
