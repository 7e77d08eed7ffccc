/*
 * Shows the theme picker as two pages of three theme tiles, switched by the next and back images.
 * Each of the first three tiles posts a ThemeSelectEvent on AppState.eventBus whenever it is
 * tapped. The last three are gated by flags that q() loads through MainActivity.isPurchased; while
 * a flag is false, the tile's tap calls mainActivity.purchase with a product id instead.
 * setThemeStar picks each tile's star image from the average of 24 ScoreCalculator values.
 * unlockTheme sets a flag and redraws the star when it is called with one of the three product
 * ids. q() also shows a banner and, when the SHOW_FULL_ADS argument is true, tries an
 * interstitial.
 */
package com.ixvelix.matches.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.MainActivity;
import com.ixvelix.matches.events.commands.ThemeSelectEvent;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.state.ScoreCalculator;
import com.ixvelix.matches.themes.ThemeInfo;
import com.ixvelix.matches.themes.Themes;
import com.ixvelix.matches.utils.DeviceUtils;
import com.ixvelix.matches.utils.ads.AdBanners;
import com.ixvelix.matches.utils.ads.InterstitialAds;

import java.util.Locale;

/**
 * Theme selection fragment.
 */
public class ThemeSelectFragment extends Fragment
{
    /**
     * These are the star views of the paid themes. Their images are set in q() and unlockTheme,
     * not in onCreateView.
     */
    private ImageView fruitsStar;
    private ImageView houseStar;
    private ImageView alphabetStar;

    /**
     * The paid tiles' click listeners read these flags. They stay false until q() or unlockTheme
     * sets them, so until then a tap starts a purchase.
     */
    private boolean fruitsUnlocked;
    private boolean houseUnlocked;
    private boolean alphabetsUnlocked;

    private ThemeInfo fruitsTheme;
    private ThemeInfo houseTheme;
    private ThemeInfo alphabetTheme;

    /**
     * Assigned in q(). The paid tiles use it to start purchases, and q() uses it to check purchase
     * state and to show the banner.
     */
    private MainActivity mainActivity;

    private FrameLayout adContainer;

    private View firstPage;
    private View secondPage;

    private View animalsContainer;
    private View transportsContainer;
    private View emojiContainer;
    private View fruitsContainer;
    private View houseContainer;
    private View alphabetContainer;

