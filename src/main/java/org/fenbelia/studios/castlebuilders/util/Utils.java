package org.fenbelia.studios.castlebuilders.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Utils {

	private static final String PREFERENCES_NAME = "castlebuilders";
	private static final String GAMES_SINGLE = "gamesPlayedSingle", GAMES_MULTI = "gamesPlayedMulti";

	/**
	 * The one set of preferences the whole game reads and writes.
	 */
	public static Preferences getPreferences() {
		return Gdx.app.getPreferences(PREFERENCES_NAME);
	}

	public static int getGamesPlayedSingle() {
		return getPreferences().getInteger(GAMES_SINGLE, 0);
	}

	public static int getGamesPlayedMulti() {
		return getPreferences().getInteger(GAMES_MULTI, 0);
	}

	/**
	 * Counts a finished game for its mode, single player against the AI or multiplayer.
	 */
	public static void addGamePlayed(boolean singlePlayer) {
		Preferences preferences = getPreferences();
		String key = singlePlayer ? GAMES_SINGLE : GAMES_MULTI;
		preferences.putInteger(key, preferences.getInteger(key, 0) + 1);
		preferences.flush();
	}

}
