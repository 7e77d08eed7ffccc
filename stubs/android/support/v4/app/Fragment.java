/*
 * Built on the platform's android.app.Fragment, whereas the support library's Fragment is its own
 * class.
 */
package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the support library's Fragment, on the platform's android.app.Fragment. The shrunk
 * members: g sets the arguments, h gets them, k is the activity, q is called on every resume.
 */
public class Fragment extends android.app.Fragment
{
    public void g(Bundle args)
    {
        setArguments(args);
    }

    public Bundle h()
    {
        return getArguments();
    }

    public h k()
    {
        return (h) getActivity();
    }

    public void q()
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        q();
    }
}
