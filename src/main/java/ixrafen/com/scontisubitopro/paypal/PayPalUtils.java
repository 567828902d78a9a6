package ixrafen.com.scontisubitopro.paypal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import ixrafen.com.scontisubitopro.paypal.bean.confirmpayment.ConfirmPayment;

/**
 * Reads the transaction id of a PayPal payment, from a payment confirmation or from PayPal's
 * PaymentDetails call.
 */
public class PayPalUtils
{
	/**
	 * PayPal's Adaptive Payments address. The setting "paypal.url" points it elsewhere.
	 */
	private static final String URL_PAYPAL = "https://svcs.paypal.com/AdaptivePayments/";

	private ConfirmPayment confirmPayment;

	public PayPalUtils()
	{
	}

	public PayPalUtils(ConfirmPayment confirmPayment)
	{
		this.confirmPayment = confirmPayment;
	}

	public String getIdTransazione()
	{
		return confirmPayment.getResponse().getId();
	}

	/**
	 * Calls PaymentDetails for the pay key in name-value pairs and returns the answer's pairs,
	 * URL-decoded, in the order they came.
	 */
	public Map<String, String> getPaymentProperties(String appId, String payKey) throws Exception
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("paypal.url", URL_PAYPAL) + "PaymentDetails").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("X-PAYPAL-APPLICATION-ID", appId);
		connection.setRequestProperty("X-PAYPAL-REQUEST-DATA-FORMAT", "NV");
		connection.setRequestProperty("X-PAYPAL-RESPONSE-DATA-FORMAT", "NV");
		String richiesta = "payKey=" + URLEncoder.encode(payKey, "UTF-8") + "&requestEnvelope.errorLanguage=it_IT";
		OutputStream out = connection.getOutputStream();
		out.write(richiesta.getBytes("UTF-8"));
		out.close();

		InputStream in = connection.getInputStream();
		ByteArrayOutputStream risposta = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int letti = in.read(buffer); letti > 0; letti = in.read(buffer))
		{
			risposta.write(buffer, 0, letti);
		}
		in.close();

		Map<String, String> paymentProperties = new LinkedHashMap<String, String>();
		for (String coppia : risposta.toString("UTF-8").split("&"))
		{
			int uguale = coppia.indexOf('=');
			if (uguale > 0)
			{
				paymentProperties.put(URLDecoder.decode(coppia.substring(0, uguale), "UTF-8"), URLDecoder.decode(coppia.substring(uguale + 1), "UTF-8"));
			}
		}
		return paymentProperties;
	}
}
