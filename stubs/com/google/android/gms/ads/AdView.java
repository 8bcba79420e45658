// Stand-in for the ads SDK's banner view: a visible placeholder band marked "Ad". No ad server
// exists, so loadAd never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView
{
    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAd(AdRequest request)
    {
    }
}
