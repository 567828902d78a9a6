package ixrafen.com.scontisubitopro;

import ixrafen.com.scontisubitopro.dto.DtoProvincia;

public class Constants
{
	/**
	 * The national entry, shown when no province has been chosen: id 0 asks the service for the
	 * offers of every province.
	 */
	public static final DtoProvincia DTO_PROVINCIA_NAZIONALE = new DtoProvincia("0", "Tutta Italia");
}
