/*
 * Collects a user's registration data, checks it with Saripaar and, when every rule passes, starts
 * RegistraAsyncTask if a network connection is present. onCreate must run first, since it binds
 * the fields and builds the validator. onRegistrati then calls validate, and the result comes back
 * through onValidationSucceeded or onValidationFailed. onCambiaProvincia opens
 * ListaProvinciaActivity with request code 100, and onActivityResult hands its result to
 * cambiaProvincia, which fills the province fields. Each handler except onValidationFailed catches
 * any exception, logs it and shows a generic error dialog.
 */
package ixrafen.com.scontisubitopro.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Checked;
import com.mobsandgeeks.saripaar.annotation.ConfirmPassword;
import com.mobsandgeeks.saripaar.annotation.Email;
import com.mobsandgeeks.saripaar.annotation.Password;
import com.mobsandgeeks.saripaar.annotation.Required;

import ixrafen.com.scontisubitopro.R;
import ixrafen.com.scontisubitopro.activity.base.BaseFragmentActivity;
import ixrafen.com.scontisubitopro.asynctask.RegistraAsyncTask;
import ixrafen.com.scontisubitopro.dialog.AlertDialogFactory;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;
import ixrafen.com.scontisubitopro.util.Util;

/**
 * Registration form. Saripaar checks the annotated fields in ascending order, and only the first
 * rule that fails reaches onValidationFailed.
 */
public class RegistraActivity extends BaseFragmentActivity implements Validator.ValidationListener {

	@Required(order=1, messageResId=R.string.errore_campo_obbligatorio)
	private EditText nome;
	@Required(order=2, messageResId=R.string.errore_campo_obbligatorio)
	private EditText cognome;
	/**
	 * Required at order 3: validation stops here until a province name is present. cambiaProvincia
	 * writes this name after a province is picked.
	 */
	@Required(order=3, messageResId=R.string.errore_campo_obbligatorio)	
	private EditText provinciaDescrizione;	
	@Required(order=4, messageResId=R.string.errore_campo_obbligatorio)	
	@Email(order=5, messageResId=R.string.errore_user_name)
	private EditText userName;
	@Required(order=6, messageResId=R.string.errore_campo_obbligatorio)
	@Password(order=7)
	private EditText password;
	@ConfirmPassword(order=8, messageResId=R.string.errore_conferma_password)
	private EditText confermaPassword;
	/**
	 * The only annotated field that is not an EditText, so its failure is shown as a Toast in
	 * onValidationFailed.
	 */
	@Checked(order=9, messageResId=R.string.errore_privacy)
	private CheckBox privacy;
	
	/**
	 * Not validated; it receives the id of the chosen province together with provinciaDescrizione.
	 */
	private EditText provincia;
	
	/**
	 * Created in onCreate, so onRegistrati depends on onCreate having run.
	 */
	private Validator validator;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_registrati_activity);
		
		nome = (EditText) findViewById(R.id.nomeRegistrati);
		cognome = (EditText) findViewById(R.id.cognomeRegistrati);
		provinciaDescrizione= (EditText) findViewById(R.id.provinciaDescrizioneRegistrati);
		userName = (EditText) findViewById(R.id.userNameRegistrati);
		password = (EditText) findViewById(R.id.passwordRegistrati);
		confermaPassword = (EditText) findViewById(R.id.confermaPasswordRegistrati);
		privacy = (CheckBox) findViewById(R.id.privacyRegistrati);	
		provincia= (EditText) findViewById(R.id.provinciaRegistrati);		
		
		// The validator reads the rule annotations on this activity's fields and reports back to
		// this activity as the listener.
		validator = new Validator(this);
        validator.setValidationListener(this);
	
	}
	
	public void onRegistrati(View view)
	{
		try
		{		
			// If every rule passes, onValidationSucceeded starts registration. Otherwise onValidationFailed marks the
			// first failing field.
			validator.validate();
		}
		catch(Exception ex)
		{
			Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();	
		}			
	}
	
	public void onCambiaProvincia(View view)
	{				
		try
		{		
			Intent listaProvinciaIntent = new Intent(this, ListaProvinciaActivity.class);		
			
			// Request code 100 is matched in onActivityResult to route the picked province to
			// cambiaProvincia.
			startActivityForResult(listaProvinciaIntent, 100);		
		}		
		catch(Exception ex)
		{
			Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();	
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		try
		{	
			switch(requestCode)
			{
				// cambiaProvincia runs whatever the result code is. A null data Intent, for
				// example from a cancelled picker, leaves both fields unchanged.
				case 100:
					cambiaProvincia(data);
				break;
				default:
					super.onActivityResult(requestCode, resultCode, data);			
				break;
			}
		}		
		catch(Exception ex) 
		{
			Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();	
		}
	}
	
	private void cambiaProvincia(Intent data)
	{
		if(data != null)
		{
			try
			{
				// The picker's result is read from the "DTO_PROVINCIA" extra. If that extra is
				// absent, the next line throws, and the local catch shows the generic error
				// dialog.
				DtoProvincia dtoProvincia = data.getParcelableExtra("DTO_PROVINCIA");			
				provinciaDescrizione.setText(dtoProvincia.getNome());
				provincia.setText(dtoProvincia.getIdProvincia());				
			}
			catch(Exception ex)
			{
				Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
				AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
				alertDialog.show();	
			}
		}
	}
	
	@Override
	public void onValidationSucceeded()
	{
		try
		{
			// With no connection, only the network error dialog is shown and no registration task
			// starts.
			boolean isConnected = Util.isConnected(this);
		    if(isConnected == true)
		    {    					
		    	RegistraAsyncTask registraAsyncTask = new RegistraAsyncTask(this);
				registraAsyncTask.execute();
		    }
		    else
		    {
		    	AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_rete));
				alertDialog.show();
		    }
		}
		catch(Exception ex)
		{
			Log.e(ListaOffertaActivity.class.getName(), ex.getMessage(), ex);
			AlertDialog alertDialog = AlertDialogFactory.newInstance(this, getResources().getString(R.string.errore_generico));
			alertDialog.show();	
		}
	}
	
	@Override
	public void onValidationFailed(View failedView, Rule<?> failedRule)
	{		
		String message = failedRule.getFailureMessage();

		// EditText failures get focus and an inline error. Among the annotated fields, only the
		// privacy CheckBox takes the Toast branch.
		if (failedView instanceof EditText) 
		{
	        failedView.requestFocus();
	        ((EditText) failedView).setError(message);
		} 
		else 
		{		    	
	        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}	
	
	/**
	 * Left empty, so nothing happens before validation starts or when it is cancelled.
	 */
	public void preValidation()
	{}
	
	public void onValidationCancelled()
	{}	
}
