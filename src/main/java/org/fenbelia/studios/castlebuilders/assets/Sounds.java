/*
 * Loads three sounds through libGDX and plays them only while the sound setting is on. The setting
 * is read from preferences when the class loads, and toggleSound stores it back under "sound".
 * loadSounds must run before any play or dispose call, because the Sound fields stay null until
 * then.
 */
package org.fenbelia.studios.castlebuilders.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;

import org.fenbelia.studios.castlebuilders.util.Utils;

public class Sounds {
	public static boolean isSound = Utils.getPreferences().getBoolean("sound", true);
	public static Sound soundClick, soundClick2, soundFanfare;
	
	public static void loadSounds() {
		soundClick = Gdx.audio.newSound(Gdx.files.internal("sounds/click2.mp3"));
		soundClick2 = Gdx.audio.newSound(Gdx.files.internal("sounds/click4.mp3"));
		soundFanfare = Gdx.audio.newSound(Gdx.files.internal("sounds/fanfare.mp3"));
	}
	
	public static void toggleSound() {
		isSound = !isSound;
		Preferences preferences = Utils.getPreferences();
		preferences.putBoolean("sound", isSound);
		// Without flush the toggled value may not be persisted.
		preferences.flush();
	}
	
	public static void playSoundClick() {
		playSound(soundClick, 0.5f);
	}
	
	public static void playSoundClick2() {
		playSound(soundClick2, 0.9f);
	}
	
	public static void playSound(Sound sound, float volume) {
		if(isSound)
			sound.play(volume);
	}
	
	public static void dispose() {
		soundClick.dispose();
		soundClick2.dispose();
		soundFanfare.dispose();
	}
	
}
