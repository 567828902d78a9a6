/*
 * Fetches the points of sale for a province through the ElencoPuntiVendita operation, sending one
 * Integer idProvincia parameter, then turns the XML reply into DtoPuntoVendita objects with
 * ListaPuntoVenditaParser.
 */
package ixrafen.com.scontisubitopro.dao;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

import ixrafen.com.scontisubitopro.dto.DtoPuntoVendita;
import ixrafen.com.scontisubitopro.parser.ListaPuntoVenditaParser;
import ixrafen.com.scontisubitopro.ws.ScontiSubitoWS;

public class PuntoVenditaDAO {
	private static final String URL_ADDRESS = "wspuntovendita.asmx?WSDL";
	private static final String METHOD_NAME = "ElencoPuntiVendita";
	private static final String CAMPO_ID_PROVINCIA = "idProvincia";

	public List<DtoPuntoVendita> getListaDtoPuntoVendita(Integer idProvincia) throws Exception{
		// On success this list is replaced by the parser's result; on failure the exception
		// propagates and nothing is returned.
		List<DtoPuntoVendita> listaDtoPuntoVendita = new ArrayList<DtoPuntoVendita>();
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
			ListaPuntoVenditaParser listaPuntoVenditaParser = new ListaPuntoVenditaParser(xml);			
			listaDtoPuntoVendita = listaPuntoVenditaParser.parse();
		}catch(Exception exception){
			throw exception;
		}
		return listaDtoPuntoVendita;
	}

}
