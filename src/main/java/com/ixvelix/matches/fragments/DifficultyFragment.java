/*
 * Level selection screen for the engine's current theme. A PageAdapter builds the page for each of
 * the 24 levels, and showPage keeps just one at a time in a plain FrameLayout, swapping it when
 * the arrows call onPageRefreshed. Play stores the level in ScreenController.startLevel and posts
 * a NewGameEvent on the bus; back calls onBackPressed. The newInstance flag decides whether q runs
 * InterstitialAds.tryShow.
 */
package com.ixvelix.matches.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvelix.matches.engine.ScreenController;
import com.ixvelix.matches.events.commands.NewGameEvent;
import com.ixvelix.matches.pager.PageAdapter;
import com.ixvelix.matches.pager.PageDismissListener;
import com.ixvelix.matches.pager.PageSelectListener;
import com.ixvelix.matches.state.AppState;
import com.ixvelix.matches.state.ButtonSound;
import com.ixvelix.matches.utils.ads.InterstitialAds;

/**
 * Level selection fragment: one page a level for the selected theme, shown one at a time and
 * opening at ScreenController.startLevel.
 */
public class DifficultyFragment extends Fragment implements PageDismissListener, PageSelectListener
{
    /**
     * Page indices run 0 to 23, that is levels 1 to 24.
     */
    private static final int LEVEL_COUNT = 24;

    private PageAdapter adapter;
    private FrameLayout pageContainer;
    /**
     * The object adapter.a returned for currentPosition; it is handed back with that same position
     * before the next page is made.
     */
    private Object currentPage;
    private int currentPosition;

    /**
     * The flag goes under "SHOW_FULL_ADS", the key q reads back with false as its default.
     */
    public static DifficultyFragment newInstance(boolean showInterstitialAd)
    {
        DifficultyFragment fragment = new DifficultyFragment();
        Bundle args = new Bundle();
        args.putBoolean("SHOW_FULL_ADS", showInterstitialAd);
        fragment.g(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        pageContainer = new FrameLayout(inflater.getContext());
        adapter = new PageAdapter(inflater.getContext(), LEVEL_COUNT, AppState.engine.getTheme(), this, this);
        // startLevel is one-based and pages zero-based: startLevel 3 opens page 2.
        showPage(ScreenController.startLevel - 1);
        return pageContainer;
    }

    /**
     * The page already shown, if any, is passed back to adapter.a with its own position first, so
     * only one page is in the container at a time.
     */
    private void showPage(int position)
    {
        if (currentPage != null)
        {
            adapter.a(pageContainer, currentPosition, currentPage);
        }
        currentPosition = position;
        currentPage = adapter.a(pageContainer, position);
    }

    @Override
    public void onPageSelected(int index)
    {
        ButtonSound.play();
        // Storing the level first means the next level screen opens on it; page 0 posts level 1.
        ScreenController.startLevel = index + 1;
        AppState.eventBus.post(new NewGameEvent(index + 1));
    }

    @Override
    public void onPageRefreshed(int index)
    {
        ButtonSound.play();
        // The previous and next arrows pass position minus or plus one, so this steps one page at
        // a time.
        showPage(index);
    }

    @Override
    public void onPageDismissed(int index)
    {
        // When k returns null nothing happens, not even the click sound.
        if (k() != null)
        {
            ButtonSound.play();
            k().onBackPressed();
        }
    }

    @Override
    public void q() {
        super.q();

        Bundle args = h();
        // A missing flag counts as false, so no interstitial is shown.
        boolean showFullAds = args.getBoolean("SHOW_FULL_ADS", false);
        if (showFullAds)
        {
            InterstitialAds.tryShow(k());
        }
    }
}
