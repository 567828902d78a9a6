/*
 * Turns an XML string into a single DtoCliente by walking pull-parser events and copying the text
 * of the cognome, nome, email and idCliente tags into it. The constructor only wraps the string.
 * parse does all the work and reads the reader through to the end of the document.
 */
package ixrafen.com.scontisubitopro.parser;

import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

import ixrafen.com.scontisubitopro.dto.DtoCliente;

public class ClienteParser
{
	private StringReader xmlReader;
	
	private static final String NOME = "nome";
	private static final String DTOCLIENTE = "DtoCliente";
	private static final String IDCLIENTE = "idCliente";
	private static final String COGNOME= "cognome";
	private static final String EMAIL= "email";
	
	public ClienteParser(String xml)
	{
		this.xmlReader = new StringReader(xml);
	}
	
	public DtoCliente parse() throws Exception
	{
		DtoCliente dtoCliente = null;
		try 
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(xmlReader);
			int eventType = parser.getEventType();
			while (eventType!=XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
				// An object exists from the start, so field tags found outside any DtoCliente
				// element are still kept.
				case (XmlPullParser.START_DOCUMENT):
					dtoCliente = new DtoCliente();
					break;
				case (XmlPullParser.START_TAG):
					String xmlNodeName = parser.getName();
					// Tag names match regardless of case. A DtoCliente tag replaces the current
					// object, so with two such elements only values after the last one survive.
					// Unknown tags are skipped.
					if (DTOCLIENTE.equalsIgnoreCase(xmlNodeName))
						dtoCliente = new DtoCliente();
					else if (COGNOME.equalsIgnoreCase(xmlNodeName))
						dtoCliente.setCognome(parser.nextText());
					else if (NOME.equalsIgnoreCase(xmlNodeName))
						dtoCliente.setNome(parser.nextText());
					else if (EMAIL.equalsIgnoreCase(xmlNodeName))
						dtoCliente.setEmail(parser.nextText());
					else if (IDCLIENTE.equalsIgnoreCase(xmlNodeName))
						dtoCliente.setIdCliente(parser.nextText());	
					break;
				}

				// After a field tag, nextText has already moved the parser onto that element's end
				// tag, so this step moves past it.
				eventType = parser.next();
			}
		} 
		catch (Exception e) 
		{
			throw e;
		}
		return dtoCliente;
	}

}
