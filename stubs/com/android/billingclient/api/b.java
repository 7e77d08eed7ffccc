/*
 * The owned map is static, so every client built, and every query, sees the same skus.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play billing client (shrunk name b); no store is reached. The store holds no
 * purchase, so a launched flow answers 1 (cancelled, not paid). Only a test's own call to
 * addOwnedSku records a sku as owned: then its flow answers 0 with that purchase, the query lists
 * it and consuming its token removes it. Answers come later on the main looper; codes: 0 OK,
 * 1 user cancelled, 8 item not owned, -2 feature not supported (it sells no subscriptions).
 */
public class b
{
    private static final Map<String, h> owned = new LinkedHashMap<>();
    private static int tokenCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final i listener;

    private b(i listener)
    {
        this.listener = listener;
    }

    public static void addOwnedSku(String sku)
    {
        owned.put(sku, new h(sku, "token-" + (++tokenCount)));
    }

    public static Builder a(Activity activity)
    {
        // The activity is not used.
        return new Builder();
    }

    public void a(final d connectionListener)
    {
        // Setup always answers 0, whatever the connection.
        handler.post(() -> connectionListener.a(0));
    }

    public int a(String feature)
    {
        return -2;
    }

    /**
     * The type is ignored: every owned sku is listed, whatever is asked for.
     */
    public h.a b(String type)
    {
        return new h.a(0, new ArrayList<>(owned.values()));
    }

    public void a(Activity activity, final e params)
    {
        handler.post(() -> {
            h purchase = owned.get(params.sku);
            if (purchase == null)
            {
                listener.a(1, Collections.<h>emptyList());
            }
            else
            {
                listener.a(0, Collections.singletonList(purchase));
            }
        });
    }

    public void a(final String token, final f consumeListener)
    {
        handler.post(() -> {
            boolean removed = owned.values().removeIf(purchase -> purchase.b().equals(token));
            consumeListener.a(removed ? 0 : 8, token);
        });
    }

    public static class Builder
    {
        private i listener;

        public Builder a(i listener)
        {
            this.listener = listener;
            return this;
        }

        public b a()
        {
            return new b(listener);
        }
    }
}
