/*
 * Builds banner and interstitial ads that all load with AdConfig.requestOptions. showBanner puts a
 * fresh banner into a container and keeps the container hidden or shown, as the caller chose,
 * until an ad callback arrives. It then either hands the outcome to a BannerCallback or switches
 * the container's visibility itself.
 */
package com.ixvelix.matches.utils.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ixvelix.game.matches.R;
import com.ixvelix.matches.utils.AdConfig;
import com.ixvelix.matches.utils.DeviceUtils;

public class AdBanners
{
	public static void setAdLoaded(boolean isLoaded)
	{
	}
	
	private static AdListener dismissListener = new AdListener()
	{
		@Override
		public void b() 
		{
			super.b();
			setAdLoaded(true);
		}
	};
	
	/**
	 * The listener is set after loadAd here, and showBanner replaces it with its own.
	 */
	public static PublisherAdView createBanner(Context context) {
		PublisherAdView adView = new PublisherAdView(context);
		adView.setAdSizes(AdSize.a);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		adView.setVisibility(View.VISIBLE);
		// Load an ad with the shared request
		adView.loadAd(AdConfig.requestOptions);
	    adView.setAdListener(dismissListener);
	    
	    return adView;
	}
	
	public static PublisherAdView showBanner(Context context,final ViewGroup container)
	{
		// With no callback and View.GONE, the container stays hidden unless the a() callback makes
		// it visible.
		return showBanner(context, container, null, View.GONE);
	}

	public static PublisherAdView showBanner(final Context context,final ViewGroup container,final BannerCallback callback,final int showOnFailure)
	{
		// The failure visibility is applied up front, so the container already looks as it would
		// after a failed load.
		container.setVisibility(showOnFailure);
		PublisherAdView adView = createBanner(context);
		container.removeAllViews();
	    if(adView.getParent() != null)
	    {
	    	((ViewGroup)adView.getParent()).removeView(adView);
	    }
	    adView.setAdListener(new AdListener()
	    {
			@Override
			public void onAdFailedToLoad(int errorCode) 
			{
				super.onAdFailedToLoad(errorCode);
				if(callback != null)
				{
					callback.onFailed();
				}
				else
				{
					container.setVisibility(showOnFailure);
				}
			}
			
			
			@Override
			public void a() 
			{
				super.a();
				// When a callback is given, the container's visibility is left to it in both
				// outcomes.
				if(callback != null)
				{
					callback.onLoaded();
				}
				else
				{
					container.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void b() 
			{
				super.b();
				setAdLoaded(true);
				// Besides calling setAdLoaded, this callback warns the user with a toast when no
				// network is available.
				if(!DeviceUtils.isNetworkAvailable(context))
				{
					Toast.makeText(context,R.string.alert_check_internet_connect, Toast.LENGTH_SHORT).show();
				}
			}
		});
	    container.addView(adView);
	    
	    return adView;
	}
	
	 public interface BannerCallback
	 {
		 void onLoaded();
		 void onFailed();
	 }
	
	/**
	 * The interstitial starts loading before it is returned, so the listener passed in receives
	 * its load events.
	 */
	public static PublisherInterstitialAd createInterstitial(Context context,AdListener listener)
	{
		PublisherInterstitialAd interstitial = new PublisherInterstitialAd(context);
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		interstitial.setAdListener(listener);
		interstitial.loadAd(AdConfig.requestOptions);
		
		return interstitial;
	}
}
