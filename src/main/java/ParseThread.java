import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

/**
 * Parses a store answer with the JSR 172 SAX parser; parse errors are reported, not thrown.
 */
public class ParseThread extends Thread {
	private ResultHandler handler;
	private InputStream stream;

	public ParseThread(ResultHandler handler, InputStream stream) {
		this.handler = handler;
		this.stream = stream;
	}

	public void run() {
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(stream, handler);
		} catch(Exception e) {
			System.out.println("parse error " + e.getMessage());
		}
	}
}
