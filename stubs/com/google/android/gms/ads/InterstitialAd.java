// Stand-in for the ads SDK's full-screen ad: no ad server exists, so it never finishes loading and
// show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
    }

    public void loadAd(AdRequest request)
    {
    }

    public void show()
    {
    }
}
