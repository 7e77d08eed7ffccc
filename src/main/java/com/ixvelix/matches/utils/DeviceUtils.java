/*
 * Network checks through ConnectivityManager; canShowAds is simply whether an active network is
 * connected.
 */
package com.ixvelix.matches.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils
{
	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network gives null, which counts as offline.
		NetworkInfo network = manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * Ads need a connection to load.
	 */
	public static boolean canShowAds(Context context)
	{
		return isNetworkAvailable(context);
	}
}
