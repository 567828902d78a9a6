/*
 * Handles client login and registration over SOAP and keeps the logged-in client as JSON in a
 * named private SharedPreferences file. Each web call builds a list of named, typed PropertyInfo
 * parameters and hands it, with an operation name and the service path, to ScontiSubitoWS. Login
 * then parses the returned XML with ClienteParser. The preference methods read the activity field,
 * so they need an instance built with an Activity. Every method rethrows any exception unchanged
 * to its caller.
 */
package ixrafen.com.scontisubitopro.dao;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import ixrafen.com.scontisubitopro.dto.DtoCliente;
import ixrafen.com.scontisubitopro.parser.ClienteParser;
import ixrafen.com.scontisubitopro.ws.ScontiSubitoWS;

public class ClienteDAO {
	/**
	 * Service path handed to ScontiSubitoWS; login and registra both call this same service.
	 */
	private static final String URL_ADDRESS = "wsUtente.asmx?WSDL";
	private static final String LOGIN_METHOD_NAME = "Login";
	/**
	 * These strings become the SOAP parameter names in the request, so changing one changes what
	 * is sent.
	 */
	private static final String LOGIN_CAMPO_USER = "user";
	private static final String LOGIN_CAMPO_PASSWORD = "password";
	
	/**
	 * Names of the eleven parameters registra sends, in the order they are added to the list.
	 */
	private static final String REGISTRA_METHOD_NAME = "Registra";
	private static final String REGISTRA_CAMPO_NOME = "nome";
	private static final String REGISTRA_CAMPO_COGNOME = "cognome";
	private static final String REGISTRA_CAMPO_PRIVATO = "privato";
	private static final String REGISTRA_CAMPO_RAGIONESOCIALE = "ragioneSociale";
	private static final String REGISTRA_CAMPO_TELEFONO = "telefono";
	private static final String REGISTRA_CAMPO_DATADINASCITA = "dataDiNascita";
	private static final String REGISTRA_CAMPO_INDIRIZZO = "indirizzo";
	private static final String REGISTRA_CAMPO_IDPROVINCIA = "idProvincia";
	private static final String REGISTRA_CAMPO_USERNAME = "username";
	private static final String REGISTRA_CAMPO_PASSWORD = "password";
	private static final String REGISTRA_CAMPO_PRIVACY = "privacy";
	
	/**
	 * Used only to reach SharedPreferences; it stays null when the no-argument constructor is
	 * used.
	 */
	private Activity activity;
	
	public ClienteDAO(){
	}
	
