/*
 * Chooses between the login form and a welcome from the client saved in preferences. When
 * ClienteDAO returns a client, the form area is hidden and the welcome area shows the benvenuto
 * text followed by surname and name. Accedi starts LoginAsyncTask only when a network is
 * connected, otherwise it shows errore_rete. Registrati opens RegistraActivity. Exceptions while
 * loading the saved client are logged and shown as errore_generico.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.LoginAsyncTask;
import ixrafen.com.scontisubitopro.dao.ClienteDAO;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoCliente;
import ixrafen.com.scontisubitopro.util.Util;

/**
 * Login form. With a client already saved, the welcome is shown instead of the form.
 */
public class LoginActivity extends BaseFragmentActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_login_activity);

		try
		{
			DtoCliente dtoCliente = new ClienteDAO(this).loadPreferences();
			// A null client means nobody is saved, so the form stays as the layout defines it.
			if(dtoCliente != null)
			{
				findViewById(R.id.formAreaLogin).setVisibility(View.GONE);
				findViewById(R.id.benvenutoAreaLogin).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.benvenutoLogin)).setText(getString(R.string.benvenuto) + " " +
						dtoCliente.getCognome() + " " + dtoCliente.getNome());
			}
		}
		catch(Exception ex)
		{
			Log.e(LoginActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();
		}
	}

	public void onAccedi(View view)
	{
		boolean isConnected = Util.isConnected(this);
		if(isConnected == true)
		{
			// No form values are passed here; the task receives only this activity.
			LoginAsyncTask loginAsyncTask = new LoginAsyncTask(this);
			loginAsyncTask.execute();
		}
		else
		{
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
			alertDialog.show();
		}
	}

	public void onRegistrati(View view)
	{
		startActivity(new Intent(this, RegistraActivity.class));
	}
}
