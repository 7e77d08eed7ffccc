/*
 * Unlike the support adapter, page creation and removal have no throwing defaults here.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's pager adapter (shrunk name o): a() is the page count,
 * a(View, Object) tells whether a view is the page object, a(ViewGroup, int) instantiates a page
 * in the container and a(ViewGroup, int, Object) destroys it.
 */
public abstract class o
{
    public abstract int a();

    public abstract boolean a(View view, Object object);

    public abstract Object a(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);
}
