/*
 * Exercises login against the test environment. Users are registered straight through
 * ClienteDAO.registra, then the form is filled and submitted with onAccedi. The tests check the
 * welcome area, the saved client preferences, and the server's error message. They also check the
 * result returned when the screen is opened with the RICHIESTA_LOGIN extra. The last test starts
 * ListaOffertaActivity three times to check that a saved client survives a restart only while
 * rimaniConnesso is set. registra, accedi and benvenuto are static and package-visible, and
 * RegistraActivityTest calls them too.
 */
package ixrafen.com.scontisubitopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ixrafen.com.scontisubitopro.activity.ListaOffertaActivity;
import ixrafen.com.scontisubitopro.activity.LoginActivity;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dto.DtoCliente;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Registers a user through the service, as the registration form does. */
    static void registra(String user, String nome, String cognome) throws Exception {
        DtoCliente dtoCliente = new DtoCliente();
        dtoCliente.setNome(nome);
        dtoCliente.setCognome(cognome);
        dtoCliente.setUser(user);
        // Every user registered here gets this password, which is the one the successful accedi
        // calls type into the form.
        dtoCliente.setPassword("segreta1");
        dtoCliente.setIdProvincia(1);
        dtoCliente.setPrivacy(true);
        dtoCliente.setPrivato(true);
        new ClienteDAO().registra(dtoCliente);
    }

    /** Fills the login form and waits for the login. */
    static LoginActivity accedi(Intent intent, String user, String password, boolean rimaniConnesso) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.userNameLogin)).setText(user);
        ((EditText) activity.findViewById(R.id.passwordLogin)).setText(password);
        ((CheckBox) activity.findViewById(R.id.buttonRimaniConnesso)).setChecked(rimaniConnesso);
        activity.onAccedi(null);
        // The single wait after onAccedi lets the asynchronous login finish before callers inspect
        // the screen or the preferences.
        Ambiente.attendi();
        return activity;
    }

    static String benvenuto(Activity activity) {
        return ((TextView) activity.findViewById(R.id.benvenutoLogin)).getText().toString();
    }

    @Test
    public void loginMostraIlBenvenutoESalvaIlCliente() throws Exception {
        Ambiente.prepara(true);
        registra("anna.bianchi@example.it", "Anna", "Bianchi");
        LoginActivity activity = accedi(new Intent(), "anna.bianchi@example.it", "segreta1", true);

        // The welcome text puts the surname before the first name.
        assertEquals("Benvenuto Bianchi Anna", benvenuto(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.formAreaLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.benvenutoAreaLogin).getVisibility());
        assertFalse(activity.isFinishing());
        // The email read back equals the user name typed into the form, so the login stores the
        // user name as the client's email.
        DtoCliente salvato = new ClienteDAO(activity).loadPreferences();
        assertEquals("anna.bianchi@example.it", salvato.getEmail());
        assertTrue(salvato.isLoggato());

        // Opened again, the screen shows the welcome at once.
        LoginActivity riaperta = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Benvenuto Bianchi Anna", benvenuto(riaperta));
        assertEquals(View.GONE, riaperta.findViewById(R.id.formAreaLogin).getVisibility());
    }

    @Test
    public void credenzialiErrateMostranoIlMessaggioDelServer() throws Exception {
        Ambiente.prepara(true);
        registra("carlo.verdi@example.it", "Carlo", "Verdi");
        LoginActivity activity = accedi(new Intent(), "carlo.verdi@example.it", "sbagliata", true);

        assertEquals("Nome utente o password non validi", Ambiente.messaggio());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.formAreaLogin).getVisibility());
        // A failed login leaves no client in the preferences, so loadPreferences returns null.
        assertNull(new ClienteDAO(activity).loadPreferences());
    }

    @Test
    public void richiestaLoginRispondeOkEChiude() throws Exception {
        Ambiente.prepara(true);
        registra("luca.neri@example.it", "Luca", "Neri");
        Intent intent = new Intent().putExtra("RICHIESTA_LOGIN", "RICHIESTA_LOGIN");
        LoginActivity activity = accedi(intent, "luca.neri@example.it", "segreta1", false);

        // With RICHIESTA_LOGIN the screen finishes with RESULT_OK instead of showing the welcome,
        // even though rimaniConnesso is false.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void unClienteSenzaRimaniConnessoVieneDimenticatoAlRiavvio() throws Exception {
        Ambiente.prepara(true);
        ListaOffertaActivity primo = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        DtoCliente dtoCliente = new DtoCliente();
        dtoCliente.setLoggato(true);
        dtoCliente.setRimaniConnesso(true);
        // The client is saved directly rather than through a login, so only the two flags under
        // test are set.
        new ClienteDAO(primo).savePreferences(dtoCliente);

        ListaOffertaActivity secondo = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        // The client is still there on the second start because rimaniConnesso was true when it
        // was saved.
        assertNotNull(new ClienteDAO(secondo).loadPreferences());

        dtoCliente.setRimaniConnesso(false);
        new ClienteDAO(secondo).savePreferences(dtoCliente);
        ListaOffertaActivity terzo = Robolectric.buildActivity(ListaOffertaActivity.class).setup().get();
        Ambiente.attendi();
        // After the client is saved again with rimaniConnesso false, the third start of the list
        // screen leaves no client, so this flag alone decides what survives a restart.
        assertNull(new ClienteDAO(terzo).loadPreferences());
    }
}
