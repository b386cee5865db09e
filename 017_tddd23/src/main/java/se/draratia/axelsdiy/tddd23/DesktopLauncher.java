/*
 * Starts the desktop game: it loads the native libraries, opens a console window, picks the window
 * size from Settings.fullscreen and writes it back into Settings.width and Settings.height, then
 * starts an LWJGL application running Game with that configuration.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;

import se.draratia.axelsdiy.tddd23.console.MyConsole;
import se.draratia.axelsdiy.tddd23.gamemechanics.Game;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class DesktopLauncher {
	static MyConsole console;
	
	public static void main (String[] arg) {
		GdxNativesLoader.load();
		console = new MyConsole("TDDD23 game title pre alpha - console");
        LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "TDDD23 game title";
		
		// Fullscreen takes the screen size from Settings, while windowed mode always uses 1280 by
		// 720. Both turn vsync on.
		if(Settings.fullscreen){
			Settings.width = Settings.SCREEN_WIDTH;
			Settings.height = Settings.SCREEN_HEIGHT;
			
			cfg.width = Settings.width;
			cfg.height = Settings.height;
			cfg.fullscreen = true;
			cfg.vSyncEnabled = true;
		}
		else{
			Settings.width = 1280;
			Settings.height = 720;
			
			cfg.width = Settings.width;
			cfg.height = Settings.height;
			cfg.fullscreen = false;
			cfg.vSyncEnabled = true;
		}

		cfg.width = Settings.width;
		cfg.height = Settings.height;
		cfg.addIcon("res/sprites/icon.png", Files.FileType.Internal);
		new LwjglApplication(new Game(), cfg);
	}
}
