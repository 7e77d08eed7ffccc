package android.support.v7.app;

import android.support.v4.app.h;

/**
 * Stand-in for the support library's compat activity (shrunk name c): the fragment activity as
 * it is.
 */
public class c extends h
{
}
