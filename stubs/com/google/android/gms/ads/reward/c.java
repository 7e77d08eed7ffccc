package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad library's rewarded video listener (shrunk name c). The stand-in ad calls
 * A_() (rewarded) then d() (closed) when it is shown.
 */
public interface c
{
    void d();

    void A_();

    void a(a rewardItem);

    void a_(int errorCode);

    void w_();

    void x_();

    void y_();

    void z_();
}
