package com.google.android.gms.ads.doubleclick;

/**
 * Stand-in for the ad library's PublisherAdRequest; its builder's two flags change nothing here.
 */
public class PublisherAdRequest
{
    public static class Builder
    {
        public Builder a(boolean flag)
        {
            return this;
        }

        public Builder b(boolean flag)
        {
            return this;
        }

        public PublisherAdRequest a()
        {
            return new PublisherAdRequest();
        }
    }
}
