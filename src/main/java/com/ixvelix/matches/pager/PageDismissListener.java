/*
 * Callback interface that receives the index of a page that was dismissed.
 */
package com.ixvelix.matches.pager;

public interface PageDismissListener {
    void onPageDismissed(int index);
}