    public static ThemeSelectFragment newInstance(boolean showInterstitialAd)
    {
        ThemeSelectFragment fragment = new ThemeSelectFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOW_FULL_ADS", showInterstitialAd);
        fragment.g(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflates through a LayoutInflater built from AppState.appContext rather than the
        // inflater passed in, with attachToRoot false.
        View fragmentView = LayoutInflater.from(AppState.appContext)
                .inflate(R.layout.theme_select_fragment_new, container, false);

        firstPage = fragmentView.findViewById(R.id.llFirst);
        secondPage = fragmentView.findViewById(R.id.llSecond);

        adContainer = fragmentView.findViewById(R.id.frameAds);
        animalsContainer = fragmentView.findViewById(R.id.theme_animals_container);
        // The transports theme uses the container id theme_monsters_container, while the star
        // inside it is theme_transports.
        transportsContainer = fragmentView.findViewById(R.id.theme_monsters_container);
        emojiContainer = fragmentView.findViewById(R.id.theme_emoji_container);
        fruitsContainer = fragmentView.findViewById(R.id.theme_fruits_container);
        houseContainer = fragmentView.findViewById(R.id.theme_house_container);
        alphabetContainer = fragmentView.findViewById(R.id.theme_alphabet_container);

        final ThemeInfo animalsTheme = Themes.getAnimals();
        ImageView animalsStar = animalsContainer.findViewById(R.id.theme_animals);
        // The free themes get their star image only here. The paid ones wait for q(), because
        // their image depends on purchase state.
        setThemeStar(animalsStar, animalsTheme, "animals");

        final ThemeInfo transportsTheme = Themes.getTransports();
        ImageView transportsStar = transportsContainer.findViewById(R.id.theme_transports);
        setThemeStar(transportsStar, transportsTheme, "transports");

        final ThemeInfo emojiTheme = Themes.getEmoji();
        ImageView emojiStar = emojiContainer.findViewById(R.id.theme_emoji);
        setThemeStar(emojiStar, emojiTheme, "emoji");

        fruitsTheme = Themes.getFruits();
        fruitsStar = fruitsContainer.findViewById(R.id.theme_fruits);

        houseTheme = Themes.getHouse();
        houseStar = houseContainer.findViewById(R.id.theme_house);

        alphabetTheme = Themes.getAlphabet();
        alphabetStar = alphabetContainer.findViewById(R.id.theme_alphabet);

        animalsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                // animalsTheme is final so that the anonymous listener can capture it.
                AppState.eventBus.post(new ThemeSelectEvent(animalsTheme));
            }
        });
        transportsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                AppState.eventBus.post(new ThemeSelectEvent(transportsTheme));
            }
        });
        emojiContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                AppState.eventBus.post(new ThemeSelectEvent(emojiTheme));
            }
        });

        fruitsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                // While locked, the tap starts the purchase for product id "fruits" and posts
                // nothing. The theme opens only on a tap made after the flag becomes true.
                if (!fruitsUnlocked) {
                    mainActivity.purchase("fruits");
                }
                else {
                    AppState.eventBus.post(new ThemeSelectEvent(fruitsTheme));
                }
            }
        });

        houseContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                if (!houseUnlocked) {
                    // The house theme's product id is "house_wares", but its drawables use the
                    // prefix "house". unlockTheme maps the same id to that prefix.
                    mainActivity.purchase("house_wares");
                }
                else {
                    AppState.eventBus.post(new ThemeSelectEvent(houseTheme));
                }
            }
        });

        alphabetContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonSound.play();
                if (!alphabetsUnlocked) {
                    mainActivity.purchase("alphabets");
                }
                else {
                    AppState.eventBus.post(new ThemeSelectEvent(alphabetTheme));
                }
            }
        });

        fragmentView.findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The tap is ignored when k() returns null, and no sound is played then.
                if (k() != null)
                {
                    ButtonSound.play();
                    k().onBackPressed();
                }
            }
        });

        // Only the first page's tiles animate on creation. Each page switch replays the scale-in
        // for the three tiles it reveals.
        scaleIn(animalsContainer);
        scaleIn(transportsContainer);
        scaleIn(emojiContainer);

        fragmentView.findViewById(R.id.img_back).setOnClickListener(v -> {
            ButtonSound.play();
            // The pages swap with GONE rather than INVISIBLE, so the hidden page takes no layout
            // space.
            firstPage.setVisibility(View.VISIBLE);
            secondPage.setVisibility(View.GONE);
            scaleIn(animalsContainer);
            scaleIn(transportsContainer);
            scaleIn(emojiContainer);
        });

        fragmentView.findViewById(R.id.img_next).setOnClickListener(v -> {
            ButtonSound.play();
            firstPage.setVisibility(View.GONE);
            secondPage.setVisibility(View.VISIBLE);
            scaleIn(fruitsContainer);
            scaleIn(houseContainer);
            scaleIn(alphabetContainer);
        });

        return fragmentView;
    }

    private void scaleIn(View view) {
        try {
            // Each call builds a fresh set, so the tile snaps to half size and then grows back to
            // full size over 300 ms, slowing as it ends.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300);
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setInterpolator(new DecelerateInterpolator(2.0f));
            // The hardware layer caches the tile's rendering while it scales.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            animatorSet.start();
        }
        catch (Exception ignored) {

        }
    }

    private void setThemeStar(ImageView star, ThemeInfo theme, String img) {
        // This is an integer average over indices 1 to 24. For example, values summing to 50 give
        // 50 / 24 = 2, which selects the image named animals_theme_star_2. Any sum below 24
        // truncates to 0.
        int averageStar = 0;
        for (int i = 1; i <= 24; ++i)
        {
            averageStar += ScoreCalculator.getStars(theme.id, i);
        }
        averageStar /= 24;

        // Both branches build the name prefix_theme_star_N and look the drawable up by that name
        // at run time. Renaming a drawable therefore breaks the lookup without any compile error.
        if (averageStar != 0) {
            // Locale.US keeps %d in ASCII digits, so the resource name matches whatever the device
            // locale is.
            String imgFmt = String.format(Locale.US, img + "_theme_star_%d", averageStar);
            star.setImageResource(AppState.appContext.getResources().getIdentifier(imgFmt, "drawable", AppState.appContext.getPackageName()));
        }
        else {
            String imgFmt = img + "_theme_star_0";
            star.setImageResource(AppState.appContext.getResources().getIdentifier(imgFmt, "drawable", AppState.appContext.getPackageName()));
        }
    }

    @Override
    public void q() {
        super.q();

        mainActivity = (MainActivity)k();

        // Each paid tile shows its lock image until purchased and its computed star afterwards.
        // The flags set here gate the tiles' click listeners.
        fruitsUnlocked = mainActivity.isPurchased("fruits");
        if (!fruitsUnlocked) {
            fruitsStar.setImageResource(R.drawable.fruits_theme_star_lock);
        }
        else {
            setThemeStar(fruitsStar, fruitsTheme, "fruits");
        }

        houseUnlocked = mainActivity.isPurchased("house_wares");
        if (!houseUnlocked) {
            houseStar.setImageResource(R.drawable.house_theme_star_lock);
        }
        else {
            setThemeStar(houseStar, houseTheme, "house");
        }

        alphabetsUnlocked = mainActivity.isPurchased("alphabets");
        if (!alphabetsUnlocked) {
            alphabetStar.setImageResource(R.drawable.alphabet_theme_star_lock);
        }
        else {
            setThemeStar(alphabetStar, alphabetTheme, "alphabet");
        }

        // The banner is placed into adContainer (frameAds) on every q() call, but only when
        // DeviceUtils.canShowAds allows it.
        if (DeviceUtils.canShowAds(mainActivity))
            AdBanners.showBanner(mainActivity, adContainer);

        // This is the same SHOW_FULL_ADS key that newInstance stores, and an absent key reads as
        // false.
        Bundle args = h();
        boolean showFullAds = args.getBoolean("SHOW_FULL_ADS", false);

        if (showFullAds)
        {
            InterstitialAds.tryShow(k());
        }
    }

    /**
     * Any other id is ignored. For a known id, it sets the flag so the next tap posts a
     * ThemeSelectEvent instead of starting a purchase, and it redraws the star from scores. It
     * relies on the star views that onCreateView bound.
     */
    public void unlockTheme(String productId) {
        if (productId.equals("fruits")) {
            fruitsUnlocked = true;
            setThemeStar(fruitsStar, fruitsTheme, "fruits");
        }
        else if (productId.equals("house_wares")) {
            houseUnlocked = true;
            setThemeStar(houseStar, houseTheme, "house");
        }
        else if (productId.equals("alphabets")) {
            alphabetsUnlocked = true;
            setThemeStar(alphabetStar, alphabetTheme, "alphabet");
        }
    }
}
