/*
 * Keeps static caches of textures and sounds keyed by file path, so each file is loaded once and
 * shared. Callers load a path first; the getters return null for paths not loaded. Playback scales
 * volume by the music or sound-effect setting and respects the global mute. dispose frees every
 * cached resource and empties both caches.
 */
package se.draratia.axelsdiy.tddd23.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import se.draratia.axelsdiy.tddd23.settings.Settings;

public class Res {

    /**
     * These maps are shared by all callers and filled only by the load methods.
     */
    private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
    private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
    public enum Soundtype
    {
        LOOP_MUSIC,         //plays and loops music in the music group
        PLAY_MUSIC,         //plays music in the music group
        LOOP_SOUNDEFFECT,   //plays and loops a sound in the souneffect group
        PLAY_SOUNDEFFECT;    //plays a sound in the souneffect group
    }
    /**
     * Loading a path that is already cached does nothing, so repeated calls are cheap.
     */
    public static void loadSound(String path) {
        if (sounds.containsKey(path))
            return;
        Sound sound = Gdx.audio.newSound(Gdx.files.internal(path));
        sounds.put(path, sound);
        System.out.println("loaded sound file: " + path);
    }

    public static Sound getSound(String path) {
        if (sounds.containsKey(path)) {
            return sounds.get(path);
        } else return null;
    }

    public static Sound playSound(String path,Soundtype type)

    {
        // The default volume is 0.5, before group scaling.
        return playSound(path,0.5f,type);
    }
    public static BitmapFont getStandardGUIfont(int size)
    {
        // A new font is generated on each call.
        return FontCreator.createFont("res/fonts/cardigan titling rg.ttf",size,Color.ORANGE,0,1);
    }
    public static Sound playSound(String path,float volume,Soundtype type)

    {
        // Final volume is the given volume times the group setting: volume 0.5 with musicVolume
        // 0.8 plays music at 0.4.
        Sound sound = getSound(path);
        if(Settings.mute==false)
        {
            switch(type)
            {
                case LOOP_MUSIC:
                    sound.loop(volume*Settings.musicVolume);
                    break;
                case PLAY_MUSIC:
                    sound.play(volume*Settings.musicVolume);
                    break;
                case LOOP_SOUNDEFFECT:
                    sound.loop(volume*Settings.soundVolume);
                    break;
                case PLAY_SOUNDEFFECT:
                    sound.play(volume*Settings.soundVolume);
                    break;
                default: break;
            }
        }

        // When muted nothing plays, but the cached sound is still returned.
        return sound;
    }

    public static Sound stopSound(String path)

    {
        Sound sound = getSound(path);
        sound.stop();
        return sound;
    }


    public static void loadTexture(String path) {
        if (textures.containsKey(path))
            return;
        Texture tex = new Texture(Gdx.files.internal(path));
        textures.put(path, tex);
        System.out.println("loaded texture file: " + path);
    }

    public static Texture getTexture(String path) {
        if (textures.containsKey(path)) {
            return textures.get(path);
        } else return null;
    }

    /**
     * size is the number of tiles per side: a 256x256 texture with size 4 yields a 4x4 grid of
     * 64x64 regions.
     */
    public static TextureRegion[][] getTexture(String path, int size) {
        if (textures.containsKey(path)) {
            Texture texture = textures.get(path);
            return TextureRegion.split(texture, texture.getWidth() / size, texture.getHeight() / size);
        }
        return null;
    }

    public static Sprite getSprite(String guiBackgoundSprite)
    {
        // With size 1 the whole texture becomes a single region at [0][0].
        return getSprite(guiBackgoundSprite,1,0,0);
    }

    public static Sprite getSprite(String path, int size, int x, int y)
    {
        if (textures.containsKey(path))
        {

            TextureRegion[][] textureRegions = getTexture(path, size);
            // split indexes regions by row then column, so x picks the row and y the column.
            TextureRegion textureRegion = textureRegions[x][y];
            return new Sprite(textureRegion);
        }
        return null;
    }

    /**
     * Iterator.remove empties the caches while walking them, so a later load reads the file again
     * instead of returning a disposed resource.
     */
    public static void dispose() {
        Iterator<Map.Entry<String, Texture>> textureIterator = textures.entrySet().iterator();
        while (textureIterator.hasNext()) {
            Map.Entry<String, Texture> pair = textureIterator.next();
            Texture tex = pair.getValue();
            tex.dispose();
            System.out.println("disposed texture file: " + pair.getKey());
            textureIterator.remove();
        }
        Iterator<Map.Entry<String, Sound>> soundIterator = sounds.entrySet().iterator();
        while (soundIterator.hasNext()) {
            Map.Entry<String, Sound> pair = soundIterator.next();
            Sound tex = pair.getValue();
            tex.dispose();
            System.out.println("disposed sound file: " + pair.getKey());
            soundIterator.remove();
        }
    }

}
