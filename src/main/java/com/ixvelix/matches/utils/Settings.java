/*
 * Wraps one private SharedPreferences file that holds the sound on/off flag.
 */
package com.ixvelix.matches.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings
{
	private static Settings instance = null;
	private static SharedPreferences prefs;
	public Settings(Context context)
	{
		prefs =  context.getSharedPreferences("sharepre", Context.MODE_PRIVATE);
	}
	
	/**
	 * Must run before isSoundOn or setSoundOn, since prefs is set only when an instance is built.
	 * Later calls do nothing.
	 */
	public static void init(Context context) 
	{
		if (instance == null)
		{
			instance = new Settings(context);
		}
	}
	
	public static boolean isSoundOn()
	{
		return prefs.getBoolean("SOUND", true);
	}
	
	public static void setSoundOn(boolean isOn)
	{
		// commit writes synchronously on the calling thread.
		prefs.edit().putBoolean("SOUND",isOn).commit();
	}
}
