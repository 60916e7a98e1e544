package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/** Shared by the ad network stand-ins: they call back on the main thread and show ads as dialogs. */
public final class StandIn {
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** There is an ad for any key, none without one. */
    public static void load(String key, Runnable loaded, Runnable failed) {
        post(key == null || key.isEmpty() ? failed : loaded);
    }

    /** A tap on the ad is a click, dismissing the dialog a close. */
    public static void show(Context context, View ad, Runnable clicked, Runnable closed) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(ad);
        ad.setOnClickListener(v -> clicked.run());
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
    }

    public static View label(Context context, String network) {
        TextView view = new TextView(context);
        view.setText(network + " ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa0));
        return view;
    }
}
