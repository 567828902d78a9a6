/*
 * Tests the registration form. compila fills every field with valid values and picks the province
 * through a simulated ListaProvinciaActivity result. Each test then changes one input and calls
 * onRegistrati. The tests check the server's success and duplicate-name messages, and that the new
 * user can log in through LoginActivityTest.accedi. They also check the field errors from
 * validation, where only the first failing rule is marked, the privacy toast, and that a
 * non-numeric province id ends in the generic error.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ixrafen.com.scontisubitopro.activity.ListaProvinciaActivity;
import ixrafen.com.scontisubitopro.activity.LoginActivity;
import ixrafen.com.scontisubitopro.activity.RegistraActivity;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;

@RunWith(RobolectricTestRunner.class)
public class RegistraActivityTest {

    private static EditText campo(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /** The form filled with valid values, the province chosen through the province list. */
    private static RegistraActivity compila(String user, boolean privacy) {
        RegistraActivity activity = Robolectric.buildActivity(RegistraActivity.class).setup().get();
        campo(activity, R.id.nomeRegistrati).setText("Mario");
        campo(activity, R.id.cognomeRegistrati).setText("Rossi");
        activity.onCambiaProvincia(null);
        Intent richiesta = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ListaProvinciaActivity.class.getName(), richiesta.getComponent().getClassName());
        shadowOf(activity).receiveResult(richiesta, Activity.RESULT_OK,
                new Intent().putExtra("DTO_PROVINCIA", new DtoProvincia("3", "Reggio Emilia")));
        campo(activity, R.id.userNameRegistrati).setText(user);
        campo(activity, R.id.passwordRegistrati).setText("segreta1");
        campo(activity, R.id.confermaPasswordRegistrati).setText("segreta1");
        ((CheckBox) activity.findViewById(R.id.privacyRegistrati)).setChecked(privacy);
        return activity;
    }

    @Test
    public void registraPoiIlNuovoUtenteAccede() throws Exception {
        Ambiente.prepara(true);
        RegistraActivity activity = compila("mario.rossi@example.it", true);
        assertEquals("Reggio Emilia", campo(activity, R.id.provinciaDescrizioneRegistrati).getText().toString());
        // The id field holds the string "3" taken from the chosen DtoProvincia, next to the
        // description Reggio Emilia.
        assertEquals("3", campo(activity, R.id.provinciaRegistrati).getText().toString());

        activity.onRegistrati(null);
        Ambiente.attendi();
        assertEquals(activity.getString(R.string.messaggioRegistrazione), Ambiente.messaggio());

        // Logging in with the password compila typed shows that the registration sent that
        // password to the server.
        LoginActivity login = LoginActivityTest.accedi(new Intent(), "mario.rossi@example.it", "segreta1", true);
        assertEquals("Benvenuto Rossi Mario", LoginActivityTest.benvenuto(login));
    }

    @Test
    public void unNomeUtenteGiaRegistratoMostraIlMessaggioDelServer() throws Exception {
        Ambiente.prepara(true);
        LoginActivityTest.registra("giulia.gialli@example.it", "Giulia", "Gialli");
        RegistraActivity activity = compila("giulia.gialli@example.it", true);
        activity.onRegistrati(null);
        Ambiente.attendi();
        // The duplicate-name text comes from the server, because the same user name was registered
        // there first through LoginActivityTest.registra.
        assertEquals("Nome utente già registrato", Ambiente.messaggio());
    }

    @Test
    public void saripaarSegnaLaPrimaRegolaCheFallisce() throws Exception {
        Ambiente.prepara(true);
        RegistraActivity activity = compila("non-una-email", true);
        // Both the surname and the user name are now invalid, but only the surname gets an error:
        // validation stops at the first failing rule.
        campo(activity, R.id.cognomeRegistrati).setText("");
        activity.onRegistrati(null);
        assertEquals(activity.getString(R.string.errore_campo_obbligatorio), String.valueOf(campo(activity, R.id.cognomeRegistrati).getError()));
        assertNull(campo(activity, R.id.userNameRegistrati).getError());

        campo(activity, R.id.cognomeRegistrati).setText("Rossi");
        activity.onRegistrati(null);
        // With the surname fixed, the invalid email is the next rule to fail, so the error moves
        // to the user name field.
        assertEquals(activity.getString(R.string.errore_user_name), String.valueOf(campo(activity, R.id.userNameRegistrati).getError()));

        campo(activity, R.id.userNameRegistrati).setText("mario@example.it");
        // With a valid email, the mismatch between the two passwords is reported on the
        // confirmation field.
        campo(activity, R.id.confermaPasswordRegistrati).setText("diversa");
        activity.onRegistrati(null);
        assertEquals(activity.getString(R.string.errore_conferma_password), String.valueOf(campo(activity, R.id.confermaPasswordRegistrati).getError()));

        // The privacy box gets a toast, and nothing is sent.
        RegistraActivity senzaPrivacy = compila("mario@example.it", false);
        senzaPrivacy.onRegistrati(null);
        assertEquals(activity.getString(R.string.errore_privacy), ShadowToast.getTextOfLatestToast());
        assertNull(Ambiente.messaggio());
    }

    @Test
    public void unIdProvinciaNonNumericoFermaLaRegistrazione() throws Exception {
        Ambiente.prepara(true);
        RegistraActivity activity = compila("id.sbagliato@example.it", true);
        // Letters overwrite the numeric id the chosen province put in the field. The test waits
        // after onRegistrati and then expects errore_generico.
        campo(activity, R.id.provinciaRegistrati).setText("RE");
        activity.onRegistrati(null);
        Ambiente.attendi();
        assertEquals(activity.getString(R.string.errore_generico), Ambiente.messaggio());
    }
}
