/*
 * Builds two ad request objects once, at class load, and shares them through static fields for
 * later ad loads.
 */
package com.ixvelix.matches.utils;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

public class AdConfig
{
	public static c_2 adRequest = new c_2.a().a();
	public static PublisherAdRequest requestOptions = new PublisherAdRequest.Builder()
			.a(true)
			.b(true)
			.a();
}
