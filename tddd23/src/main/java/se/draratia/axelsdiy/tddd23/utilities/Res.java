/*
 * Keeps static caches of textures and sounds keyed by file path, and loading must come first. The
 * load methods create and store an asset only when its path is absent, and the getters return null
 * for paths never loaded. playSound scales the volume by the music or effect setting, chosen by
 * the Soundtype, and plays nothing while muted. dispose releases every cached asset and empties
 * both maps.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Res {
	
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	
	//Loading sound
	public static void loadSound(String path){
		// Loading the same path twice keeps the first Sound and creates nothing new.
		if(!sounds.containsKey(path)){
			Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
			sounds.put(path, sound);
			System.out.println("loaded sound file: " + path);
		}
	}
	public static Sound getSound(String path){
		if(sounds.containsKey(path)){
			return sounds.get(path);
		}
		return null;
	}
	public static Sound playSound(String path, Soundtype type){
		return playSound(path, 0.5f, type);
	}
	public static Sound playSound(String path, float volume, Soundtype type){
		Sound sound = getSound(path);
		// When muted, nothing plays, but the cached sound is still returned.
		if(!Settings.mute){
			switch(type){
				case LOOP_MUSIC:
					// Music types multiply by musicVolume and effect types by soundVolume. For
					// example, volume 0.2 with a soundVolume of 0.5 plays PLAY_SOUNDEFFECT at 0.1.
					sound.loop(volume * Settings.musicVolume);
					break;
				case PLAY_MUSIC:
					sound.play(volume * Settings.musicVolume);
					break;
				case LOOP_SOUNDEFFECT:
					sound.loop(volume * Settings.soundVolume);
					break;
				case PLAY_SOUNDEFFECT:
					sound.play(volume * Settings.soundVolume);
					break;
			}
		}
		return sound;
	}
	
	public static Sound stopSound(String path){
		Sound sound = getSound(path);
		sound.stop();
		return sound;
	}
	
	//Loading textures
	public static void loadTexture(String path){
		if(!textures.containsKey(path)){
			Texture tex = new Texture(Gdx.files.internal(path));
			textures.put(path, tex);
			System.out.println("loaded texture file: " + path);
		}
	}	
	
	//Get texture
	public static Texture getTexture(String path){
		if(textures.containsKey(path)){
			return textures.get(path);
		}
		return null;
	}
	
	//Get sprite sheet
	public static TextureRegion[][] getTexture(String path, int size){
		if(textures.containsKey(path)){
			Texture texture = textures.get(path);
			// size is the number of tiles per side, not a tile size. A 256 by 128 sheet with size
			// 4 gives a 4 by 4 array of 64 by 32 regions, and the array is rebuilt on every call.
			return TextureRegion.split(texture, texture.getWidth()/size, texture.getHeight()/size);
		}
		return null;
	}
	
	//Internal sound types
	public enum Soundtype{
		LOOP_MUSIC,
		PLAY_MUSIC,
		LOOP_SOUNDEFFECT,
		PLAY_SOUNDEFFECT;
	}

	public static Sprite getSprite(String path, int size, int x, int y){
		if(textures.containsKey(path)){
			//Get all of the spites of the texture sheet
			TextureRegion[][] textureRegions = Res.getTexture(path, size);
			//Get the requested sprite
			TextureRegion textureRegion = textureRegions[x][y];
			//Create and return the sprite
			return new Sprite(textureRegion);
		}
		return null;
	}
	
	//Disposing all textures and sounds
	public static void dispose(){
		
		//Disposing all textures
		Iterator<Map.Entry<String, Texture>> textureIterator = textures.entrySet().iterator();
		while (textureIterator.hasNext()) {
			Map.Entry<String, Texture> pair = textureIterator.next();
			Texture tex = pair.getValue();
			tex.dispose();
			System.out.println("disposed texture file: " + pair.getKey());
			// Removing through the iterator empties the cache during the loop, so the same paths
			// can be loaded again afterwards.
			textureIterator.remove();
		}
		
		//Disposing all audio
		Iterator<Map.Entry<String, Sound>> soundIterator = sounds.entrySet().iterator();
		while (soundIterator.hasNext()) {
			Map.Entry<String, Sound> pair = soundIterator.next();
			Sound tex = pair.getValue();
			tex.dispose();
			System.out.println("disposed sound file: " + pair.getKey());
			soundIterator.remove();
		}
	}

	public static Sprite getSprite(String guiBackgoundSprite) {
		// Size 1 makes the whole texture a single region at [0][0].
		return getSprite(guiBackgoundSprite, 1, 0, 0);
	}	
}
