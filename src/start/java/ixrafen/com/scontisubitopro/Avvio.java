package ixrafen.com.scontisubitopro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: the stand-in server from stubs/ on a free loopback port with
 * the setting pointed at it, a connected network, and the launcher activity that the manifest
 * names; prints what its offers screen shows, a line a row.
 */
@RunWith(RobolectricTestRunner.class)
public class Avvio {

    @Test
    public void avvia() throws Exception {
        Ambiente.prepara(true);
        String pacchetto = RuntimeEnvironment.getApplication().getPackageName();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pacchetto);
        Class<? extends Activity> classe = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(classe, launcher).setup().get();
        Ambiente.attendi();

        System.out.println("== " + classe.getSimpleName() + ": " + testo(activity.getWindow().getDecorView(), R.id.provinciaSelezionata));
        ListView lista = (ListView) activity.findViewById(R.id.listview);
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            View riga = lista.getAdapter().getView(i, null, lista);
            System.out.println(testo(riga, R.id.titoloOfferta) + " | " + testo(riga, R.id.prezzoFinale) + " | " + testo(riga, R.id.prezzoIniziale));
        }
        String errore = Ambiente.messaggio();
        if (errore != null) {
            System.out.println("Errore: " + errore);
        }
    }

    private static String testo(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
