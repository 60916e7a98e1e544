package com.appnexus.opensdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/** Stand-in for the AppNexus SDK's view helpers: a(context, flag) makes a close button, a grey square. */
public class h {
    public static ImageButton a(Context context, boolean flag) {
        ImageButton button = new ImageButton(context);
        button.setBackgroundColor(Color.DKGRAY);
        button.setContentDescription("Close");
        button.setLayoutParams(new FrameLayout.LayoutParams(96, 96, Gravity.TOP | Gravity.END));
        return button;
    }
}
