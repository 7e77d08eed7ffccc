/*
 * A concrete wrapper over the platform manager; the support library's FragmentManager is abstract.
 */
package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: hands on to the platform's manager.
 * a(int) finds a fragment by its container id.
 */
public class FragmentManager
{
    private final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager)
    {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction()
    {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public Fragment a(int id)
    {
        return (Fragment) manager.findFragmentById(id);
    }
}
