/*
 * Sets up each test with a running ad server on a port the system picks, an empty temporary
 * inventory folder it serves from, the telveza.server property pointing at it, System.out captured
 * in memory, and a Robolectric activity handed to UnityPlayer.currentActivity. Subclasses add
 * files with serve, read output with printed, and poll with await, which also runs main-looper
 * callbacks. stopServer restores System.out and stops the server.
 */
package com.telveza.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** Runs each test against the ad server stand-in, on the activity that Unity hands in. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithAdServer {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private HttpServer server;
    private Path inventory;
    protected Activity activity;

    @Before
    public void startServer() throws Exception {
        inventory = Files.createTempDirectory("inventory");
        // Port 0 lets the system choose a free port; the next line reads the real one back.
        server = AdServer.start(0, inventory);
        System.setProperty("telveza.server", "http://localhost:" + server.getAddress().getPort());
        // Autoflush makes each println show up in printed() at once, from any thread, since
        // System.out is global.
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    @After
    public void stopServer() {
        System.setOut(stdout);
        server.stop(0);
    }

    protected void serve(String file, String content) throws Exception {
        Files.writeString(inventory.resolve(file), content);
    }

    protected String printed() {
        return printed.toString();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 250 polls 20 ms apart, about 5 seconds. Idling the main looper runs callbacks
        // posted to it, which would otherwise never fire.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        // Passes after 500 ms, well inside await's limit, with the looper idled along the way.
        await(() -> System.currentTimeMillis() > end);
    }

    protected static void clickAndClose() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The content frame's first child is the view set on the dialog, so clicking it fires that
        // view's click listener, and dismissing fires the dialog's dismiss listener.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
    }
}
