/*
 * Interface that MainActivity uses to load, check and show a rewarded ad and to follow its context
 * lifecycle.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface b {
    void a(Context context);

    void a(String adUnitId, com.google.android.gms.ads.a.d adRequest);

    boolean a();

    void b();

    void b(Context context);

    void c(Context context);

    void a(c listener);
}
