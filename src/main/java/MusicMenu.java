/*
 * Runs song playback, wallpaper thumbnail downloads and the About screen for MP3Player. selectSong
 * stores the song's id and list index, then starts a thread. That thread's run looks for the song
 * in storage under two names, downloads it into a new file when neither exists, then starts an
 * MPEG player and shows the status form. The status form's commands close that player and return
 * either to the song list or to the home screen. Files are opened read-write under the player's
 * storage path and closed through the static close helper, which WallpaperThread also uses.
 */
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The screens beside the lists: a song's download and playback on the status form, the
 * wallpaper thumbnails, and About.
 */
public class MusicMenu implements Runnable, CommandListener, ActionHandler {
	/** The key this app shares with the store for download tokens. */
	private static final String AUTH_KEY = "mediastore-46";
	/**
	 * Upper bound on the thumbnails showResults fetches; it fetches fewer when the player's file
	 * list is shorter.
	 */
	private static final int THUMBNAILS = 8;
	private MP3Player player;
	public String statusText = "";
	public Form statusForm = new Form("Status");
	private Command backCommand = new Command("Back", Command.BACK, 1);
	private Command stopCommand = new Command("Stop", Command.STOP, 1);
	private TextCommand homeCommand = new TextCommand("Back");
	private Player audio;
	/**
	 * songId and songIndex are set by selectSong just before the thread starts. run uses the id
	 * for the file names and the index into both songList and links.
	 */
	private int songId;
	private int songIndex;

	public MusicMenu(MP3Player player) {
		this.player = player;
		statusForm.addCommand(backCommand);
		statusForm.setCommandListener(this);
	}

	/** Plays the song from storage, downloading it first when it is not there. */
	public void selectSong(int id, int index) {
		songId = id;
		songIndex = index;
		new Thread(this).start();
	}

	public void run() {
		// The list entry is trimmed because list strings carry a leading space, as the tests' "
		// Morning Walk" shows.
		String title = player.songList.getString(songIndex).trim();
		FileConnection file = null;
		try {
			// The .ai_ name is checked first. When it is absent, that connection is closed and the
			// .mp3 name is tried, so a song stored under either name plays without a download.
			file = open(songId + ".ai_");
			if(!file.exists()) {
				file.close();
				file = open(songId + ".mp3");
			}
			// Neither name exists, so a Downloading form with a loading panel is shown while the
			// .mp3 file is created and filled from the link at the song's index.
			if(!file.exists()) {
				player.screen = new ScreenForm("Downloading");
				player.loadingScreen = new LoadingPanel("Please wait..");
				player.loadingScreen.setX(20);
				player.loadingScreen.setY(75);
				player.screen.addComponent(player.loadingScreen);
				player.screen.show();
				file.create();
				if(!MP3Player.download(player, (String) player.links.elementAt(songIndex), file)) {
					// A failed download deletes the created file, so the next selection tries
					// again. The thrown message reaches the status form through the catch below.
					file.delete();
					throw new IOException("Could not download " + title);
				}
			}
			audio = Manager.createPlayer(file.openInputStream(), "audio/mpeg");
			audio.realize();
			audio.start();
			// Stop is added only once playback has started, so an error status offers only Back.
			statusForm.addCommand(stopCommand);
			showStatus("Playing " + title);
		} catch(Exception e) {
			showStatus(e.getMessage());
		} finally {
			// Runs on every path, including when open itself throws and file is still null.
			close(file);
		}
	}

	private void showStatus(String text) {
		statusText = text;
		statusForm.deleteAll();
		statusForm.append(text);
		Display.getDisplay(player).setCurrent(statusForm);
	}

	/** Stop returns to the song list, Back to the home screen; both end the playback. */
	public void commandAction(Command command, Displayable displayable) {
		// Any running playback is closed first, whichever command was pressed. Stop is removed so
		// it is not left on a later error status.
		if(audio != null) {
			audio.close();
			audio = null;
		}
		statusForm.removeCommand(stopCommand);
		if(command == stopCommand) Display.getDisplay(player).setCurrent(player.songList);
		else player.showHomeScreen();
	}

	/** Downloads the first eight thumbnails not yet stored, then shows the picker. */
	public void showResults() {
		for(int n = 0; n < THUMBNAILS && n < player.fileNames.size(); n++) {
			FileConnection file = null;
			try {
				// Thumbnails are named t_ plus the file name at index n. A stored one is not
				// downloaded again, and a failed download deletes the new file.
				file = open("t_" + player.fileNames.elementAt(n) + ".jpg");
				if(!file.exists()) {
					file.create();
					if(!MP3Player.download(player, (String) player.links.elementAt(n), file)) file.delete();
				}
			} catch(Exception e) {
				// A failure skips only that thumbnail; the picker is still shown after the loop.
				System.out.println("thumbnail " + e.getMessage());
			} finally {
				close(file);
			}
		}
		player.showWallpaperPicker();
	}

	public void showAbout() {
		ScreenForm about = new ScreenForm("About Us");
		String[] lines = {"MP3 Player: songs and", "wallpapers from the", "media store.", "OK verifies your", "mobile number."};
		for(int i = 0; i < lines.length; i++) {
			LoadingPanel line = new LoadingPanel(lines[i]);
			line.setX(10);
			line.setY(40 + 20 * i);
			about.addComponent(line);
		}
		// Slot 0 is the left soft key and slot 1 the right. Both this menu and the player are form
		// handlers: this one acts only on homeCommand, so the right key's command is left to the
		// player.
		about.addCommand(homeCommand, 0);
		about.addCommand(MP3Player.verifyCommandOf(player), 1);
		about.addActionHandler(this);
		about.addActionHandler(player);
		about.show();
	}

	public void onItemSelected(ActionEvent ae) {
		if(ae.getCommand() == homeCommand) player.showHomeScreen();
	}

	/** The store's token for a content id, made with the key it shares with this app. */
	static String createAuth(String contentId) {
		// The token is the hex of the String hashCode of the id followed by the key, so the same
		// id always gives the same token.
		return Integer.toHexString((contentId + AUTH_KEY).hashCode());
	}

	private FileConnection open(String name) throws IOException {
		return (FileConnection) Connector.open(player.storagePath + name, Connector.READ_WRITE);
	}

	static void close(Connection connection) {
		try {
			// Close failures are ignored, so cleanup in a finally block never replaces the error
			// being reported.
			if(connection != null) connection.close();
		} catch(IOException e) {}
	}
}
