/*
 * Loads the province list from the ElencoProvince operation, which takes no parameters, and
 * remembers one chosen province as JSON under key PROVINCIA in the activity's own preferences.
 * When nothing has been saved, loadPreferences returns Constants.DTO_PROVINCIA_NAZIONALE instead
 * of null. The preference methods need the Activity constructor, and any exception is rethrown
 * unchanged.
 */
package ixrafen.com.scontisubitopro.dao;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import ixrafen.com.scontisubitopro.Constants;
import ixrafen.com.scontisubitopro.dto.DtoProvincia;
import ixrafen.com.scontisubitopro.parser.ListaProvinciaParser;
import ixrafen.com.scontisubitopro.ws.ScontiSubitoWS;

public class ProvinciaDAO {
	private static final String URL_ADDRESS = "wsprovincia.asmx?WSDL";
	private static final String METHOD_NAME = "ElencoProvince";
	
	private Activity activity;
	
	public ProvinciaDAO(){
	}
	
	public ProvinciaDAO(Activity activity){
		this.activity = activity;
	}
	
	public List<DtoProvincia> getListaDtoProvincia() throws Exception{
		List<DtoProvincia> listaDtoProvincia = new ArrayList<DtoProvincia>();
		try{			
			// The parameter list is left empty because the ElencoProvince call takes no arguments.
			List<PropertyInfo> listaPropertyInfo = new ArrayList<PropertyInfo>();			
			ScontiSubitoWS scontiSubitoWS = new ScontiSubitoWS(METHOD_NAME, URL_ADDRESS, listaPropertyInfo);
			String xml = scontiSubitoWS.execute();
			ListaProvinciaParser listaProvinciaParser = new ListaProvinciaParser(xml);			
			listaDtoProvincia = listaProvinciaParser.parse();
		}catch(Exception exception){
			throw exception;
		}
		return listaDtoProvincia;
	}
	
	public void savePreferences(DtoProvincia dtoProvincia) throws Exception{
		try{
			// Activity.getPreferences is scoped to the activity's class, so save and load must run
			// from the same activity class to see each other's value.
			SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			String dtoProvinciaJson = new Gson().toJson(dtoProvincia);
			editor.putString("PROVINCIA", dtoProvinciaJson);
			editor.commit();
		}catch(Exception exception){
			throw exception;
		}
	}
	
	public DtoProvincia loadPreferences() throws Exception{
		DtoProvincia dtoProvincia = null;
		try{
			SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
			if(preferences.contains("PROVINCIA")){
				String dtoProvinciaJson = preferences.getString("PROVINCIA", null);
				dtoProvincia = new Gson().fromJson(dtoProvinciaJson, DtoProvincia.class);
			}else{
				// The shared constant instance itself is returned, so a caller that modifies it
				// changes the default for every later call.
				dtoProvincia = Constants.DTO_PROVINCIA_NAZIONALE;
			}
		}catch(Exception exception){
			throw exception;
		}
		return dtoProvincia;
	}

}
