package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment activity (shrunk name h): a plain platform
 * Activity whose fragment manager wraps the platform's own.
 */
public class h extends Activity
{
    public FragmentManager getSupportFragmentManager()
    {
        // A new wrapper on each call; the support library keeps one manager.
        return new FragmentManager(getFragmentManager());
    }

    public FragmentManager f()
    {
        return getSupportFragmentManager();
    }
}
