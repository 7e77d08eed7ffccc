package com.android.billingclient.api;

/**
 * Stand-in for the billing client's connection listener (shrunk name d): a(int) set up with a
 * response code, a() disconnected.
 */
public interface d
{
    void a(int responseCode);

    void a();
}
