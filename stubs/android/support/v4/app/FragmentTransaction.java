/*
 * Offers only replace and commit, each passed straight to the platform transaction.
 */
package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction: a(int, Fragment) replaces the
 * container's fragment, c() commits, both on the platform's transaction.
 */
public class FragmentTransaction
{
    private final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction)
    {
        this.transaction = transaction;
    }

    public FragmentTransaction a(int containerId, Fragment fragment)
    {
        transaction.replace(containerId, fragment);
        return this;
    }

    public int c()
    {
        return transaction.commit();
    }
}
