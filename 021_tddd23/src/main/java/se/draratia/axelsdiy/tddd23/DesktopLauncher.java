/*
 * Starts the desktop build by loading libGDX natives, opening a console window and building the
 * window configuration from Settings, then hands a new Game to an LWJGL application. The
 * fullscreen branch writes the chosen size back into Settings.width and Settings.height, which
 * Game.create later reads for its cameras.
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
	/**
	 * Held in a static field, so the console object stays referenced after main returns.
	 */
	static WindowedConsole console;
	public static void main (String[] arg) {
		GdxNativesLoader.load();

		//initialize the fancy console with a unhandled error window.
		console = new WindowedConsole( "Steam Digger 016 beta - console");

		// use a configuration object to define game window.
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Steam Digger";
		// Settings.fullscreen starts as false, so the windowed branch runs by default. This first
		// read of Settings also runs its static setup, which measures the screen.
		if (Settings.fullscreen) {
			Settings.width = Settings.SCREEN_WIDTH;
			Settings.height = Settings.SCREEN_HEIGHT;
			config.width = Settings.width;
			config.height = Settings.height;
			config.fullscreen = true;
			config.vSyncEnabled = Settings.vSyncEnabled;
		} else {
			Settings.width = Settings.WINDOWED_WIDTH;
			Settings.height = Settings.WINDOWED_HEIGHT;
			config.width = Settings.width;
			config.height = Settings.height;
			config.fullscreen = false;
			config.vSyncEnabled = Settings.vSyncEnabled;
			config.y = 10;
		}
		config.width = Settings.width;
		config.height = Settings.height;

		config.addIcon(Settings.ICON, Files.FileType.Internal);
		// boot up the game and handle the window to LibGDX.
		new LwjglApplication(new Game(), config);
	}
}
