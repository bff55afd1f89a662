/*
 * Fetches the text of one HTTPS URL on whatever thread runs it, leaving the outcome in a field
 * read through getResult. run opens a connection with setup, asks callEndpoint for the body
 * stream, retries once with a fresh connection if that yields nothing, then reads the body and
 * disconnects. The connection and result fields are shared by these steps, so setup must run
 * before callEndpoint.
 */
package com.talnofen.darkersky.restclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.stream.Collectors;

import javax.net.ssl.HttpsURLConnection;

public class RestClient implements Runnable {

	private URL endpoint;
	private HttpsURLConnection connection;
	private String urlString;
	private String result;

	public RestClient(String urlString, String result) {
		this.urlString = urlString;
		// The value given here is what getResult returns if no body is read and no status code is
		// recorded.
		this.result = result;
		
	}

	@Override
	public void run() {
		
		setup();
		InputStream response = callEndpoint();
		
		// retry once
		if (response == null) {
			// The failed connection is dropped before setup replaces it with a new one.
			if (connection != null) {
				connection.disconnect();
			}
			setup();
			response = callEndpoint();
		}
		
		if (response != null) {
			// A successful body overwrites any status code stored by the first attempt.
			result = read(response);
		}
		
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	public String getResult() {
		return result;
	}

	private String read(InputStream is) {
		String responseBodyString = null;
		try {
			responseBodyString = new BufferedReader(new InputStreamReader(is, "UTF-8")).lines()
					.collect(Collectors.joining("\n"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return responseBodyString;
	}

	private InputStream callEndpoint() {
		InputStream inputStream = null;

		try {
			if (connection != null) {
				// getResponseCode sends the request. Any non-200 code is stored as text in result,
				// such as "404", and null is returned.
				int responseCode = connection.getResponseCode();
				if (responseCode == HttpsURLConnection.HTTP_OK) {
					inputStream = connection.getInputStream();
				} else {
					result = Integer.toString(responseCode);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	private void setup() {
		try {
			endpoint = new URL(urlString);
			// The cast needs an https URL; other schemes raise ClassCastException, which these
			// catch blocks do not handle.
			connection = (HttpsURLConnection) endpoint.openConnection();

			connection.setRequestProperty("User-Agent", "darker-sky-app-v1.0");
			connection.setRequestProperty("Accept", "application/vnd.github.v3+json");

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
