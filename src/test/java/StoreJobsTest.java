/*
 * Walks MP3Player through its own screens in alphabetical test order against StoreServer, with
 * each test starting from the home screen. Before any test it prepares the phone, empties the
 * storage folder so every download starts fresh, then starts the server and the emulator. The home
 * screen is recognised as an untitled ScreenForm with two components, and the wallpaper picker as
 * one with nine. Tests that stop the server restart it in finally, so later tests can still reach
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The jobs of MP3Player, walked through its own screens in the headless emulator against the
 * store stand-in. Each test starts on the home screen; the last one exits.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoreJobsTest {
	@BeforeClass
	public static void startPhone() throws Exception {
		Launcher.preparePhone();
		File[] stored = Phone.CARD.listFiles();
		// Emptying storage makes every song and thumbnail a first download, which the playback and
		// picker tests rely on.
		for(int i = 0; stored != null && i < stored.length; i++)
			stored[i].delete();
		StoreServer.start();
		Phone.start();
	}

	/** From a screen that only the app's own thread leaves, such as an alert. */
	private static void goHome() {
		Phone.player.showHomeScreen();
		Phone.await(() -> Phone.current() == Phone.player.screen);
	}

	private static ScreenForm home() {
		return Phone.awaitForm(null, 2);
	}

	/** The store's message, in notes and shown in an alert. */
	private static void awaitMessage(String part) {
		// indexOf must be above 0, so the part may not begin the message.
		Phone.await(() -> Phone.current() instanceof Alert && ((Alert) Phone.current()).getString().indexOf(part) > 0);
		assertTrue(Phone.player.notes.indexOf(part) > 0);
	}

	private static boolean searching() {
		Thread[] threads = Thread.getAllStackTraces().keySet().toArray(new Thread[0]);
		for(int i = 0; i < threads.length; i++)
			if(threads[i] instanceof SearchThread) return true;
		return false;
	}

	private static List openSongs() {
		home();
		Phone.key(Phone.FIRE);
		// The list is read only once no SearchThread is alive, so it is complete.
		Phone.await(() -> "Select Song".equals(Phone.current().getTitle()) && !searching());
		return (List) Phone.current();
	}

	private static ScreenForm openWallpapers() {
		home();
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		return Phone.awaitForm(null, 9);
	}

	@Test
	public void a_startShowsHomeWithTwoButtonsAndSoftKeys() {
		ScreenForm home = home();
		assertEquals(2, home.components.size());
		assertEquals("Exit", home.commands[0].label);
		assertEquals("About Us", home.commands[1].label);
		assertEquals("file:///SDCard/media_app/", Phone.player.storagePath);
		assertTrue(Phone.CARD.isDirectory());
	}

	@Test
	public void b_arrowsMoveTheHighlightBetweenTheButtons() {
		ScreenForm home = home();
		Component songs = (Component) home.components.elementAt(0), wallpapers = (Component) home.components.elementAt(1);
		assertSame(songs, home.focused);
		Phone.key(Phone.DOWN);
		Phone.await(() -> home.focused == wallpapers);
		// Moving the focus away leaves the unselected style's transparency at 0xff.
		assertEquals(0xff, wallpapers.getUnselectedStyle().transparency);
		Phone.key(Phone.UP);
		Phone.await(() -> home.focused == songs);
	}

	@Test
	public void c_songsListsTheCatalogueAndBackGoesHome() {
		List songs = openSongs();
		assertEquals(3, songs.size());
		assertEquals(" Morning Walk", songs.getString(0));
		// The first song's icon is 12 pixels wide here and 16 after its download in test d, so the
		// icon width shows whether a song is stored.
		assertEquals(12, songs.getImage(0).getWidth());
		Phone.command("Back");
		home();
	}

	@Test
	public void d_playingASongDownloadsItOnceAndStopReturnsToTheList() {
		openSongs();
		Phone.key(Phone.FIRE);
		Phone.await(() -> "Playing Morning Walk".equals(Phone.formText()));
		// Storage was emptied, so playback went through the download into the .mp3 name.
		assertTrue(new File(Phone.CARD, "101.mp3").isFile());
		Phone.command("Stop");
		Phone.await(() -> Phone.current() == Phone.player.songList);
		Phone.command("Back");
		assertEquals(16, openSongs().getImage(0).getWidth());
		Phone.command("Back");
		home();
	}

	@Test
	public void e_wallpapersShowAPickerOfEightThumbnailsAndBackGoesHome() {
		ScreenForm picker = openWallpapers();
		// Exactly eight t_ files, matching the eight thumbnails showResults fetches at most.
		assertEquals(8, Phone.CARD.list((dir, name) -> name.startsWith("t_")).length);
		UIComponent last = (UIComponent) picker.components.elementAt(8);
		// Seven DOWN presses must end on the last component, at index 8.
		for(int i = 0; i < 7; i++)
			Phone.key(Phone.DOWN);
		Phone.await(() -> picker.focused == last);
		// The picker must have scrolled so that the bottom of the last thumbnail is on screen.
		assertTrue(picker.scrollY > 0 && last.y + last.getHeight() - picker.scrollY <= picker.getHeight());
		Phone.key(Phone.LEFT_SOFT);
		home();
	}

	@Test
	public void f_aWallpaperIsDownloadedShownSavedAndLaterOpenedFromDisk() throws Exception {
		openWallpapers();
		Phone.key(Phone.DOWN);
		Phone.key(Phone.FIRE);
		// A Wallpaper form holding one component, the downloaded image.
		ScreenForm view = Phone.awaitForm("Wallpaper", 1);
		Phone.await(() -> view.commands[1] == MP3Player.saveCommandOf(Phone.player));
		assertTrue(new File(Phone.CARD, "202.jpg").isFile());
		Phone.key(Phone.RIGHT_SOFT);
		Phone.await(() -> Phone.current() instanceof Alert && "Saved to disk.".equals(Phone.current().getTitle()));
		// After saving, the right soft key's label is empty.
		assertEquals("", view.commands[1].label);
		Phone.await(() -> Phone.current() == view);
		Phone.key(Phone.LEFT_SOFT);
		Phone.awaitForm(null, 9);
		// With the store stopped, opening the wallpaper again must still show it, now read from
		// the stored file.
		StoreServer.stop();
		try {
			Phone.key(Phone.DOWN);
			Phone.key(Phone.FIRE);
			Phone.awaitForm("", 1);
		} finally {
			StoreServer.start();
		}
		Phone.key(Phone.LEFT_SOFT);
		Phone.awaitForm(null, 9);
		Phone.key(Phone.LEFT_SOFT);
		home();
	}

	@Test
	public void g_aRefusedOrBrokenWallpaperDownloadLeavesNoFile() throws Exception {
		// A wrong token must bring the store's refusal message. A correct token for an unknown id
		// must bring a different one.
		Phone.player.postRequest(10, "http://api.mediastore.example/streaming/wallpaper_download.php", "content_id=203&auth=wrong");
		awaitMessage("not authorised");
		Phone.player.postRequest(10, "http://api.mediastore.example/streaming/wallpaper_download.php", "content_id=999&auth=" + MusicMenu.createAuth("999"));
		awaitMessage("no wallpaper 999");
		// run is called on this thread, so the loading text is already set when the assertion
		// reads it.
		new WallpaperThread(Phone.player, 203).run();
		assertTrue(Phone.player.loadingScreen.text.startsWith("Could not get the wallpaper"));
		// A one-shot local server announces 5000 bytes but sends five and closes, so the download
		// ends short and must leave no 203.jpg behind.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try(Socket socket = server.accept()) {
				OutputStream out = socket.getOutputStream();
				out.write("HTTP/1.0 200 OK\r\nContent-Length: 5000\r\n\r\nshort".getBytes());
			} catch(Exception e) {}
		}).start();
		// Sets the response WallpaperThread reads, with a link to that server.
		Phone.player.response = "<download link=\"http://localhost:" + server.getLocalPort() + "/203.jpg\"/>";
		new WallpaperThread(Phone.player, 203).run();
		server.close();
		assertFalse(new File(Phone.CARD, "203.jpg").exists());
		goHome();
	}

	@Test
	public void h_aboutShowsAboutUsAndBackGoesHome() {
		ScreenForm home = home();
		Phone.key(Phone.RIGHT_SOFT);
		Phone.awaitForm("About Us", 5);
		Phone.key(Phone.LEFT_SOFT);
		Phone.await(() -> Phone.current() != home);
		home();
	}

	@Test
	public void i_verifyingTheMobileShowsTheBillingRefusalNamingTheNumber() {
		home();
		Phone.key(Phone.RIGHT_SOFT);
		Phone.awaitForm("About Us", 5);
		// On About, the right soft key holds the verify command; the store's answer names the
		// phone's number.
		Phone.key(Phone.RIGHT_SOFT);
		awaitMessage("5550100 is not verified");
		goHome();
	}

	@Test
	public void j_anUnreachableStoreShowsTheErrorAlert() throws Exception {
		// With the store stopped, the wallpaper list request fails, and SearchThread reports that
		// in the error alert.
		StoreServer.stop();
		try {
			home();
			Phone.key(Phone.DOWN);
			Phone.key(Phone.FIRE);
			Phone.await(() -> Phone.current() == MP3Player.errorAlert);
			assertTrue(MP3Player.errorAlert.getString().startsWith("Could not load the list"));
			goHome();
		} finally {
			StoreServer.start();
		}
	}

	@Test
	public void k_aHandlerAddedTwiceIsCalledOnceAndASoftKeySendsItsSlotsLastCommand() throws Exception {
		StringBuffer calls = new StringBuffer();
		// Records "press" for component events and the command label for soft key events.
		ActionHandler handler = ae -> calls.append(ae.getCommand() == null ? "press " : ae.getCommand().label + " ");
		ScreenForm form = new ScreenForm();
		UIComponent button = new UIComponent(ImageLoader.fromResource("/b1.png"));
		button.setFocusable(true);
		button.setPressable(true);
		button.addActionHandler(handler);
		button.addActionHandler(handler);
		form.addComponent(button);
		form.addActionHandler(handler);
		form.addActionHandler(handler);
		form.addCommand(new TextCommand("Exit"), 0);
		// Back replaces Exit in slot 0. Slot 1 stays empty, so the right key sends nothing.
		form.addCommand(new TextCommand("Back"), 0);
		form.keyPressed(Phone.FIRE);
		form.keyPressed(Phone.LEFT_SOFT);
		form.keyPressed(Phone.RIGHT_SOFT);
		// One press and one Back: each handler was added twice but is called only once.
		assertEquals("press Back ", calls.toString());
	}

	@Test
	public void z_exitHidesTheSongFilesAndEndsTheApp() {
		openSongs();
		Phone.command("Back");
		home();
		// On the home screen the left soft key is Exit.
		Phone.key(Phone.LEFT_SOFT);
		Phone.await(() -> MIDletBridge.getCurrentMIDlet() != Phone.player);
		// After exit the song is stored under the .ai_ name and no .mp3 file remains.
		assertTrue(new File(Phone.CARD, "101.ai_").isFile());
		assertFalse(new File(Phone.CARD, "101.mp3").exists());
	}
}
