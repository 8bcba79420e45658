// Stand-in for the ads SDK's MobileAds: no ad service is reached from here, so nothing is set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
    }
}
