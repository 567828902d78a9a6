package ixrafen.com.scontisubitopro.paypal.bean.confirmpayment;

/**
 * PayPal's payment confirmation, read from its JSON with Gson. Only the part that holds the
 * transaction id is kept.
 */
public class ConfirmPayment
{
	private Response response;

	public Response getResponse()
	{
		return response;
	}

	public static class Response
	{
		private String id;

		public String getId()
		{
			return id;
		}
	}
}
