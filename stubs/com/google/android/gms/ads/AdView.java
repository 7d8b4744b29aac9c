package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import b.b.b.a.a.d;

/** Stand-in for the ad SDK's banner (not rebuilt; see README): an empty view that shows no ad. */
public class AdView extends FrameLayout {
    public d request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Load: keeps the request, fetches nothing.
    public void a(d request) {
        this.request = request;
    }
}
