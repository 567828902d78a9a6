package ixrafen.com.scontisubitopro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ScontiSubitoServer;

/** Test helper: the stand-in server, the device's network, and waiting for the app's tasks. */
public final class Ambiente {

    private static ScontiSubitoServer server;

    /** Starts the stand-in server once and sets the network connected or not. */
    public static ScontiSubitoServer prepara(boolean connessa) throws IOException {
        if (server == null) {
            server = ScontiSubitoServer.avvia();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(connessa ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        return server;
    }

    /** Waits until every task's progress dialog is dismissed, running the main looper. */
    public static void attendi() throws InterruptedException {
        attendi(() -> !progressoAperto());
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void attendi(BooleanSupplier condizione) throws InterruptedException {
        long limite = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > limite) {
                fail("attesa scaduta");
            }
            Thread.sleep(10);
        } while (!condizione.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean progressoAperto() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** The message of the last dialog shown, or null when none is showing. */
    public static String messaggio() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