	public ClienteDAO(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Effettua il Login, mediante il valore dei parametri passati in input.
	 * 
	 * @param dtoClienteIn	DtoCliente
	 * 
	 * @return				oggetto response
	 * 
	 * @throws Exception		in lancio delle seguenti eccezioni: <br> 1. errore nella creazione dell'oggetto che è possibile inviare al WS;  <br>
	 *							2. errore nell'esecuzione della chiamata al WS; <br>
	 *							3. errore nel WS; <br>
	 * 							4. errore nel parsing della risposta. <br>
	 */
	public DtoCliente login(DtoCliente dtoClienteIn) throws Exception{
		// Sends two String parameters, user then password, taken from the input DTO.
		try{
			List<PropertyInfo> listaPropertyInfo = new ArrayList<PropertyInfo>();

        	PropertyInfo propertyInfoUser = new PropertyInfo();
        	propertyInfoUser.setName(LOGIN_CAMPO_USER);
        	propertyInfoUser.setValue(dtoClienteIn.getUser());
			propertyInfoUser.setType(String.class);
			listaPropertyInfo.add(propertyInfoUser);
			
        	PropertyInfo propertyInfoPassword = new PropertyInfo();
        	propertyInfoPassword.setName(LOGIN_CAMPO_PASSWORD);
        	propertyInfoPassword.setValue(dtoClienteIn.getPassword());
			propertyInfoPassword.setType(String.class);
			listaPropertyInfo.add(propertyInfoPassword);			

			ScontiSubitoWS scontiSubitoWS = new ScontiSubitoWS(LOGIN_METHOD_NAME, URL_ADDRESS, listaPropertyInfo);
			// execute performs the call and returns the reply as an XML string; ClienteParser
			// turns it into the DtoCliente that is returned.
			String xml = scontiSubitoWS.execute();
			ClienteParser clienteParser = new ClienteParser(xml);			
			return clienteParser.parse();
		}catch(Exception exception){
			throw exception;
		}
	}
	
	/**
	 * Effettua il Registra, mediante il valore dei parametri passati in input.
	 * 
	 * @param dtoIn			DtoCliente
	 * 
	 * @throws Exception		in lancio delle seguenti eccezioni: <br> 1. errore nella creazione dell'oggetto che è possibile inviare al WS;  <br>
	 *							2. errore nell'esecuzione della chiamata al WS; <br>
	 *							3. errore nel WS. <br>
	 */
	public void registra(DtoCliente dtoIn) throws Exception{
		// Builds the eleven registration parameters and calls Registra. The reply XML is
		// discarded, so success means only that execute returned without throwing.
		try{
			List<PropertyInfo> listaPropertyInfo = new ArrayList<PropertyInfo>();
			
        	//Nome
        	PropertyInfo propertyInfoNome = new PropertyInfo();
        	propertyInfoNome.setName(REGISTRA_CAMPO_NOME);
        	propertyInfoNome.setValue(dtoIn.getNome());
			propertyInfoNome.setType(String.class);
			listaPropertyInfo.add(propertyInfoNome);

        	//Cognome
        	PropertyInfo propertyInfoCognome = new PropertyInfo();
        	propertyInfoCognome.setName(REGISTRA_CAMPO_COGNOME);
        	propertyInfoCognome.setValue(dtoIn.getCognome());
			propertyInfoCognome.setType(String.class);			
			listaPropertyInfo.add(propertyInfoCognome);

        	//Privato
        	PropertyInfo propertyInfoPrivato = new PropertyInfo();
        	propertyInfoPrivato.setName(REGISTRA_CAMPO_PRIVATO);
        	propertyInfoPrivato.setValue(dtoIn.getPrivato());
			// privato and privacy are typed Boolean and idProvincia Integer; all other fields are
			// String.
			propertyInfoPrivato.setType(Boolean.class);
			listaPropertyInfo.add(propertyInfoPrivato);

        	//RagioneSociale
        	PropertyInfo propertyInfoRagioneSociale = new PropertyInfo();
        	propertyInfoRagioneSociale.setName(REGISTRA_CAMPO_RAGIONESOCIALE);
        	// ragioneSociale, telefono, dataDiNascita and indirizzo are always sent as empty
        	// strings, whatever the DTO holds.
        	propertyInfoRagioneSociale.setValue(new String());
			propertyInfoRagioneSociale.setType(String.class);
			listaPropertyInfo.add(propertyInfoRagioneSociale);

        	//Telefono
        	PropertyInfo propertyInfoTelefono = new PropertyInfo();
        	propertyInfoTelefono.setName(REGISTRA_CAMPO_TELEFONO);
        	propertyInfoTelefono.setValue(new String());
			propertyInfoTelefono.setType(String.class);
			listaPropertyInfo.add(propertyInfoTelefono);

        	//DataDiNascita
        	PropertyInfo propertyInfoDataDiNascita = new PropertyInfo();
        	propertyInfoDataDiNascita.setName(REGISTRA_CAMPO_DATADINASCITA);
        	propertyInfoDataDiNascita.setValue(new String());
			propertyInfoDataDiNascita.setType(String.class);
			listaPropertyInfo.add(propertyInfoDataDiNascita);

        	//Indirizzo
        	PropertyInfo propertyInfoIndirizzo = new PropertyInfo();
        	propertyInfoIndirizzo.setName(REGISTRA_CAMPO_INDIRIZZO);
        	propertyInfoIndirizzo.setValue(new String());
			propertyInfoIndirizzo.setType(String.class);
			listaPropertyInfo.add(propertyInfoIndirizzo);

        	//IdProvincia
        	PropertyInfo propertyInfoIdProvincia = new PropertyInfo();
        	propertyInfoIdProvincia.setName(REGISTRA_CAMPO_IDPROVINCIA);
        	propertyInfoIdProvincia.setValue(dtoIn.getIdProvincia());
			propertyInfoIdProvincia.setType(Integer.class);
			listaPropertyInfo.add(propertyInfoIdProvincia);

        	//Username
        	PropertyInfo propertyInfoUsername = new PropertyInfo();
        	propertyInfoUsername.setName(REGISTRA_CAMPO_USERNAME);
        	// The username parameter reads getUser, the same DTO field login sends as user.
        	propertyInfoUsername.setValue(dtoIn.getUser());
			propertyInfoUsername.setType(String.class);
			listaPropertyInfo.add(propertyInfoUsername);

        	//Password
        	PropertyInfo propertyInfoPassword = new PropertyInfo();
        	propertyInfoPassword.setName(REGISTRA_CAMPO_PASSWORD);
        	propertyInfoPassword.setValue(dtoIn.getPassword());
			propertyInfoPassword.setType(String.class);
			listaPropertyInfo.add(propertyInfoPassword);

        	//Privacy
			PropertyInfo propertyInfoPrivacy = new PropertyInfo();
			propertyInfoPrivacy.setName(REGISTRA_CAMPO_PRIVACY);
			propertyInfoPrivacy.setValue(dtoIn.getPrivacy());
			propertyInfoPrivacy.setType(Boolean.class);
			listaPropertyInfo.add(propertyInfoPrivacy);

			ScontiSubitoWS scontiSubitoWS = new ScontiSubitoWS(REGISTRA_METHOD_NAME, URL_ADDRESS, listaPropertyInfo);
			scontiSubitoWS.execute();
		}catch(Exception exception){
			throw exception;
		}
	}
	
	/**
	 * Serializes the whole DtoCliente with Gson under key CLIENTE in the
	 * SCONTI_SUBITO_SHARED_PREFERENCES file, replacing any earlier value. commit writes
	 * synchronously, and its boolean result is ignored.
	 */
	public void savePreferences(DtoCliente dtoCliente) throws Exception{
		try{
			SharedPreferences preferences = activity.getSharedPreferences("SCONTI_SUBITO_SHARED_PREFERENCES", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String dtoClienteJson = new Gson().toJson(dtoCliente);
			editor.putString("CLIENTE", dtoClienteJson);
			editor.commit();
		}catch(Exception exception){
			throw exception;
		}
	}
	
	public void deletePreferences() throws Exception{
		try{
			SharedPreferences preferences = activity.getSharedPreferences("SCONTI_SUBITO_SHARED_PREFERENCES", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// clear removes every key in this named file, not only CLIENTE.
			editor.clear();
			editor.commit();
		}catch(Exception exception){
			throw exception;
		}
	}
	
	/**
	 * Returns null when no client has been saved. Otherwise Gson rebuilds the DtoCliente from the
	 * stored JSON, and fields missing from that JSON keep their Java defaults.
	 */
	public DtoCliente loadPreferences() throws Exception{
		DtoCliente dtoCliente = null;
		try{
			SharedPreferences preferences = activity.getSharedPreferences("SCONTI_SUBITO_SHARED_PREFERENCES", Activity.MODE_PRIVATE);
			if(preferences.contains("CLIENTE")){
				String dtoClienteJson = preferences.getString("CLIENTE", null);
				dtoCliente = new Gson().fromJson(dtoClienteJson, DtoCliente.class);
			}
		}catch(Exception exception){
			throw exception;
		}
		return dtoCliente;
	}
}
