/*
 * Wraps the billing client: it connects on construction and reports setup, loaded purchases and
 * consume results to one BillingListener. A successful setup sets connected and runs the queued
 * task, while the disconnect callback clears it, so executeWhenReady reconnects before running a
 * consume or query task. Purchases arrive through a(int, List), both from the client and from
 * queryPurchases via handleInventoryResult, and the full accumulated list is passed on each time.
 * Consume tokens are remembered so that each one is sent only once.
 */
package com.ixvelix.matches.billing;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.b;
import com.android.billingclient.api.d;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements i {

    private final Activity activity;
    private final BillingListener listener;
    private final List<h> purchases = new ArrayList<>();

    private b billingClient;
    /**
     * Holds the last setup result code; it stays -1 until the first setup callback arrives.
     */
    private int setupResultCode = -1;
    private boolean connected;
    /**
     * Holds the tokens already sent for consumption; the set is created on the first consume call
     * and never cleared.
     */
    private Set<String> consumingTokens;

    public BillingManager(Activity activity, BillingListener listener) {
        Log.d("BillingManager", "Creating Billing client.");
        this.activity = activity;
        this.listener = listener;
        billingClient = b.a(this.activity).a(this).a();

        Log.d("BillingManager", "Starting setup.");
        // On successful setup the listener is told first, and existing purchases are then queried.
        startSetup(new Runnable()
        {
            @Override
            public void run() {
                listener.onBillingSetupFinished();
                Log.d("BillingManager", "Setup successful. Querying inventory.");
                queryPurchases();
            }
        });
    }

    @Override
    public void a(int responseCode, List<h> purchases) {

        // Code 0 appends the new purchases and hands the whole list, including earlier entries, to
        // the listener; code 1 is only logged as a cancellation, and other codes are logged as
        // unknown.
        if (responseCode == 0)
        {
            for (h purchase : purchases) {
                addPurchase(purchase);
            }

            listener.onPurchasesLoaded(this.purchases);
        } else if (responseCode == 1) {
            Log.i("BillingManager", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            Log.w("BillingManager", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
        }
    }

    public void consume(final String token) {
        // The first call creates the set; a repeated token returns early, so a token is consumed
        // at most once per manager.
        if (consumingTokens == null) {
            consumingTokens = new HashSet<>();
        } else if (consumingTokens.contains(token)) {
            Log.i("BillingManager", "Token was already scheduled to be consumed - skipping...");
            return;
        }

        consumingTokens.add(token);
        f consumeListener = new f() {
            @Override
            public void a(int responseCode, String purchaseToken) {

                listener.onTokenConsumed(purchaseToken, responseCode);
            }
        };
        // The consume call runs at once when connected, or after a fresh setup succeeds.
        executeWhenReady(new Runnable() {
            @Override
            public void run() {
                billingClient.a(token, consumeListener);
            }
        });
    }

    private void addPurchase(h purchase) {
        Log.d("BillingManager", "Got a verified purchase: " + purchase);
        purchases.add(purchase);
    }

    private void handleInventoryResult(h.a result) {
        // The list is cleared before the result is replayed through a(0, ...), so a query replaces
        // the earlier purchases instead of adding to them.
        if (billingClient != null && result.a() == 0) {
            Log.d("BillingManager", "Query inventory was successful.");
            purchases.clear();
            a(0, result.b());
        } else {
            Log.w("BillingManager", "Billing client was null or result code (" + result.a() + ") was bad - quitting");
        }
    }

    public boolean areSubscriptionsSupported() {
        int result = this.billingClient.a("subscriptions");
        if (result != 0) {
            Log.w("BillingManager", "areSubscriptionsSupported() got an error response: " + result);
        }

        // Any non-zero code counts as unsupported.
        return result == 0;
    }

    public void queryPurchases() {
        executeWhenReady(new Runnable() {
            public void run() {
                long time = System.currentTimeMillis();
                h.a purchasesResult = billingClient.b("inapp");
                Log.i("BillingManager", "Querying purchases elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                // When subscriptions are supported and their query succeeds, they are appended to
                // the in-app list so that a single result goes to handleInventoryResult.
                if (BillingManager.this.areSubscriptionsSupported()) {
                    h.a subscriptionResult = BillingManager.this.billingClient.b("subs");
                    Log.i("BillingManager", "Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - time) + "ms");
                    Log.i("BillingManager", "Querying subscriptions result code: " + subscriptionResult.a() + " res: " + subscriptionResult.b().size());
                    if (subscriptionResult.a() == 0) {
                        purchasesResult.b().addAll(subscriptionResult.b());
                    } else {
                        Log.e("BillingManager", "Got an error response trying to query subscription purchases");
                    }
                } else if (purchasesResult.a() == 0) {
                    Log.i("BillingManager", "Skipped subscription purchases query since they are not supported");
                } else {
                    Log.w("BillingManager", "queryPurchases() got an error response code: " + purchasesResult.a());
                }

                // This runs even after an error; handleInventoryResult then decides by the in-app
                // result code.
                handleInventoryResult(purchasesResult);
            }
        });
    }

    public void startSetup(final Runnable onSetupFinished) {
        billingClient.a(new d() {
            public void a(int resultCode) {
                Log.d("BillingManager", "Setup finished. Response code: " + resultCode);
                // Only code 0 marks the client connected and runs the task; on any other code the
                // task is dropped.
                if (resultCode == 0) {
                    connected = true;
                    if (onSetupFinished != null) {
                        onSetupFinished.run();
                    }
                }

                // The code is stored after the task has run, whatever the result.
                setupResultCode = resultCode;
            }

            public void a() {
                // Clearing the flag makes the next executeWhenReady start setup again.
                connected = false;
            }
        });
    }

    // Runs the task now when connected, otherwise after the connection is set up again
    private void executeWhenReady(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            startSetup(runnable);
        }
    }

    public void launchPurchaseFlow(String sku) {
        // Builds the parameters for an in-app purchase of this SKU and starts the flow on the
        // stored activity.
        final e params = e.h().a(sku).b("inapp").a();
        this.billingClient.a(this.activity, params);
    }

    /**
     * Callbacks for the activity: consume results, the accumulated purchase list, and successful
     * setup.
     */
    public interface BillingListener {
        void onTokenConsumed(String token, int result);
        void onPurchasesLoaded(List<h> purchases);
        void onBillingSetupFinished();
    }
}
