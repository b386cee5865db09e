/*
 * Entry point: picks the fullscreen or windowed size from Settings and writes it back into
 * Settings.width and Settings.height, so the rest of the game reads the active resolution. It then
 * starts the LWJGL application with a new Game.
 */
package se.draratia.axelsdiy.tddd23;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.badlogic.gdx.utils.GdxNativesLoader;

import se.draratia.axelsdiy.tddd23.console.WindowedConsole;
import se.draratia.axelsdiy.tddd23.gamemechanics.Game;
import se.draratia.axelsdiy.tddd23.settings.Settings;

public class DesktopLauncher {
	
	static WindowedConsole console; 
	
	public static void main (String[] args) {
        // Natives are loaded once here. The load flag is cleared just before the application is
        // created, which makes the LWJGL backend skip its own native loading.
        GdxNativesLoader.load();
        
		//Configurations for LWJGL
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		
		//Title of the window
		cfg.title = "Steam Digger";
		
		//Configuration of the window
		if (Settings.fullscreen) {
			
			//Configurations for fullscreen
			Settings.width = Settings.SCREEN_WIDTH;
			Settings.height = Settings.SCREEN_HEIGHT;
			
			cfg.width = Settings.width;
			cfg.height = Settings.height;
			
			cfg.fullscreen = true;
			
			cfg.vSyncEnabled = Settings.vSyncEnabled;
		} else {

			//Configurations for windowed
			Settings.width = Settings.WINDOWED_WIDTH;
			Settings.height = Settings.WINDOWED_HEIGHT;
			
			cfg.width = Settings.width;
			cfg.height = Settings.height;

			cfg.fullscreen = false;
			
			cfg.vSyncEnabled = Settings.vSyncEnabled;
			
			// Windowed mode only: puts the window 10 pixels from the top instead of leaving its
			// position to the backend.
			cfg.y = 10;
		}
		
		
		//Set window-size
		cfg.width = Settings.width;
		cfg.height = Settings.height;
		
		//Set window icon
		cfg.addIcon("res/sprites/icon.png", Files.FileType.Internal);
		
		//Init the game
		LwjglNativesLoader.load = false;
		new LwjglApplication(new Game(), cfg);		
	}
}
