/*
 * Only the sku is kept, and only b's launched flow reads it.
 */
package com.android.billingclient.api;

/**
 * Stand-in for the billing flow parameters (shrunk name e): the sku that the flow buys.
 */
public class e
{
    String sku;

    public static Builder h()
    {
        return new Builder();
    }

    public static class Builder
    {
        private final e params = new e();

        public Builder a(String sku)
        {
            params.sku = sku;
            return this;
        }

        // Every sku of this stand-in is an in-app item, so the type changes nothing.
        public Builder b(String type)
        {
            return this;
        }

        public e a()
        {
            return params;
        }
    }
}
