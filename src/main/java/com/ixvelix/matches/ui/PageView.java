/*
 * Inflated page for a single level. Callers set the zero-based position, then the theme, which
 * reads the best stars for level position + 1 from ScoreCalculator, then the listeners; each click
 * reports the position as it is at click time.
 */
package com.ixvelix.matches.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvelix.game.matches.R;
import com.ixvelix.matches.pager.PageDismissListener;
import com.ixvelix.matches.pager.PageSelectListener;
import com.ixvelix.matches.state.ScoreCalculator;
import com.ixvelix.matches.themes.ThemeInfo;
import com.ixvelix.matches.utils.FontLoader;

/**
 * One level's page: its number and stars, arrows to the previous and next pages, play and back.
 */
public class PageView extends LinearLayout
{
    /**
     * Three star slots: a level with 2 stars shows star, star, star_empty.
     */
    private static final int[] STAR_IDS = {R.id.star_1, R.id.star_2, R.id.star_3};

    private int position;
    private TextView levelText;

    public PageView(Context context)
    {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // With attachToRoot true the page_view layout goes inside this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.page_view, this, true);
        levelText = findViewById(R.id.level_text);
        FontLoader.applyFont(context, new TextView[]{levelText}, FontLoader.Font.GROBOLD);
    }

    public void setPosition(int position)
    {
        this.position = position;
        // Position 0 shows "Level 1".
        levelText.setText("Level " + (position + 1));
    }

    /**
     * Reads the stars of the level at this page's position, so setPosition comes first.
     */
    public void setTheme(ThemeInfo theme, boolean hasPrevious, boolean hasNext)
    {
        // INVISIBLE rather than GONE, so hiding the arrow at either end leaves the layout
        // unchanged.
        findViewById(R.id.page_previous).setVisibility(hasPrevious ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.page_next).setVisibility(hasNext ? View.VISIBLE : View.INVISIBLE);

        int stars = ScoreCalculator.getStars(theme.id, position + 1);
        for (int i = 0; i < STAR_IDS.length; i++)
        {
            ((ImageView) findViewById(STAR_IDS[i])).setImageResource(i < stars ? R.drawable.star : R.drawable.star_empty);
        }
    }

    public void setListeners(final PageDismissListener dismissListener, final PageSelectListener selectListener)
    {
        // The lambdas read the position field when clicked, so listeners set once stay correct if
        // setPosition changes it later.
        findViewById(R.id.button_play).setOnClickListener(v -> selectListener.onPageSelected(position));
        // The arrows report neighbour indices without any bounds check here; hasPrevious and
        // hasNext only decide whether they are visible.
        findViewById(R.id.page_previous).setOnClickListener(v -> selectListener.onPageRefreshed(position - 1));
        findViewById(R.id.page_next).setOnClickListener(v -> selectListener.onPageRefreshed(position + 1));
        findViewById(R.id.button_back).setOnClickListener(v -> dismissListener.onPageDismissed(position));
    }
}
