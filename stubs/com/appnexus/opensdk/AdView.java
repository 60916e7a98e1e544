package com.appnexus.opensdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the AppNexus SDK's ad view. */
public abstract class AdView extends FrameLayout {
    AdView(Context context) {
        super(context);
    }
}
