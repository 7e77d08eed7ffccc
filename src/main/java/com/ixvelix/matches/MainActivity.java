/*
 * Single activity that sets up global state, opens the menu screen, and connects billing and a
 * rewarded video ad. onCreate fills AppState before anything reads it, then creates a
 * BillingManager whose callbacks add to the purchases list and resolve the pendingSku set by
 * purchase(). The rewarded ad is loaded at start and again whenever d() is called. Its reward goes
 * to SupportFragment only when that fragment is showing. A back press first closes an open popup,
 * and only after that is it handed to ScreenController.
 */
package com.ixvelix.matches;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.c;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.h;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.reward.b;
import com.ixvelix.game.matches.R;
import com.ixvelix.matches.billing.BillingManager;
import com.ixvelix.matches.engine.GameController;
import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.state.EventBus;
import com.ixvelix.matches.events.GameBackEvent;
import com.ixvelix.matches.fragments.SupportFragment;
import com.ixvelix.matches.fragments.ThemeSelectFragment;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.ui.PopupAnimator;
import com.ixvelix.matches.utils.AdConfig;
import com.ixvelix.matches.utils.DeviceUtils;
import com.ixvelix.matches.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends c implements com.google.android.gms.ads.reward.c, BillingManager.BillingListener {

    private BillingManager billingManager;
    private List<h> purchases;
    private ImageView backgroundImage;
    private String pendingSku = null;

    private b rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // AppState is filled first so that engine and screen code reading these statics finds them
        // set, and activity is assigned before engine.register() is called.
        AppState.appContext = getApplicationContext();
        AppState.engine = GameController.getInstance();
        AppState.eventBus = EventBus.getInstance();

        setContentView(R.layout.activity_main);

        backgroundImage = findViewById(R.id.background_image);

        AppState.activity = this;
        AppState.engine.register();
        AppState.engine.setBackgroundView(backgroundImage);

        setBackgroundImage();

        // The menu is shown before billing and ads start, so the UI does not wait on either.
        ScreenController.getInstance().showScreen(ScreenController.Screen.MENU, false);

        // The list must exist before BillingManager is built, because its setup callback can call
        // onPurchasesLoaded, which appends to this list.
        purchases = new ArrayList<>();
        billingManager = new BillingManager(this, this);

        rewardedVideoAd = i.a(this);
        // The listener is attached before the first load, so callbacks from that load reach this
        // activity.
        rewardedVideoAd.a((com.google.android.gms.ads.reward.c) this);

        loadRewardedAd();
    }

    private void loadRewardedAd()
    {
        // Requests an ad using the shared AdConfig request; d() calls this again to load the next
        // one.
        rewardedVideoAd.a("YOUR_AD_UNIT_ID", AdConfig.adRequest);
    }

    public boolean isRewardedAdReady()
    {
        // Returns false rather than throwing if called before onCreate has created the ad object.
        return rewardedVideoAd != null && rewardedVideoAd.a();
    }

    public void showRewardedAd()
    {
        rewardedVideoAd.b();
    }

    @Override
    protected void onResume() {
        // Each lifecycle step is forwarded to the ad object with this context; onPause and
        // onDestroy forward the matching calls.
        rewardedVideoAd.b(this);
        super.onResume();

        ButtonSound.resume();
    }

    @Override
    protected void onPause()
    {
        rewardedVideoAd.a((Context) this);
        super.onPause();

        ButtonSound.pause();
    }

    @Override
    protected void onDestroy()
    {
        rewardedVideoAd.c(this);
        AppState.engine.unregister();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // An open popup takes the back press; on the game screen a GameBackEvent is also posted so
        // the game can react to the popup closing.
        if (PopupAnimator.isPopupShowing())
        {
            PopupAnimator.hidePopup();

            if (ScreenController.currentScreen() == ScreenController.Screen.GAME)
            {
                AppState.eventBus.post(new GameBackEvent());
            }
        }
        else if (ScreenController.getInstance().goBack())
        {
            super.onBackPressed();
        }
    }

    private void setBackgroundImage()
    {
        // Decodes the background at the screen's width and height rather than at full resource
        // size.
        Bitmap resized = DisplayUtils.decodeSampledResource(R.drawable.background
                , DisplayUtils.getScreenWidth()
                , DisplayUtils.getScreenHeight());

        backgroundImage.setImageBitmap(resized);
    }

    @Override
    public void onTokenConsumed(String token, int result) {
        Log.d("KI", "consume successfull");
    }

    @Override
    public void onPurchasesLoaded(List<h> purchases) {
        // Appends whatever BillingManager reports; isPurchased searches this list.
        this.purchases.addAll(purchases);

        // The pending SKU stays pending until a purchase for it arrives
        if (!TextUtils.isEmpty(pendingSku))
        {
            for (h purchase : purchases)
            {
                // Purchases are matched on a() against pendingSku, and only the first match is
                // handled.
                if (purchase.a().equals(pendingSku))
                {
                    Fragment fragment = f().a(R.id.fragment_container);
                    // The support SKU grants 10 through SupportFragment and is consumed so it can
                    // be bought again; any other SKU unlocks the theme with that id.
                    if (pendingSku.equals("buy_support"))
                    {
                        if (fragment instanceof SupportFragment)
                        {
                            ((SupportFragment)fragment).thankSupporter(10);
                            consume(purchase.b());
                        }
                    }
                    else
                    {
                        if (fragment instanceof ThemeSelectFragment)
                        {
                            ((ThemeSelectFragment)fragment).unlockTheme(pendingSku);
                        }
                    }

                    // Cleared after the first match even when the expected fragment was not on
                    // screen, so a later load cannot apply the same reward twice.
                    pendingSku = null;
                    break;
                }
            }
        }
    }

    public void purchase(String productId)
    {
        // pendingSku is set only when the network is available; otherwise a toast asks the user to
        // check the connection and no flow starts.
        if (DeviceUtils.isNetworkAvailable(this)) {
            pendingSku = productId;
            billingManager.launchPurchaseFlow(productId);
        }
        else
        {
            Toast.makeText(this, R.string.alert_check_internet_connect, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isPurchased(String productId)
    {
        if (purchases.size() > 0)
        {
            for (h purchase : purchases) {
                // A linear search by product id; an empty list returns false.
                if (purchase.a().equals(productId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void consumeAllPurchases()
    {
        // Every known purchase is consumed and the list is emptied, so isPurchased returns false
        // for all until purchases are loaded again.
        if (purchases.size() > 0)
        {
            for (h purchase : purchases) {
                billingManager.consume(purchase.b());
            }

            purchases.clear();
        }
    }

    public void consume(String token)
    {
        billingManager.consume(token);
    }

    @Override
    public void d() {
        // Each call to d() loads the next rewarded ad.
        loadRewardedAd();
    }

    @Override
    public void A_() {
        // Grants 3 only when SupportFragment is the fragment in the container; otherwise the
        // reward is dropped.
        Fragment fragment = f().a(R.id.fragment_container);
        if (fragment instanceof SupportFragment)
        {
            ((SupportFragment)fragment).grantReward(3);
        }
    }

    @Override
    public void a(com.google.android.gms.ads.reward.a rewardItem) {}

    @Override
    public void a_(int i) {}

    @Override
    public void onBillingSetupFinished() {}

    @Override
    public void w_() {}

    @Override
    public void x_() {}

    @Override
    public void y_() {}

    @Override
    public void z_() {}
}
