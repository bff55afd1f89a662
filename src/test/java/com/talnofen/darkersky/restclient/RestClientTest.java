/*
 * Runs RestClient on the test thread against a local HTTPS server that is fed queued replies. It
 * then checks what getResult returns in each case. On success that is the body, and after one
 * failed reply it is the body of a single retry. When both replies fail it is the last status code
 * as text, and when the URL cannot be parsed it is the constructor's initial value.
 */
package com.talnofen.darkersky.restclient;

import static org.junit.Assert.assertEquals;

import javax.net.ssl.HttpsURLConnection;

import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs RestClient against a local HTTPS server whose certificate for localhost is trusted by
 * every HttpsURLConnection.
 */
public class RestClientTest {

	private MockWebServer server;

	@Before
	public void startServer() throws Exception {
		HeldCertificate localhost = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
		server = new MockWebServer();
		server.useHttps(new HandshakeCertificates.Builder().heldCertificate(localhost).build().sslSocketFactory());
		server.start();
		// Sets the JVM-wide default, so every HttpsURLConnection made afterwards in this run
		// trusts the test certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
				.addTrustedCertificate(localhost.certificate()).build().sslSocketFactory());
	}

	@After
	public void stopServer() {
		server.close();
	}

	private String fetch(String url) {
		RestClient client = new RestClient(url, "none");
		// Calls run directly rather than on a thread, so the result is ready as soon as run
		// returns.
		client.run();
		return client.getResult();
	}

	@Test
	public void returnsBodyOn200() throws Exception {
		server.enqueue(new MockResponse.Builder().body("{\"ok\": true}").build());

		assertEquals("{\"ok\": true}", fetch(server.url("/points").toString()));
		assertEquals("darker-sky-app-v1.0", server.takeRequest().getHeaders().get("User-Agent"));
	}

	@Test
	public void retriesOnceAfterAFailedReply() {
		server.enqueue(new MockResponse.Builder().code(500).build());
		server.enqueue(new MockResponse.Builder().body("second").build());

		assertEquals("second", fetch(server.url("/").toString()));
		assertEquals(2, server.getRequestCount());
	}

	@Test
	public void keepsLastStatusCodeWhenBothRepliesFail() {
		server.enqueue(new MockResponse.Builder().code(500).build());
		server.enqueue(new MockResponse.Builder().code(503).build());

		// With two failures, the second code, 503, replaces the first and is returned as the
		// string result.
		assertEquals("503", fetch(server.url("/").toString()));
	}

	@Test
	public void malformedUrlLeavesInitialResult() {
		assertEquals("none", fetch("not a url"));
	}
}
