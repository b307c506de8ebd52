/*
 * Opens the feed URL over HTTP and reports any answer other than 200 as an error. The body is
 * parsed on this same thread by calling ParseThread.run directly. Failures in connecting or in
 * reading the answer put their message into the shared error alert and show it; the stream and
 * connection are closed either way.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;

/**
 * Fetches a store feed and parses it with the handler; a failure is shown in the error alert.
 */
public class SearchThread extends Thread {
	private ResultHandler handler;
	private String url;

	public SearchThread(ResultHandler handler, String url, int type) {
		this.handler = handler;
		this.url = url;
	}

	public void run() {
		HttpConnection connection = null;
		InputStream stream = null;
		try {
			connection = (HttpConnection) Connector.open(url);
			if(connection.getResponseCode() != HttpConnection.HTTP_OK)
				throw new IOException("The store answered " + connection.getResponseCode() + " " + connection.getResponseMessage());
			stream = connection.openInputStream();
			// Calling run rather than start means the finally block closes the stream only after
			// parsing ends. Parse errors are caught inside ParseThread, so they never reach this
			// alert.
			new ParseThread(handler, stream).run();
		} catch(Exception e) {
			MP3Player.errorAlert.setString("Could not load the list: " + e.getMessage());
			Display.getDisplay(handler.owner).setCurrent(MP3Player.errorAlert);
		} finally {
			try {
				if(stream != null) stream.close();
				if(connection != null) connection.close();
			} catch(IOException e) {}
		}
	}
}
