/*
 * Fetches the offers for a province by calling getOfferta on the offer service with a single
 * Integer idProvincia parameter, then turns the XML reply into DtoOffertas with
 * ListaOffertaParser.
 */
package ixrafen.com.scontisubitopro.dao;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import ixrafen.com.scontisubitopro.dto.DtoOfferta;
import ixrafen.com.scontisubitopro.parser.ListaOffertaParser;
import ixrafen.com.scontisubitopro.ws.ScontiSubitoWS;

public class OffertaDAO {
	private static final String URL_ADDRESS = "wsofferta.asmx?WSDL";
	private static final String METHOD_NAME = "getOfferta";
	private static final String CAMPO_ID_PROVINCIA = "idProvincia";

	public List<DtoOfferta> getListaDtoOfferta(Integer idProvincia) throws Exception{
		// Replaced by the parser's result on success; on failure the exception propagates, so this
		// empty list is never returned as a fallback.
		List<DtoOfferta> listaDtoOfferta = new ArrayList<DtoOfferta>();
		try{	
			List<PropertyInfo> listaPropertyInfo = new ArrayList<PropertyInfo>();
        	PropertyInfo propertyInfo = new PropertyInfo();
        	propertyInfo.setName(CAMPO_ID_PROVINCIA);
        	// Sent exactly as passed in, with no check for null.
        	propertyInfo.setValue(idProvincia);
        	propertyInfo.setType(Integer.class);
			listaPropertyInfo.add(propertyInfo);
			
			ScontiSubitoWS scontiSubitoWS = new ScontiSubitoWS(METHOD_NAME, URL_ADDRESS, listaPropertyInfo);
			String xml = scontiSubitoWS.execute();
			ListaOffertaParser listaOfferteParser = new ListaOffertaParser(xml);			
			listaDtoOfferta = listaOfferteParser.parse();
		}catch(Exception exception){
			throw exception;
		}
		return listaDtoOfferta;
	}
}
