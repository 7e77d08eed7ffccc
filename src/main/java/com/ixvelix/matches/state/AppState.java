/*
 * Global static holder for the app context, activity, engine, event bus and current screen;
 * MainActivity.onCreate assigns the first four.
 */
package com.ixvelix.matches.state;

import android.content.Context;
import android.support.v4.app.h;

import com.ixvelix.matches.engine.GameController;
import com.ixvelix.matches.engine.ScreenController;

public class AppState
{
    public static Context appContext;
    public static h activity;
    public static GameController engine;
    public static EventBus eventBus;

    public static ScreenController.Screen currentScreen;
}
