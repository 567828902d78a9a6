/*
 * Plain holder for the client, with getters and setters only. It is not Parcelable, so it moves
 * between screens through ClienteDAO's preferences rather than through intents.
 * ListaOffertaActivity deletes a saved client whose rimaniConnesso is false on a fresh start,
 * LoginActivity shows cognome and nome, and OffertaActivity copies the email into the payment.
 */
package ixrafen.com.scontisubitopro.dto;

/**
 * Client data, kept in the preferences as JSON.
 */
public class DtoCliente
{
	private String user;
	private String password;
	private String nome;
	private String cognome;
	private String email;
	private String idCliente;
	/**
	 * The boxed Boolean and Integer fields are null when unset, while the primitive loggato and
	 * rimaniConnesso default to false.
	 */
	private Boolean privacy;
	private Boolean privato;
	private Integer idProvincia;
	private boolean loggato;
	/**
	 * When this is false, which is the default, the saved client is removed the next time
	 * ListaOffertaActivity starts without saved state.
	 */
	private boolean rimaniConnesso;

	public String getUser()
	{
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getNome()
	{
		return nome;
	}

	public void setNome(String nome)
	{
		this.nome = nome;
	}

	public String getCognome()
	{
		return cognome;
	}

	public void setCognome(String cognome)
	{
		this.cognome = cognome;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getIdCliente()
	{
		return idCliente;
	}

	public void setIdCliente(String idCliente)
	{
		this.idCliente = idCliente;
	}

	public Boolean getPrivacy()
	{
		return privacy;
	}

	public void setPrivacy(Boolean privacy)
	{
		this.privacy = privacy;
	}

	public Boolean getPrivato()
	{
		return privato;
	}

	public void setPrivato(Boolean privato)
	{
		this.privato = privato;
	}

	public Integer getIdProvincia()
	{
		return idProvincia;
	}

	public void setIdProvincia(Integer idProvincia)
	{
		this.idProvincia = idProvincia;
	}

	public boolean isLoggato()
	{
		return loggato;
	}

	public void setLoggato(boolean loggato)
	{
		this.loggato = loggato;
	}

	public boolean isRimaniConnesso()
	{
		return rimaniConnesso;
	}

	public void setRimaniConnesso(boolean rimaniConnesso)
	{
		this.rimaniConnesso = rimaniConnesso;
	}
}
