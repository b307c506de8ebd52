/*
 * Reads the first link attribute out of the player's stored response and downloads it into the
 * wallpaper's file under the storage path. The current screen's components are then replaced by
 * the image, centred, with back and save soft keys. On failure the loading panel's text gives the
 * reason, and a failed download deletes the created file.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Downloads the wallpaper that the store's answer links to and shows it; on failure the
 * loading text says so and no partial file stays.
 */
public class WallpaperThread implements Runnable {
	private MP3Player player;
	private int id;

	public WallpaperThread(MP3Player player, int id) {
		this.player = player;
		this.id = id;
	}

	public void run() {
		String answer = player.response;
		// When the attribute is absent, indexOf gives -1, so start is 5 and the check below
		// catches it. Otherwise start is the first character after the opening quote.
		int start = answer.indexOf("link=\"") + 6;
		FileConnection file = null;
		try {
			if(start < 6) throw new IOException("no link in the answer");
			file = (FileConnection) Connector.open(player.storagePath + id + ".jpg", Connector.READ_WRITE);
			file.create();
			// The link runs up to the next double quote after start.
			if(!MP3Player.download(player, answer.substring(start, answer.indexOf('"', start)), file)) {
				file.delete();
				throw new IOException("download failed");
			}
			InputStream stream = file.openInputStream();
			ImageLoader image = ImageLoader.fromStream(stream);
			stream.close();
			ScreenForm screen = player.screen;
			UIComponent view = new UIComponent(image);
			view.setX(Math.max(0, (screen.getDisplayWidth() - image.getWidth()) / 2));
			view.setY(Math.max(0, (screen.getDisplayHeight() - image.getHeight()) / 2));
			screen.clear();
			screen.addComponent(view);
			screen.addCommand(MP3Player.backToPickerOf(player), 0);
			screen.addCommand(MP3Player.saveCommandOf(player), 1);
			screen.setScrollableX(true);
			screen.setScrollableY(true);
			screen.repaint();
		} catch(Exception e) {
			player.loadingScreen.setText("Could not get the wallpaper: " + e.getMessage());
			player.screen.repaint();
		} finally {
			MusicMenu.close(file);
		}
	}
}
