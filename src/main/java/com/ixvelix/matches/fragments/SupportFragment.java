/*
 * Screen whose two methods tell the player about a support purchase or a reward with a long toast
 * naming the amount, such as "Reward received: +3".
 */
package com.ixvelix.matches.fragments;

import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Thanks the player while it is the current screen: MainActivity hands it a bought "buy_support"
 * and a watched rewarded video.
 */
public class SupportFragment extends Fragment
{
    public void thankSupporter(int amount)
    {
        Toast.makeText(k(), "Thank you for your support! +" + amount, Toast.LENGTH_LONG).show();
    }

    public void grantReward(int amount)
    {
        Toast.makeText(k(), "Reward received: +" + amount, Toast.LENGTH_LONG).show();
    }
}
