/*
 * Entry point for the desktop build: loads the native libraries, opens a separate console window,
 * chooses the screen size from Settings.fullscreen, and starts the LWJGL application with Game as
 * its listener.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;

import se.draratia.axelsdiy.tddd23.console.WindowedConsole;
import se.draratia.axelsdiy.tddd23.gamemechanics.Game;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class DesktopLauncher {
	
	static WindowedConsole console;
	
	public static void main (String[] arg) {
		GdxNativesLoader.load();
		console = new WindowedConsole("Steam Digger 012 beta - console");
		
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Steam Digger";
		
		if(Settings.fullscreen){
			// The chosen size is written back into Settings.width and Settings.height before the
			// window is created, because the rest of the game reads those fields to centre its
			// GUI.
			Settings.width = Settings.SCREEN_WIDTH;
			Settings.height = Settings.SCREEN_HEIGHT;
			cfg.width=Settings.width;
			cfg.height=Settings.height;
			cfg.fullscreen=true;
			cfg.vSyncEnabled=Settings.vSyncEnabled;
		}else{
			Settings.width = Settings.WINDOWED_WIDTH;
			Settings.height = Settings.WINDOWED_HEIGHT;
			cfg.width=Settings.width;
			cfg.height=Settings.height;
			cfg.fullscreen=false;
			cfg.vSyncEnabled=Settings.vSyncEnabled;
			cfg.y=10;
		}
		cfg.width=Settings.width;
		cfg.height=Settings.height;
		cfg.addIcon("res/sprites/icon.png",Files.FileType.Internal);
		new LwjglApplication(new Game(), cfg);
		
	}
}
