/*
 * Holds only a sku and a token; the library's purchase is built from its JSON and signature.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for a purchase (shrunk name h): a() the sku, b() the purchase token. h.a is the
 * result of a purchases query: a() the response code, b() the mutable list of purchases.
 */
public class h
{
    private final String sku;
    private final String token;

    h(String sku, String token)
    {
        this.sku = sku;
        this.token = token;
    }

    public String a()
    {
        return sku;
    }

    public String b()
    {
        return token;
    }

    public static class a
    {
        private final int responseCode;
        private final List<h> purchases;

        a(int responseCode, List<h> purchases)
        {
            this.responseCode = responseCode;
            this.purchases = purchases;
        }

        public int a()
        {
            return responseCode;
        }

        public List<h> b()
        {
            return purchases;
        }
    }
}
