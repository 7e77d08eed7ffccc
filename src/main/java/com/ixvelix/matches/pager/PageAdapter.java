/*
 * Pager adapter that builds one PageView per page up front and hands them to the container by
 * position. Each page gets its index, the shared theme, the flags i > 0 and i < count - 1, and
 * both listeners, so with 3 pages the first gets (false, true) and the last (true, false). The
 * views stay in the list, so when the pager adds a page again the same view is reused.
 */
package com.ixvelix.matches.pager;

import android.content.Context;
import android.support.v4.view.o;
import android.view.View;
import android.view.ViewGroup;

import com.ixvelix.matches.themes.ThemeInfo;
import com.ixvelix.matches.ui.PageView;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends o {

    public List<PageView> pages;
    private int pageCount;

    public PageAdapter(Context context, int count, ThemeInfo themeInfo, PageDismissListener dismissListener, PageSelectListener selectListener)
    {
        this.pageCount = count;
        this.pages = new ArrayList<>();

        for (int i = 0; i < count; i++)
        {
            PageView pageView = new PageView(context);
            pageView.setPosition(i);
            pageView.setTheme(themeInfo, i > 0, i < count - 1);
            pageView.setListeners(dismissListener, selectListener);

            pages.add(pageView);
        }
    }

    @Override
    public int a() {
        return pageCount;
    }

    @Override
    public boolean a(View view, Object object) {
        // Pages are matched by identity because the instantiate call returns the view itself as
        // its key.
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
