/*
 * Application subclass that loads fonts and initialises Settings once when the process starts,
 * then keeps itself in a static field.
 */
package com.ixvelix.matches;

import android.app.Application;

import com.ixvelix.matches.utils.FontLoader;
import com.ixvelix.matches.utils.Settings;

public class GameApplication extends Application
{
    private static GameApplication instance;

    @Override
    public void onCreate()
    {
        super.onCreate();

        FontLoader.loadFonts(this);
        Settings.init(this);

        instance = this;
    }


}
