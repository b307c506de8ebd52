import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the media store's servers on 127.0.0.1: api.mediastore.example (feeds, media
 * files, wallpaper downloads) on port 80 and the billing server secure.mediastore.example on
 * port 443, with TLS under a key that keytool makes into target/store.p12. Every answer is
 * computed from stubs/catalogue.txt, the files in stubs/media and the request. Billing never
 * verifies a number.
 */
public class StoreServer implements HttpHandler {
	static final String MEDIA_URL = "http://api.mediastore.example/media/";
	static final File KEYSTORE = new File("target/store.p12");
	private static final String PASSWORD = "changeit";
	private static HttpServer http;
	private static HttpServer https;

	public static void start() throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		https = secure;
		http.createContext("/", new StoreServer());
		https.createContext("/", new StoreServer());
		http.start();
		https.start();
	}

	public static void stop() {
		http.stop(0);
		https.stop(0);
	}

	private static SSLContext sslContext() throws Exception {
		if(!KEYSTORE.exists()) {
			KEYSTORE.getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-alias", "store", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=secure.mediastore.example",
					"-ext", "SAN=dns:secure.mediastore.example", "-storetype", "PKCS12",
					"-keystore", KEYSTORE.getPath(), "-storepass", PASSWORD).inheritIO().start();
			if(keytool.waitFor() != 0) throw new IOException("keytool failed");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(KEYSTORE);
		store.load(in, PASSWORD.toCharArray());
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, PASSWORD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		Hashtable form = form(exchange);
		int status = 200;
		byte[] body;
		if(path.length == 5 && path[1].equals("apishop") && path[2].equals("feeds")) {
			body = feed(path[3], path[4].replace("&", "")).getBytes("UTF-8");
		} else if(path.length == 3 && path[1].equals("media") && new File("stubs/media", path[2]).isFile()) {
			body = Files.readAllBytes(new File("stubs/media", path[2]).toPath());
		} else if(exchange.getRequestURI().getPath().equals("/streaming/wallpaper_download.php")) {
			body = wallpaperDownload((String) form.get("content_id"), (String) form.get("auth")).getBytes("UTF-8");
		} else if(exchange.getRequestURI().getPath().equals("/mobilebilling/mobile_verify.php")) {
			String number = (String) form.get("msisdn");
			body = ("<message>" + (number == null || number.length() == 0 ? "No mobile number was given."
					: "The mobile number " + number + " is not verified.") + "</message>").getBytes("UTF-8");
		} else {
			status = 404;
			body = "Not found".getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The POSTed form fields. */
	private static Hashtable form(HttpExchange exchange) throws IOException {
		Hashtable fields = new Hashtable();
		String line = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
		String[] pairs = line == null ? new String[0] : line.split("&");
		for(int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if(eq > 0) fields.put(pairs[i].substring(0, eq), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	/** The catalogue's lines: feed, kind, id and title. */
	private static String[][] catalogue() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader("stubs/catalogue.txt"));
		Vector items = new Vector();
		for(String line = in.readLine(); line != null; line = in.readLine())
			if(!line.startsWith("#") && line.trim().length() > 0) items.addElement(line.split(" ", 4));
		in.close();
		String[][] all = new String[items.size()][];
		items.copyInto(all);
		return all;
	}

	private static String feed(String kind, String feed) throws IOException {
		StringBuffer xml = new StringBuffer("<feed>");
		String[][] items = catalogue();
		for(int i = 0; i < items.length; i++) {
			if(!items[i][0].equals(feed) || !items[i][1].equals(kind)) continue;
			String file = kind.equals("music") ? items[i][2] + ".mp3" : "t_" + items[i][2] + ".jpg";
			xml.append("<item id=\"" + items[i][2] + "\" title=\"" + items[i][3] + "\" link=\"" + MEDIA_URL + file + "\"/>");
		}
		return xml.append("</feed>").toString();
	}

	private static String wallpaperDownload(String id, String auth) throws IOException {
		String[][] items = catalogue();
		for(int i = 0; i < items.length; i++) {
			if(!items[i][1].equals("photos") || !items[i][2].equals(id)) continue;
			if(!MusicMenu.createAuth(id).equals(auth)) return "<message>The download of wallpaper " + id + " is not authorised.</message>";
			return "<download link=\"" + MEDIA_URL + id + ".jpg\"/>";
		}
		return "<message>There is no wallpaper " + id + ".</message>";
	}
}
