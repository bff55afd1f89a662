/*
 * Stand-in for the weather service's HTTPS API, which can't be reached here. On
 * https://localhost:8443 it answers a GET of path P with the file stubs/weather/P.json, or 404 with
 * no body. On its first start it makes a self-signed certificate for localhost in
 * target/weather.p12 (password changeit); clients name that key store as their trust store.
 * Run from the project's root: java stubs/WeatherService.java
 */
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WeatherService {

	private static final File KEY_STORE = new File("target/weather.p12");
	private static final char[] PASSWORD = "changeit".toCharArray();

	public static void main(String[] args) throws Exception {

		if (!KEY_STORE.exists()) {
			KEY_STORE.getParentFile().mkdirs();
			String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
			int exit = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
					"-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "365", "-storetype", "PKCS12",
					"-keystore", KEY_STORE.getPath(), "-storepass", new String(PASSWORD)).inheritIO().start().waitFor();
			if (exit != 0) {
				throw new IllegalStateException("keytool failed with exit code " + exit);
			}
		}

		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(KeyStore.getInstance(KEY_STORE, PASSWORD), PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 8443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", exchange -> {
			// Each path answers from a fixed file, so forecasts never change here, unlike the real
			// service, which builds them from current data.
			Path file = Path.of("stubs/weather" + exchange.getRequestURI().getPath() + ".json");
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.getResponseHeaders().set("Content-Type", "application/geo+json");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.out.println("Weather service stand-in on https://localhost:8443");
	}
}
