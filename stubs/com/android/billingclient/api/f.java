package com.android.billingclient.api;

/**
 * Stand-in for the billing client's consume listener (shrunk name f).
 */
public interface f
{
    void a(int responseCode, String purchaseToken);
}
