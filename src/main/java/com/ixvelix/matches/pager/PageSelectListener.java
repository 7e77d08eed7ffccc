/*
 * Callback interface that receives a page's index when it is selected or refreshed.
 */
package com.ixvelix.matches.pager;

public interface PageSelectListener {
    void onPageSelected(int index);
    void onPageRefreshed(int index);
}
