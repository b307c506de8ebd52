/*
 * SAX callbacks for the store feed. Each item element passes its id, title and link attributes to
 * the owner's addSong, and the closing feed element calls addSong with three nulls. A message
 * element's text is collected, stored in the owner's notes and shown in an alert that stays until
 * dismissed.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Hands each feed item to the player, ends the listing at the end of the feed, and shows a
 * store message.
 */
public class ResultHandler extends DefaultHandler {
	MP3Player owner;
	private StringBuffer message;

	public void setOwner(MP3Player owner) {
		this.owner = owner;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if(qName.equals("item"))
			owner.addSong(attributes.getValue("id"), attributes.getValue("title"), attributes.getValue("link"));
		else if(qName.equals("message"))
			message = new StringBuffer();
	}

	public void characters(char[] ch, int start, int length) {
		// Text is kept only between a message start tag and its end tag; other character data is
		// dropped.
		if(message != null) message.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if(qName.equals("feed")) {
			owner.addSong(null, null, null);
		} else if(qName.equals("message")) {
			owner.notes = message.toString();
			// Resetting to null stops later text from being appended to a message already shown.
			message = null;
			Alert alert = new Alert("Message", owner.notes, null, AlertType.INFO);
			alert.setTimeout(Alert.FOREVER);
			Display.getDisplay(owner).setCurrent(alert);
		}
	}
}
