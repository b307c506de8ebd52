/*
 * A MIDlet that shows a home screen with a songs button and a wallpapers button. Either button
 * fetches a feed on a background SearchThread, and addSong collects its entries into the parallel
 * fileNames, titles and links vectors. For songs, the entries appear in songList with an icon
 * marking those already in storagePath. For wallpapers, a picker of eight stored thumbnails leads
 * to showWallpaper, which either shows a local image or posts a download request and starts a
 * WallpaperThread. startApp gates everything: startMainApp runs only once a static flag on the
 * manager is set, and it then checks permissions, picks a storage folder, waits on keepRunning and
 * shows the home screen. The current ScreenForm lives in the shared screen field, and most screen
 * methods replace it.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class MP3Player extends MIDlet implements ActionHandler, TouchListener, CommandListener{

	/**
	 * Shared by every method that reports a failure. Most messages are prepended to the alert's
	 * earlier text with a dashed separator, so the text builds up across calls. startMainApp sets
	 * its timeout to FOREVER.
	 */
	static Alert errorAlert = new Alert("Error", "", null, AlertType.WARNING);

	static {
		new Alert("Error", "", null, AlertType.CONFIRMATION);
	}

	/**
	 * Sent as the app_id parameter of the wallpaper download request in showWallpaper.
	 */
	private String appId;
	/**
	 * showSongList uses this suffix to decide whether an entry is already stored. showScreen sets
	 * it to ".ai_" for music and ".jpg" for wallpapers.
	 */
	public String fileExtension;
	public String notes;
	/**
	 * Type of the last feed requested by showScreen. It starts at 0, so the first request never
	 * matches and always fetches.
	 */
	private int viewType;
	/**
	 * Position in fileNames of the chosen thumbnail; thumb1..thumb8 map to 0..7.
	 */
	private int selectedIndex;
	private Command okCommand;
	private Command backCommand;
	private Command noCommand;
	public Command exitCommand;
	public String storagePath;
	/**
	 * Volatile because startMainApp spins on it while another thread clears it. Without volatile,
	 * the spinning thread might never see the change.
	 */
	public volatile boolean keepRunning;
	/**
	 * Kept as a field so showWallpaperPicker can close a stream that downloadFile left open.
	 * downloadFile nulls it after closing.
	 */
	private InputStream downloadStream;
	/**
	 * fileNames, titles and links are parallel: index i of each describes the same feed entry.
	 * showScreen replaces all three before each fetch.
	 */
	public Vector fileNames;
	private Vector titles;
	public Vector links;
	/**
	 * The form on display. showHomeScreen, showWallpaperPicker, showWallpaper and the wallpapers
	 * branch of onItemSelected each build a new one.
	 */
	public ScreenForm screen;
	boolean loaded;
    /**
     * Set false by showWallpaper. While false, backAction does not return to screen, and only
     * constructorMainApp sets it true.
     */
    private boolean canGoBack;
    /**
     * The TextCommands are matched by identity in onItemSelected. Three carry the label "Back",
     * but each leads to a different screen.
     */
    private TextCommand backToPicker;
    private TextCommand backAction;
    private TextCommand backToMenu;
	private TextCommand blankItem;
	private TextCommand exitAction;
	private TextCommand verifyCommand;
	private MusicMenu songHelper;
	/**
	 * Created lazily by getLoadingList and reused for both the loading message and the feed
	 * results.
	 */
	public List songList;
	LoadingPanel loadingScreen;
	private UIComponent songsButton;
	UIComponent wallpaperPreview;
	/**
	 * Raw body of the last successful postRequest.
	 */
	public String response;

	/**
	 * The Java constructor is empty, so these defaults exist only after this method runs. Every
	 * command, TextCommand and songHelper that the handlers compare against or call comes from
	 * here.
	 */
	public void constructorMainApp() {
		selectedContentId = "";
		defaultStyle = 8;
		appId = "YOUR_APP_ID";
		feedId = "1121";
		// 0 means no view chosen yet; onItemSelected sets it to VIEW_MUSIC or VIEW_WALLPAPERS.
		selectionMode = 0;
		fileExtension = ".ai_";
		notes = "";
		viewType = 0;
		selectedIndex = 0;
		okCommand = new Command("OK", Command.ITEM, 0);
		new Command("OK", Command.ITEM, 0);
		backCommand = new Command("Back ",Command.BACK ,2);
		new Command("Yes", Command.ITEM, 1);
		noCommand = new Command("No",Command.CANCEL,1);
		exitCommand = new Command("Exit", Command.CANCEL, 1);
		storagePath = "";
		keepRunning = true;
		downloadStream = null;
		screen = null;
		loaded = false;
		canGoBack = true;
		aboutCommand = new TextCommand("About Us");
		saveCommand = new TextCommand("Save");
		backAction = new TextCommand("Back");
		backToMenu = new TextCommand("Back");
        backToPicker = new TextCommand("Back"); 
		blankItem = new TextCommand("");
		exitAction = new TextCommand("Exit");
		verifyCommand = new TextCommand("OK");
		// The helper receives this player and is reused for song selection, the about screen and
		// status messages.
		songHelper = new MusicMenu(this);
	 	response = "";
	 	MP3PlayerRegistrar.register(this);
    }

	/**
	 * Opens the given folder, creating it if needed, and marks it hidden.
	 *
	 * @param folderName
	 */
	private static boolean ensureFolder(String folderName) {
    	FileConnection fc = null;
    	try {
    		// Opened READ_WRITE so that mkdir and setHidden are allowed on the same connection.
    		fc = (FileConnection)Connector.open(folderName, Connector.READ_WRITE);
    		if(!fc.exists()) {
    			try {
    				fc.mkdir();
    				if(!fc.isHidden())
						fc.setHidden(true);
    			}
    			catch(Exception e) {
    				// A failed mkdir returns false at once, but the finally block still tries to
    				// hide and close the connection.
    				errorAlert.setString("Error creating the folder at " + folderName + "\nError message: " + e.getMessage() + "\n---------\n" + errorAlert.getString());
    				
    				return false;
    			}
			}
    		else
    		{
    			// An exception here falls to the outer catch, so an existing folder that cannot be
    			// hidden also yields false.
    			fc.setHidden(true);
    		}
			
		}
		catch (Exception e) {
			errorAlert.setString("Error opening the folder at " + folderName + "\nError message: " + e.getMessage() + "\n---------\n" + errorAlert.getString());
			return false;
		}
		finally {
			// Runs on every path; setHidden is retried and the connection is closed even if
			// setHidden throws. An IOException from either is swallowed.
			try {
				if(fc != null){
					try { fc.setHidden(true); }
					finally { fc.close(); }}
			} catch (IOException e) {}
		}
		// Reached only when the open and, if needed, mkdir succeeded.
		return true;       
	}
	
	/**
	 * Receives one feed entry per call. A call with both id and title null ends a batch. If
	 * resource is also null, music mode shows the song list and any other mode shows MusicMenu
	 * results. With a non-null resource, the call is ignored. Example: addSong(null, null, null)
	 * with selectionMode 2 calls showResults. Any other call appends to all three vectors, so
	 * their indexes stay aligned even when one value is null.
	 */
	public final void addSong(String id, String title, String resource) {
        System.out.println("first "+id+"  second  "+title+" third "+resource);
        if(id == null && title == null) {
            if(resource == null) {
                // MUSIC_SELECT_MODE and VIEW_MUSIC are both 1, so this matches the songs view.
                if(selectionMode == MUSIC_SELECT_MODE) {
                    Display.getDisplay(this).setCurrent(showSongList());
                    return;
                } else {
                	new MusicMenu(this).showResults();
                }
            }
            return;
        }
		fileNames.addElement(id);
		titles.addElement(title);
		links.addElement(resource);
    }
	/**
	 * Handles the lcdui commands on songList and on the permission request form.
	 */
	public void commandAction(Command command, Displayable displayable)
    {
        if(command == backCommand)
        {
            showHomeScreen();
        } else
        if(command == okCommand)
        {
        	// songList rows are appended in titles order, so the selected row index is also the
        	// index into fileNames. The id must be a decimal string, or parseInt throws
        	// NumberFormatException.
        	selectedContentId = (String)fileNames.elementAt(songList.getSelectedIndex());
        	songHelper.selectSong(Integer.parseInt(selectedContentId), songList.getSelectedIndex());
        } else
        if(command == noCommand)
        {
            screen.show();
        } else
        if(command == exitCommand)
        {
        	System.out.println("exiting");
			// Builds a fresh table with the same nine keys as the exitAction branch and calls
			// showAtEnd. This path does not call hideSongFiles.
			configHashTable= new Hashtable();
	        configHashTable.put("staticAdOnlyOnFailure", "false");
	        configHashTable.put("viewMandatory", "false");
	        configHashTable.put("zoneId", "YOUR_ZONE_ID");
	        configHashTable.put("showAt", "both");
	        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
	        configHashTable.put("staticAdPosition", "0");
	        configHashTable.put("showAds", "true");
	        new VservManager(this,configHashTable).showAtEnd();
        } 
    }
	
    /**
     * Each stored id+".mp3" in storagePath is marked hidden and renamed to id+".ai_", the music
     * suffix that showSongList checks. Example: storagePath+"42.mp3" becomes "42.ai_" in the same
     * folder.
     */
    private void hideSongFiles()
    {
        FileConnection fc;
        if(fileNames == null)
            return;
        for(int i = 0; i < fileNames.size(); i++)
        {
            fc = null;
            try
            {
                String path = storagePath + fileNames.elementAt(i).toString() + ".mp3";
                fc = (FileConnection)Connector.open(path, Connector.READ_WRITE);
                if(fc.exists())
                {
                    fc.setHidden(true);
                    fc.rename(fileNames.elementAt(i).toString() + ".ai_");
                }
            }
            catch(SecurityException se) { }
            catch(Exception e) { }
            finally
            {
                try
                {
                    if(fc != null)
                    {
                        try { fc.setHidden(true); }
                        finally { fc.close(); }
                    }
                }
                catch(Exception e) { }
            }
        }

    }

	/**
	 * Phone number read when verifyCommand is chosen and sent as the msisdn form field.
	 */
	private static String msisdn = "";
    static boolean isStartInstanceRunning;
    /**
     * Set to 1 and then pre-incremented in the postRequest call, so the verify request always
     * passes step 2.
     */
    private static int verifyStep = 0;
    public String selectedContentId;
    public int defaultStyle;

    private String feedId;
    private int selectionMode;
    private static final int VIEW_MUSIC = 1;
    private static final int VIEW_WALLPAPERS = 2;
    private static final int MUSIC_SELECT_MODE = 1;
    private TextCommand aboutCommand;
    private TextCommand saveCommand;
    /**
     * Rebuilt before each showAtStart or showAtEnd call and passed to the manager's constructor.
     */
    static Hashtable configHashTable;
	/**
	 * thumb1..thumb8 are assigned by showWallpaperPicker and matched against the event source in
	 * onItemSelected.
	 */
	private UIComponent thumb1;
    private UIComponent thumb2;
    private UIComponent thumb3;
    private UIComponent thumb4;
    private UIComponent thumb5;
    private UIComponent wallpapersButton;
    private UIComponent thumb6;
	private UIComponent thumb7;
	private UIComponent thumb8;
	

	/**
	 * Command identity is checked before the event source, so a command is never mistaken for a
	 * button press. Each branch runs one screen transition on the calling thread.
	 */
	public final void onItemSelected(ActionEvent ae) {
		Runtime.getRuntime().gc();
		if(ae.getCommand() == exitAction) {
			hideSongFiles();
			configHashTable= new Hashtable();
	        configHashTable.put("staticAdOnlyOnFailure", "false");
	        configHashTable.put("viewMandatory", "false");
	        configHashTable.put("zoneId", "YOUR_ZONE_ID");
	        configHashTable.put("showAt", "both");
	        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
	        configHashTable.put("staticAdPosition", "0");
	        configHashTable.put("showAds", "true");
	        new VservManager(this,configHashTable).showAtEnd();
		} else if (ae.getCommand() == aboutCommand) {
            songHelper.showAbout();
		} else if (ae.getCommand() == saveCommand) {
			// Slot 1 is given to blankItem so Save cannot be chosen again on this form. The
			// confirmation alert closes after 1500 ms.
			screen.removeCommand(saveCommand);
    		screen.addCommand(blankItem, 1);
    		screen.repaint();
			Alert alert = new Alert("Saved to disk.", "", null, AlertType.CONFIRMATION);
			alert.setString("Saved to disk.");
			Display.getDisplay(this).setCurrent(alert);
			alert.setTimeout(1500);
		} else if (ae.getCommand() == backAction) {
			if(canGoBack) screen.show();
		} else if (ae.getCommand() == backToPicker) {
			showWallpaperPicker();
		} else if (ae.getCommand() == backToMenu) {
			 showHomeScreen();
		} else if(ae.getCommand() == verifyCommand) {
			// Puts "Verifying Mobile" on the status form and then posts the number. postRequest
			// blocks until the reply is read and handed to a ParseThread.
			verifyStep = 1;
			msisdn = new SystemPhoneInfo().getPhoneNumber();
			new SystemPhoneInfo().getPhoneNumber();
			songHelper.statusText = "Verifying Mobile";
			songHelper.statusForm.deleteAll();
			songHelper.statusForm.append(songHelper.statusText);
        	Display.getDisplay(this).setCurrent(songHelper.statusForm);
			postRequest(++verifyStep, "https://secure.mediastore.example/mobilebilling/mobile_verify.php", "msisdn=" + msisdn + "&storefrontid=46&key=YOUR_API_KEY");
		} else if (ae.getSource().equals(songsButton)) {
			// showScreen shows the loading list and starts the music feed fetch.
			selectionMode = VIEW_MUSIC;
			showScreen(selectionMode);	
		} else if (ae.getSource().equals(wallpapersButton)) {
			selectionMode = VIEW_WALLPAPERS;
			// The "Please wait." form is built and shown before the photo feed fetch starts. If
			// the background resource fails to load, bg stays null and is passed to
			// setBackgroundImage as is.
			ImageLoader bg=null;
			screen.clear();
            screen = new ScreenForm("Please wait.");
    		System.out.println("2");
    		try
    		{
    			bg = ImageLoader.fromResource("/wallBack.jpg");
    			
    		}catch(IOException e)
			{
    			e.printStackTrace();
			}
    		System.out.println("3");
            screen.getStyle().setBackgroundImage(bg,true);
          	ScreenLayout sl=new ScreenLayout(screen.getDisplayWidth(),screen.getDisplayHeight());
			screen.setLayout(sl);
    		loadingScreen = new LoadingPanel("Loading...");
            loadingScreen.setY(75);
            // Centered and shifted 20 px left; with display width 240 and panel width 100, x = 50.
            loadingScreen.setX((screen.getDisplayWidth() - loadingScreen.getWidth()) / 2 - 20);
            loadingScreen.getStyle().setForegroundColor(0xffffff);
            loadingScreen.getStyle().setTransparency(0);
          
    		screen.addCommand(backToMenu, 0);
    		screen.addCommand(blankItem, 1);
     		screen.addComponent(loadingScreen);
           	screen.show();
           	System.out.println("4");
			showScreen(selectionMode);	
		} else if (ae.getSource().equals(null)) {
			showScreen(3);
		} else if (ae.getSource().equals(thumb1)) {
			// Each thumbnail's position in the picker selects the same index in fileNames.
			selectedIndex = 0;
			showWallpaper(selectedIndex);
		} else if (ae.getSource().equals(thumb2)) {
			selectedIndex = 1;
			showWallpaper(selectedIndex);
		} else if (ae.getSource().equals(thumb3)) {
			selectedIndex = 2;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(thumb4)) {
			selectedIndex = 3;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(thumb5)) {
			selectedIndex = 4;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(thumb6)) {
			selectedIndex = 5;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(thumb7)) {
			selectedIndex = 6;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(thumb8)) {
			selectedIndex = 7;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(null)) {
			selectedIndex = 8;
			showWallpaper(selectedIndex);
		}else if (ae.getSource().equals(null)) {
			selectedIndex = 9;
			showWallpaper(selectedIndex);
		}
	}

	/* Shows the wallpaper thumbnails stored on disk */
	final void showWallpaperPicker() {
		// The thumbnail files are read for the first eight entries of fileNames, so at least eight
		// entries and their stored files are needed. Any failure shows errorAlert and is logged,
		// and the outer catch logs anything thrown later.
		try {
			screen.clear();
			screen = new ScreenForm();
			screen.freeResources();
			ImageLoader bg = null;
			try
			{
				bg = ImageLoader.fromResource("/wallBack.jpg");
			}catch(IOException e)
			{
				e.printStackTrace();
			}
			screen.getStyle().setBackgroundImage(bg, true);
			Component title = new LoadingPanel("Select Wallpaper");
			title.getStyle().setForegroundColor(0xffffff);
			title.getStyle().setTransparency(0);
			Connection connection = null;
			try {
				ImageLoader[] images = new ImageLoader[8];
				for(int n = 0; n < images.length; n++) {
					// Thumbnail names are "t_" + id + ".jpg"; id "123" gives "t_123.jpg" under
					// storagePath.
					String fileName = "t_" + fileNames.elementAt(n).toString() + ".jpg";
					FileConnection fc = (FileConnection) Connector.open(storagePath + fileName);
					// Tracked so the finally block can close the connection if reading fails
					// midway. It is set to null after a successful close, so the connection is not
					// closed twice.
					connection = fc;
					InputStream stream = fc.openInputStream();
					images[n] = ImageLoader.fromStream(stream);
					try {
						connection.close();
						connection = null;
					} catch(IOException e) {
						e.printStackTrace();
					}
					if(stream != null) {
						try {
							stream.close();
						} catch(IOException e) {
							e.printStackTrace();
						}
					}
				}
				thumb1 = new UIComponent(images[0]);
				thumb2 = new UIComponent(images[1]);
				thumb3 = new UIComponent(images[2]);
				thumb4 = new UIComponent(images[3]);
				thumb5 = new UIComponent(images[4]);
				thumb6 = new UIComponent(images[5]);
				thumb7 = new UIComponent(images[6]);
				thumb8 = new UIComponent(images[7]);
				Runtime.getRuntime().gc();
			}
			catch(IOException e) {
				// The prefix "1" marks an IOException and "2" any other exception.
				errorAlert.setString("1" + e.getMessage());
				Display.getDisplay(this).setCurrent(errorAlert);
				System.out.println("error" + e.getMessage());
				e.printStackTrace();
			}
			catch(Exception e) {
				errorAlert.setString("2" + e.getMessage());
				Display.getDisplay(this).setCurrent(errorAlert);
				System.out.println("error1" + e.getMessage());
				e.printStackTrace();
			}
			finally {
				if(connection != null) {
					try {
						connection.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
				}
				// Also closes a stream that downloadFile may have left open.
				if(downloadStream != null) {
					try {
						downloadStream.close();
					} catch(IOException e) {
						e.printStackTrace();
					}
					downloadStream = null;
				}
			}
			ScreenLayout sl = new ScreenLayout(screen.getDisplayWidth(), screen.getDisplayHeight());
			screen.setLayout(sl);
			Runtime.getRuntime().gc();
			// Every thumbnail uses the same x, computed from thumb1's width to center it.
			int left = (screen.getWidth() - thumb1.getWidth()) / 2;
			title.setX((screen.getWidth() - title.getWidth()) / 2);
			title.setY(15);
			UIComponent[] thumbs = {thumb1, thumb2, thumb3, thumb4, thumb5, thumb6, thumb7, thumb8};
			// Thumbnail k sits at 55 + k*(h+30), where h is thumb1's height. With h = 60: 55, 145,
			// 235, and so on.
			int top = 55;
			for(int n = 0; n < thumbs.length; n++) {
				// Rows are spaced by the height of the first thumbnail
				if(n == 1) top = 85 + thumb1.getHeight();
				else if(n > 1) top = top + 30 + thumb1.getHeight();
				thumbs[n].getStyle().setAlignment(4);
				thumbs[n].setFocusable(true);
				thumbs[n].setSelectable(true);
				thumbs[n].setX(left);
				thumbs[n].setY(top);
				// Each thumbnail reports presses to onItemSelected, which matches it back to an
				// index.
				thumbs[n].addActionHandler(this);
				thumbs[n].addTouchListener(this);
				thumbs[n].setPressable(true);
			}
			screen.setScrollVisible(false);
			screen.setFocusable(true);
			screen.setSmoothScrolling(true);
			// The title is added before the thumbnails, so it comes first in the form's component
			// order.
			screen.addComponent(title);
			for(int n = 0; n < thumbs.length; n++) {
				screen.addComponent(thumbs[n]);
			}
			screen.setScrollable(true);
			// Back returns to the home screen; blankItem fills the second soft key.
			screen.addCommand(backToMenu, 0);
			screen.addCommand(blankItem, 1);
			screen.addActionHandler(this);
			Runtime.getRuntime().gc();
			screen.show();
		} catch(Exception e) {
			System.out.println("error is " + e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * index is a position in fileNames. A local <id>.jpg is shown at once. Otherwise a download
     * request is posted and WallpaperThread is started.
     */
    private void showWallpaper(int index) {
    	String idText = (String)fileNames.elementAt(index);
        selectedContentId = idText;
        // The id must be a decimal string, or parseInt throws NumberFormatException, which neither
        // catch below handles.
        int id = Integer.parseInt(idText);
        canGoBack = false;
   	    // The old form is cleared and freed before the new one is built, so two full-size images
   	    // are not held at once.
   	    screen.clear();
        screen.freeResources();
        screen = new ScreenForm("");
        ScreenLayout sl=new ScreenLayout(screen.getDisplayWidth(),screen.getDisplayHeight());
       	screen.setLayout(sl);
        screen.addCommand(backToPicker, 0);
 		screen.addCommand(blankItem, 1);
        screen.addActionHandler(this);
        screen.repaint();
        screen.show();
        FileConnection connection = null;
        ImageLoader img = null;
        InputStream istream = null;
		try {
    		String fileName = storagePath + id + ".jpg";
    		// Checks storagePath + id + ".jpg", the name used for a downloaded full wallpaper.
    		boolean thumbnailExists = fileExists(id + ".jpg");
    		if(thumbnailExists) {
    			connection = (FileConnection) Connector.open(fileName);
                istream = connection.openInputStream();
                img = ImageLoader.fromStream(istream);
			    wallpaperPreview = new UIComponent(img);
			    wallpaperPreview.setFocusable(false);
			    int x =0;
			    int y= 0;
			    int width = screen.getDisplayWidth();
			    int height = screen.getDisplayHeight();
			    // Images smaller than the display are centered; larger ones start at 0 and scroll.
			    // Example: display 240x320 with a 200x400 image gives x = 20, y = 0.
			    if(img.getWidth()<width)x = (width - img.getWidth())/2;
			    if(img.getHeight()<height)y = (height - img.getHeight())/2;
			    wallpaperPreview.setX(x);
			    wallpaperPreview.setY(y);
			    screen.addComponent(wallpaperPreview);
			    screen.setScrollableX(true);
			    screen.setScrollableY(true);
	            screen.show();
		        // The stream and connection are closed here, and the finally block closes the
		        // stream again; the return still runs the finally block.
		        if(connection.isOpen()) {
                    Runtime.getRuntime().gc();
                    wallpaperPreview = null;
                    istream.close();
                    connection.close();
                }	
				return;
    		}
    		else {
    			screen.setTitle("Wallpaper");
    			ImageLoader bg=null;
    			try
    			{
    				bg = ImageLoader.fromResource("/wallBack.jpg");
    				
    			}catch(IOException e)
    			{
    				e.printStackTrace();
    			}
    	        screen.getStyle().setBackgroundImage(bg,true);
        	    loadingScreen = new LoadingPanel("");
    		    loadingScreen.setText("Please wait..");
    		    loadingScreen.setX((screen.getDisplayWidth() - loadingScreen.getWidth()) / 2 - 20);
    		    loadingScreen.setY((screen.getDisplayHeight() - loadingScreen.getHeight()) / 2 - 50);
            	loadingScreen.getStyle().setForegroundColor(0x000000);
            	loadingScreen.getStyle().setTransparency(0);
    			screen.addComponent(loadingScreen);
            	screen.repaint();
            	screen.show();
    			// The auth value is produced from the content id by MusicMenu.createAuth.
    			String auth = MusicMenu.createAuth(selectedContentId);
    			// Step 10 is passed to postRequest. The call blocks this thread until the reply
    			// has been read and handed to a ParseThread. Only then is the WallpaperThread
    			// started for this id.
    			postRequest(10, "http://api.mediastore.example/streaming/wallpaper_download.php", "content_id=" + selectedContentId + "&content_type_id=3&content_sub_type_id=197&store_front_id=46&app_id="+ appId + "&auth=" + auth);
			    Thread t = new Thread(new WallpaperThread(this, id));
			    t.start();
    		}
    	}
		catch (OutOfMemoryError e) {
			errorAlert.setString("Out of Memory" + e.getMessage());
			System.out.println("Out of Memory: " + e.getMessage());
			Display.getDisplay(this).setCurrent(errorAlert);
			e.printStackTrace();
		}
		catch(IOException ioe) {
			errorAlert.setString("Error Opening File: " + ioe.getMessage());
    		System.out.println("Error Opening File: " + ioe.getMessage());
    		Display.getDisplay(this).setCurrent(errorAlert);
    		ioe.printStackTrace();
    	}
		finally {
			try {
				if(istream != null) istream.close();
			} catch(IOException e) {}
			MusicMenu.close(connection);
		}
    	return;
    		
	}

	/**
	 * Runs in a fixed order: permission check (return on failure), theme, storage folder, splash,
	 * wait for keepRunning to clear, home screen. A theme load failure is only logged.
	 */
	protected void startMainApp() {
		if (!checkPermissions()) {
			return;
		}

		try	{
			ResourceBundle rs = ResourceBundle.open("/temp5.res");
			ThemeManager.getInstance().setTheme(rs.getTheme("LWUITDefault"));
		} catch(IOException e) {e.printStackTrace();}
		
	    // Candidate roots are tried in a fixed order. The first that ensureFolder opens or creates
	    // becomes storagePath.
	    if(ensureFolder("file:///SDCard/media_app/")) {
	    	storagePath = "file:///SDCard/media_app/";
		} else if(ensureFolder("file:///MemoryStick/media_app/")) {
	    	storagePath = "file:///MemoryStick/media_app/";
		} else if(ensureFolder("file:///CFCard/media_app/")) {
	    	storagePath = "file:///CFCard/media_app/";
		} else {
	    	// storagePath is null when the registry lists no roots, and every later path is built
	    	// by concatenation onto it.
	    	storagePath = findStorageRoot();
	    	if(storagePath == null){
				errorAlert.setString("Could not get any storages for storing music. You will not be able to save songs downloaded.\n---------\n" + errorAlert.getString());
	    	} else {
	    		if(!ensureFolder(storagePath))
					errorAlert.setString("Couldn't create folder music. Songs can't be saved.\n---------\n" + errorAlert.getString());
	    	}
		}
		// The splash is set before the busy-wait, so it is on screen while this thread spins.
		Display.getDisplay(this).setCurrent(new SplashScreen(this));
		// FOREVER keeps the built-up error text on screen until the user dismisses it.
		errorAlert.setTimeout(Alert.FOREVER);
		while(keepRunning); // Busy-wait until keepRunning is cleared elsewhere.
		showHomeScreen();

	}

	private static String findStorageRoot() {
		Enumeration e = FileSystemRegistry.listRoots();
		String mountPoint = null;
		while (e.hasMoreElements()) {
			mountPoint = (String) e.nextElement(); // Get the mount point of the filesystem
			if(mountPoint.equalsIgnoreCase("sdcard/")) {
				break;
			}
		}
		// Falls back to the last root when no SD card root is listed
		if(mountPoint == null) return null;
		else return "file:///"+mountPoint+"media_app"+"/";
	}

	private boolean checkPermissions() {
		try {
			// These opens are there only so the platform asks for permission before the check
			// below. Each is closed at once and any exception or error from them is ignored.
			Connector.open("http://www.google.com").close();
			Connector.open(findStorageRoot(), Connector.READ_WRITE).close();
			}
			catch (Exception e){}
			catch (Error e){}
		
		// MIDlet.checkPermission returns 1 when allowed, 0 when denied and -1 when unknown, so the
		// sum is 3 only when all three are allowed. Example: 1 + 1 + 0 = 2 shows the request form.
		if (checkPermission("javax.microedition.io.Connector.file.read")
				+ checkPermission("javax.microedition.io.Connector.file.write")
				+ checkPermission("javax.microedition.io.Connector.http") < 3) {
			Form request = new Form("Request permissions");
			request.append("This app needs read/write data and Internet connection permissions to work properly. Please exit and go to "
					+ "Home Screen > Menu > Applications > App.Manager > Select this app in the app list > Options > Application access > "
					+ "for each permission in the list, set it to 'Always Allowed'. Note some phones may have different ways for doing this.");
			// The exit command on this form is handled by commandAction.
			request.addCommand(exitCommand);
			request.setCommandListener(this);
			Display.getDisplay(this).setCurrent(request);
			return false;
		}
		return true;
	}

	/**
	 * The cached list is reused only for a repeat non-wallpaper request with results.
	 * getLoadingList runs on every call, so songList exists by the time viewType can equal type.
	 */
	private void showScreen(int type) {
    	if(viewType == type && songList.size() != 0 && type != VIEW_WALLPAPERS) {
    		Display.getDisplay(this).setCurrent(showSongList());
    		return;
    	} else if(type != VIEW_WALLPAPERS) {
    		// Music requests show the loading list; the wallpapers branch of onItemSelected has
    		// already shown its own wait form.
    		Display.getDisplay(this).setCurrent(getLoadingList());
    	}
    	viewType = type;    	
    	String base = " ";
    	if(type == VIEW_MUSIC) {
    		base = "http://api.mediastore.example/apishop/feeds/music/" +    feedId;
    		fileExtension = ".ai_";
    	} else if(type == VIEW_WALLPAPERS) {
    		base = "http://api.mediastore.example/apishop/feeds/photos/" +   feedId + "&?thumb_img=2";
    		fileExtension = ".jpg";
    	} 
    	
    	ResultHandler resultHandler = new ResultHandler();
    	resultHandler.setOwner(this);
    	getLoadingList();
    	// The vectors are replaced before the thread starts, so addSong fills fresh ones and
    	// earlier results are dropped.
    	titles = new Vector();
    	fileNames = new Vector();
    	links = new Vector();
        // The handler, URL and view type go to the search thread, whose results reach this player
        // through the handler's owner.
        SearchThread searchThread = new SearchThread(resultHandler, base, viewType); 
        if(searchThread.isAlive()) {
           searchThread = null;
       }
        searchThread.start();
        
    }
	
	/**
	 * Builds rows only for views 1 and 2; otherwise it returns songList unchanged. It is also
	 * shown directly, and callers set its return value current again.
	 */
	private List showSongList() {
		if(viewType == VIEW_MUSIC || viewType == VIEW_WALLPAPERS) {
	    	Image check = null, play = null;
	        try
	    	{	
	        	// If an icon fails to load, it stays null and rows are appended without it.
	        	check = Image.createImage(getClass().getResourceAsStream("/checkicon.png"));
	        	play = Image.createImage(getClass().getResourceAsStream("/play.png"));
	            Image.createImage(getClass().getResourceAsStream("/playicon.png"));        	
	    	}
	        catch(IOException ioe)
	    	{
	    		ioe.printStackTrace();
	    	}
	    	songList.deleteAll();
	        songList.setSelectCommand(okCommand);
	    	songList.setTitle("Select Song");
	    	for(int x = 0; x < titles.size(); x++) {
	    		// A row gets the check icon when id+fileExtension or id+".mp3" exists in
	    		// storagePath, so each row may open two file connections.
	    		if(fileExists(fileNames.elementAt(x) + fileExtension)) {
	    			songList.append(" " + titles.elementAt(x), check);
	    		} else if(fileExists(fileNames.elementAt(x) + ".mp3")) {
	    			songList.append(" " + titles.elementAt(x), check);
	    		} else {
	    			songList.append(" " + titles.elementAt(x), play);	
	    		}
	    	}
	    	Display.getDisplay(this).setCurrent(songList);
		} 
		return songList;
	}

	/**
	 * Returns false on any exception, including a bad or null storagePath, so a failure reads the
	 * same as a missing file.
	 */
	private boolean fileExists(String fileName) {
		FileConnection fc=null;
		boolean exists = false;
		try
        {
           System.out.println("ful is "+storagePath);
		   String path = storagePath + fileName;
            System.out.println("path is "+path);
           fc = (FileConnection)Connector.open(path, Connector.READ);
           exists = fc.exists();	
        }
		catch(SecurityException se) {
			System.out.println("error is "+se.getMessage());
		}
        catch(Exception e) {
            System.out.println("error is "+e.getMessage());
        }
        finally
        {
           try
           {
              if(fc != null)
                 fc.close();
           }
           catch(Exception e)
           {
        	   System.out.println("error is "+e.getMessage());
           }
        }
        return exists;
	}

	/* Show the home screen of the MIDlet */
	public final void showHomeScreen() {
		// A new form is created on every call, so the buttons and their handlers are rebuilt each
		// time.
		screen = new ScreenForm();
		screen.clear();
	    screen.freeResources();
	    int screenHeight = screen.getDisplayHeight();
        int screenWidth =screen.getDisplayWidth();
         try 
         {
        	 ImageLoader background = null;
      	     ImageLoader songsImage = null;
      	     ImageLoader wallpapersImage = null;
        	
        	// The 320 background is used when landscape, or when width ≥ 290 and height ≤ 400;
        	// other sizes use the 240 background. The button images are the same in every branch.
        	if(screenWidth>screenHeight) {          		 
        		background = ImageLoader.fromResource("/homescreen_320.jpg");
        		songsImage = ImageLoader.fromResource("/b1.png");
        		wallpapersImage = ImageLoader.fromResource("/b2.png");
        	} else if(screenWidth>=290 && screenHeight<=400) {
        		background = ImageLoader.fromResource("/homescreen_320.jpg");
        		songsImage = ImageLoader.fromResource("/b1.png");
        		wallpapersImage = ImageLoader.fromResource("/b2.png");
        	} else if(screenWidth<290 && screenHeight>=270) {
            	background = ImageLoader.fromResource("/homescreen_240.jpg");
            	songsImage= ImageLoader.fromResource("/b1.png");
            	wallpapersImage= ImageLoader.fromResource("/b2.png");
        	} else {       			
              	background = ImageLoader.fromResource("/homescreen_240.jpg");
            	songsImage = ImageLoader.fromResource("/b1.png");
            	wallpapersImage = ImageLoader.fromResource("/b2.png");
        	}
        	     screen.getStyle().setBackgroundImage(background,true);
        	     screen.getStyle().setTransparency(0);
        	     // Widths other than 320 and 240 get buttons scaled to a third of the width minus
        	     // 5; width 176 gives 53.
        	     if(screenWidth!=320 && screenWidth!=240) {
        	    	 songsImage= songsImage.scaleToWidth(screenWidth/3-5);
        	    	 wallpapersImage = wallpapersImage.scaleToWidth(screenWidth/3-5);
        	     }
        	     songsButton = new UIComponent(songsImage);
             	 wallpapersButton = new UIComponent(wallpapersImage); 
             	songsButton.getStyle().setAlignment(4);
             	songsButton.setFocusable(true);
             	songsButton.setSelectable(true);
             	songsButton.addActionHandler(this);
             	songsButton.addTouchListener(this);
             	songsButton.setPressable(true);
             	wallpapersButton.getStyle().setAlignment(4);
             	wallpapersButton.setFocusable(true);
             	wallpapersButton.setSelectable(true);
             	wallpapersButton.addActionHandler(this);
             	wallpapersButton.addTouchListener(this);
             	wallpapersButton.setPressable(true);
             	
             	songsButton.getUnselectedStyle().setTransparency(0);
             	songsButton.getSelectedStyle().setTransparency(0xff);
             	songsButton.getUnselectedStyle().setBackgroundColor(0);
             	songsButton.getSelectedStyle().setBackgroundColor(0xffffff);
             	songsButton.getUnselectedStyle().setPadding(0, 0, 0, 0);
             	songsButton.getSelectedStyle().setPadding(0,0, 0, 0);
				wallpapersButton.getUnselectedStyle().setTransparency(0);
             	wallpapersButton.getSelectedStyle().setTransparency(0xff);
             	wallpapersButton.getUnselectedStyle().setBackgroundColor(0);
             	wallpapersButton.getSelectedStyle().setBackgroundColor(0xffffff);
             	wallpapersButton.getUnselectedStyle().setPadding(0, 0, 0, 0);
             	wallpapersButton.getSelectedStyle().setPadding(0,0, 0, 0);
             	wallpapersButton.getSelectedStyle().setBorder(ColorUtil.createRounded(0, 0));
             	
             	ScreenLayout sl=new ScreenLayout(screenWidth,screenHeight);
             	screen.setLayout(sl);
             	// The songs button sits 90 px above the form's bottom and the wallpapers button 10
             	// px below it. Example: height 320 and buttons 40 px tall give y = 230 and y =
             	// 280. Both orientations place them the same way.
             	int top = screen.getHeight() - 90;
             	
             	if(screenWidth>screenHeight) {
             		songsButton.setX(0);
             		songsButton.setY(top);
             		int nextTop = top +songsButton.getHeight()+10;
             		wallpapersButton.setX(0);
             		wallpapersButton.setY(nextTop);
             		wallpapersButton.getHeight();
             	}
             	else {
             		songsButton.setX(0);
             		songsButton.setY(top);
             		int nextTop = top +songsButton.getHeight()+10;
             		wallpapersButton.setX(0);
             		wallpapersButton.setY(nextTop);
             		wallpapersButton.getHeight();
           		}
             	songsButton.addActionHandler(this);
             	wallpapersButton.addActionHandler(this);
             	screen.getTitleStyle().setTransparency(0);
             	screen.getStyle().setTransparency(0);
            	screen.addComponent(songsButton);
              	screen.addComponent(wallpapersButton);
        	screen.setScrollable(true);
        	screen.setScrollVisible(false);
			screen.addCommand(exitAction, 0);
            screen.addCommand(aboutCommand, 1);
			screen.addActionHandler(this);
            // The last scroll settings win, so the home form ends up not scrollable.
            screen.setScrollable(false);     
            screen.setScrollableX(false);
        	screen.show();         
        } catch(IOException ioe) {
        	// A missing resource shows an alert that stays until dismissed, and the home screen is
        	// not shown.
        	Alert alert = new Alert("Error", ioe.getMessage(), null, AlertType.ERROR);
        	alert.setTimeout(Alert.FOREVER);
        	Display.getDisplay(this).setCurrent(alert);
        	ioe.printStackTrace();
        }
	}

	/**
	 * Creates the list once; later calls return the same instance. showSongList later replaces its
	 * rows and adds okCommand as the select command.
	 */
	private List getLoadingList() {
		if(songList == null) {
	    	songList = new List(" Please Wait", Choice.IMPLICIT);
	    	songList.append("Loading...", null);
	        songList.setFitPolicy(Choice.TEXT_WRAP_OFF);
	        songList.addCommand(backCommand);
	        songList.setCommandListener(this);
	    }											
		return songList;
	}

	protected void pauseApp() {
        // Until the static flag is set, pause events are ignored.
        if(!VservManager.startMainApp) return;
		pauseMainApp();
	}
	protected void pauseMainApp() {
	}

	public MP3Player() {
		
	}
	public static void reset(){
	}
    protected void startApp() {
		// Once the flag is set, every startApp call runs startMainApp again. Before that,
		// isStartInstanceRunning makes showAtStart run only on the first call.
		if(VservManager.startMainApp) {
            startMainApp();
            return;
        }
        if (isStartInstanceRunning) {
            return;
        }
        isStartInstanceRunning = true;
        configHashTable= new Hashtable();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "false");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("showAt", "both");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        new VservManager(this,configHashTable).showAtStart();
	}

	public final void applyHighlight(Component com) 
	{
		// A white rounded border with radius 5 and an opaque unselected style; applyPlain swaps in
		// a line border of color 0.
		com.getStyle().setBorder(ColorUtil.createRoundedColored(5, 5, 0xFFFFFF));
		com.getUnselectedStyle().setTransparency(0xFF);
		com.repaint();
		
	}
	public final void applyPlain(Component com) 
	{
		com.getStyle().setBorder(ColorUtil.createLine(0));
		com.repaint();
	}

	/**
     * Used to download a file from a url and save it to the memory card.
     *
     * @param strURL url of the file which is to downloaded
     * @param fileConnection FileConnection object to store the file
     * @return returns true on success
     */
    private boolean downloadFile(String strURL, FileConnection fileConnection) {
    	HttpConnection httpConnection = null;
        try {
        	// Any status other than 200 returns false without reading the body.
        	httpConnection = (HttpConnection) Connector.open(strURL);
        	httpConnection.setRequestMethod(HttpConnection.GET);
        	httpConnection.setRequestProperty("User-Agent","Profile/MIDP-2.0 Configuration/CLDC-1.0");
        	if (httpConnection.getResponseCode() == HttpConnection.HTTP_OK) {
				try	{
					downloadStream = httpConnection.openInputStream();
					// getLength is -1 when the server sends no length. The space check then
					// passes, and the copy takes the unknown-length branch.
					long len = httpConnection.getLength();
					System.out.println("len "+len+"  "+strURL);
					if (fileConnection.availableSize() < len) {
                        return false;
                    }	
					System.out.println("11");
					int ch;
					DataOutputStream os = null;
                    try {
                        os = fileConnection.openDataOutputStream();
                        // Reads 512-byte chunks until len bytes are written or the stream ends.
                        // Progress is written*100/len, computed in long; len 2000 with 1024
                        // written shows 51%.
                        if(len > 0) {
						      byte data[] = new byte[512];
						      int readLen = 0;
						      long written = 0;
						      while(written < len && (readLen = downloadStream.read(data)) >= 0) {
								try{
								os.write(data, 0, readLen);
								}catch(OutOfMemoryError e) {
                                    loadingScreen.setText("Out Of Memory Error: " + e.getMessage());
                                    screen.repaint();
                                    return false;
                                }
								catch(Error e) {
                                    loadingScreen.setText("Error: Disk is full or " + e.getMessage());
                                    screen.repaint();
                                    return false;
                                } catch(Exception e) {
                                    loadingScreen.setText("\n " + readLen + "Error writing to disk! " + e.getMessage());
                                    screen.repaint();
                                    return false;
                                }
								written+=readLen;
								System.out.println(written);
                                    String s=("Loading "+(written*100)/len+"%                   ");
                                    loadingScreen.setText(s);
                                    screen.repaint();
									System.out.println("  "+(written*100)/len+"%");
							}
						// A stream that ends before len bytes leaves written below len and is reported
						// as a lost connection. The result is true only when exactly len bytes
						// were written.
						if(written == len) 
							 return true;
						else {
							loadingScreen.setText("Connection Lost..");
                            screen.repaint();
                            return false;
						}
							} else {
								// With no known length, it copies until end of stream and reports
								// success.
								byte data[] = new byte[512];
								while ((ch = downloadStream.read(data)) >= 0) {
									os.write(data, 0, ch);
								}
								
								return true;	
							}
					} catch (Exception se) {
						return false;
					}
					finally {
						if(os != null)
							os.close();
					}

				} catch (Exception e) {

				} finally {
				// Closes the download stream and the HTTP connection and nulls both, so the outer
				// finally does not close the connection again.
				if(downloadStream != null) {
	                downloadStream.close();
	                downloadStream = null;
	                httpConnection.close();
					httpConnection = null;
	            }
				}
        	}
        	else
        	{		
        		return false;
        	}
        }
        catch (Exception er) {

        }
        finally {
            if(httpConnection != null) {
                try {
                    httpConnection.close();
                }
                catch (Exception e) {

                }
            }
        }

        // Reached only when an exception escaped the inner blocks or the inner catch swallowed
        // one.
        return false;
    }
	
	
	/**
	 * Sends body as a form-encoded POST and reads the whole reply, casting each byte to one char.
	 * The text is stored in response and parsed by a new ParseThread whose handler is owned by
	 * this player. Returns the text, or " " after showing errorAlert on any exception.
	 */
	final String postRequest(int step, String url, String body) {

		StringBuffer output = new StringBuffer();
		HttpConnection connection = null;
		OutputStream os = null;
		DataInputStream dis = null;
		String result = " ";
		String contentType = "application/x-www-form-urlencoded";
		try
		{
			connection = (HttpConnection) Connector.open(url, Connector.READ_WRITE);
			connection.setRequestMethod(HttpConnection.POST);
			connection.setRequestProperty("User-Agent" ,"Profile/MIDP-2.0 Configuration/CLDC-1.1");
			connection.setRequestProperty("Content-Type", contentType);
			
			connection.setRequestProperty("Connection", "close");
			
			// The length comes from the default-charset bytes of body, the same bytes written
			// below.
			connection.setRequestProperty("Content-length", body.getBytes().length + "");
			
			System.out.println(url);
			
			os = connection.openOutputStream();
			
			os.write(body.getBytes());
			os.flush();
			dis = new DataInputStream(connection.openInputStream());
			int value ;
			long len = connection.getLength();
			System.out.println("len is "+len);
			int i;
			if(len !=-1)
			{	
				// With a known length it calls read exactly len times; bytes past an early end are
				// skipped but the loop still runs to len.
				for(i=0;i<len;i++)
				{		
					if((value = dis.read()) != -1)
						output.append((char)value);	       
				}
			}
			else
				while((value = dis.read()) != -1)
					output.append((char)value);          

			System.out.println("responce  is "+output.toString());
			response = output.toString();
			ResultHandler rh = new ResultHandler();  
	    	rh.setOwner(this);
			InputStream is = new ByteArrayInputStream(output.toString().getBytes());
			ParseThread parseThread = new ParseThread(rh, is);
			if(parseThread.isAlive()) {
				parseThread = null;
			}
		    parseThread.start();
	    	
		    os.close();
			dis.close();
			is.close();
			connection.close();
			System.out.println("done  is ");
		}
		catch(Exception e)
		{
			
			try {
				if(os != null) os.close();
				if(dis != null) dis.close();
			} catch(IOException ioe) {}
			MusicMenu.close(connection);
			errorAlert.setString(e.getMessage());
			Display.getDisplay(this).setCurrent(errorAlert);
			System.out.println("error 5 "+e.getMessage());
			e.printStackTrace();
			return result;

		}
		
		return output.toString();
	}
	protected void destroyApp(boolean arg0) {
		// Hides stored songs unless storagePath is still the empty string set by
		// constructorMainApp.
		if(storagePath != ""){
			hideSongFiles();
		}
	}

	/* Accessors used by the helper classes */
	static boolean download(MP3Player player, String url, FileConnection fileConnection) {
		return player.downloadFile(url, fileConnection);
	}

	static TextCommand backToPickerOf(MP3Player player) {
		return player.backToPicker;
	}

	static TextCommand saveCommandOf(MP3Player player) {
		return player.saveCommand;
	}

	static TextCommand verifyCommandOf(MP3Player player) {
		return player.verifyCommand;
	}
	
}
