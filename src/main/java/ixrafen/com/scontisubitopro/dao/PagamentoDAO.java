/*
 * Sends a payment record to the payment service and keeps one DtoPagamento as JSON in the calling
 * activity's own preferences. registraPagamento sends five named, typed parameters to the Salva
 * operation and ignores the reply XML. The save, load and delete methods all use key
 * DTO_DETTAGLIO_PAGAMENTO in Activity.getPreferences, a file private to that activity's class, so
 * a value saved from one activity class is not seen from another. These three need the Activity
 * constructor; every method rethrows exceptions unchanged.
 */
package ixrafen.com.scontisubitopro.dao;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import ixrafen.com.scontisubitopro.dto.DtoPagamento;
import ixrafen.com.scontisubitopro.ws.ScontiSubitoWS;

public class PagamentoDAO {
	private static final String URL_ADDRESS = "wsPagamento.asmx?WSDL";
	private static final String METHOD_NAME = "Salva";
	private static final String CAMPO_EMAIL = "email";
	private static final String CAMPO_TRANSAZIONE = "transazione";
	private static final String CAMPO_ID_OFFERTA = "idOfferta";
	private static final String CAMPO_QTA_ACQUISTATA = "qtaAcquistata";
	private static final String CAMPO_ID_DETTAGLIO = "idDettaglio";
	
	/**
	 * Null when built with the no-argument constructor; only the preference methods read it.
	 */
	private Activity activity;
	
	public PagamentoDAO(){
	}
	
	public PagamentoDAO(Activity activity){
		this.activity = activity;
	}
	
	/**
	 * Parameter order is email, transazione, idOfferta, qtaAcquistata, idDettaglio; the first two
	 * are String and the last three Integer.
	 */
	public void registraPagamento(DtoPagamento dtoPagamento) throws Exception{
		try{			
			List<PropertyInfo> listaPropertyInfo = new ArrayList<PropertyInfo>();
			
        	//Email
        	PropertyInfo propertyInfoEmail = new PropertyInfo();
        	propertyInfoEmail.setName(CAMPO_EMAIL);
        	propertyInfoEmail.setValue(dtoPagamento.getEmail());
			propertyInfoEmail.setType(String.class);
			listaPropertyInfo.add(propertyInfoEmail);

        	//Transazione
        	PropertyInfo propertyInfoTransazione = new PropertyInfo();
        	propertyInfoTransazione.setName(CAMPO_TRANSAZIONE);
        	propertyInfoTransazione.setValue(dtoPagamento.getTransazione());
			propertyInfoTransazione.setType(String.class);			
			listaPropertyInfo.add(propertyInfoTransazione);

        	//Id Offerta
        	PropertyInfo propertyInfoIdOfferta = new PropertyInfo();
        	propertyInfoIdOfferta.setName(CAMPO_ID_OFFERTA);
        	propertyInfoIdOfferta.setValue(dtoPagamento.getIdOfferta());
			propertyInfoIdOfferta.setType(Integer.class);
			listaPropertyInfo.add(propertyInfoIdOfferta);

        	//QtaAcquistata
        	PropertyInfo propertyInfoQtaAcquistata = new PropertyInfo();
        	propertyInfoQtaAcquistata.setName(CAMPO_QTA_ACQUISTATA);
        	propertyInfoQtaAcquistata.setValue(dtoPagamento.getQtaAcquistata());
			propertyInfoQtaAcquistata.setType(Integer.class);
			listaPropertyInfo.add(propertyInfoQtaAcquistata);

        	//IdDettaglio
        	PropertyInfo propertyInfoIdDettaglio = new PropertyInfo();
        	propertyInfoIdDettaglio.setName(CAMPO_ID_DETTAGLIO);
        	propertyInfoIdDettaglio.setValue(dtoPagamento.getIdDettaglio());
			propertyInfoIdDettaglio.setType(Integer.class);
			listaPropertyInfo.add(propertyInfoIdDettaglio);			

			ScontiSubitoWS scontiSubitoWS = new ScontiSubitoWS(METHOD_NAME, URL_ADDRESS, listaPropertyInfo);
			// The reply is not read; success means only that execute returned without throwing.
			scontiSubitoWS.execute();
		}catch(Exception exception){
			throw exception;
		}
	}
	

	
	/**
	 * There is a single slot: saving overwrites any previous payment stored under the same key.
	 */
	public void savePreferences(DtoPagamento dtoPagamento) throws Exception{
		try{
			SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String dtoPagamentoJson = new Gson().toJson(dtoPagamento);
			editor.putString("DTO_DETTAGLIO_PAGAMENTO", dtoPagamentoJson);
			editor.commit();
		}catch(Exception exception){
			throw exception;
		}
	}


	
	public void deletePreferences() throws Exception{
		try{
			SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			// Removes only this key, unlike ClienteDAO.deletePreferences, which clears its whole
			// file.
			editor.remove("DTO_DETTAGLIO_PAGAMENTO");
			editor.commit();
		}catch(Exception exception){
			throw exception;
		}
	}

	
	/**
	 * Returns null when nothing is stored under the key; otherwise Gson rebuilds the DtoPagamento
	 * from the saved JSON.
	 */
	public DtoPagamento loadPreferences() throws Exception{
		DtoPagamento dtoPagamento = null;
		try{
			SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
			if(preferences.contains("DTO_DETTAGLIO_PAGAMENTO")){
				String dtoPagamentoJson = preferences.getString("DTO_DETTAGLIO_PAGAMENTO", null);
				dtoPagamento = new Gson().fromJson(dtoPagamentoJson, DtoPagamento.class);
			}
		}catch(Exception exception){
			throw exception;
		}
		return dtoPagamento;
	}

}
