/*
 * Holds the options for a new game and loads and saves them through the shared preferences. With
 * an AI, keys use the "single_" prefix and difficulty is stored too. Without one, "multi_" keys
 * are used and difficulty keeps its default. createOpponentAI picks the AI from the final
 * difficulty, so it should run after any change to it. The second constructor takes an AI directly
 * and leaves withAi false, so createOpponentAI then does nothing and saveToPreferences writes the
 * multi keys.
 */
package org.fenbelia.studios.castlebuilders.model;

import com.badlogic.gdx.Preferences;

import org.fenbelia.studios.castlebuilders.ai.HardOpponentAi;
import org.fenbelia.studios.castlebuilders.ai.Normal2OpponentAI;
import org.fenbelia.studios.castlebuilders.ai.OpponentAI;
import org.fenbelia.studios.castlebuilders.util.Utils;

public class GameSetup {
	
	public boolean gameType = false;
	public int difficulty = 0;
	public OpponentAI opponentAI = null;
	public boolean bonusCountersYellow = true;
	public boolean bonusCountersGreen = true;
	public boolean removeAndContCounterYellow = true;
	public boolean removeAndContCounterGreen = true;
	public int blockedTowerSpaces = 0;
	public boolean hideAICounters = false;
	
	public static final int  DIFFICULTY_EASY = 0, DIFFICULTY_NORMAL = 1, DIFFICULTY_HARD = 2; 
	
	private boolean withAi;
	
	public GameSetup(boolean withAi) {
		this.withAi = withAi;
		Preferences p = Utils.getPreferences();
		
		if (withAi) {
			gameType = p.getBoolean("single_gameType", false);
			// The same "single_difficulty_2" key is written in saveToPreferences; both must match
			// or a saved difficulty is never read back.
			difficulty = p.getInteger("single_difficulty_2", 0);
			bonusCountersYellow = p.getBoolean("single_bonusYellow", true);
			bonusCountersGreen = p.getBoolean("single_bonusGreen", true);
			removeAndContCounterYellow = p.getBoolean("single_removecontYellow", true);
			removeAndContCounterGreen = p.getBoolean("single_removecontGreen", true);
			blockedTowerSpaces = p.getInteger ("single_blockedSpaces", 0);
		} else {
			gameType = p.getBoolean("multi_gameType", false);
			bonusCountersYellow = p.getBoolean("multi_bonusYellow", true);
			bonusCountersGreen = p.getBoolean("multi_bonusGreen", true);
			removeAndContCounterYellow = p.getBoolean("multi_removecontYellow", true);
			removeAndContCounterGreen = p.getBoolean("multi_removecontGreen", true);
			blockedTowerSpaces = p.getInteger ("multi_blockedSpaces", 0);
		}
	}
	
	/**
	 * Reads no preferences, so gameType, difficulty and hideAICounters keep their field defaults.
	 */
	public GameSetup(OpponentAI opponentAI, boolean bonusCountersYellow, boolean bonusCountersGreen,
			boolean removeAndContCounterYellow, boolean removeAndContCounterGreen, int blockedTowerSpaces) {
		this.opponentAI = opponentAI;
		this.bonusCountersYellow = bonusCountersYellow;
		this.bonusCountersGreen = bonusCountersGreen;
		this.removeAndContCounterYellow = removeAndContCounterYellow;
		this.removeAndContCounterGreen = removeAndContCounterGreen;
		this.blockedTowerSpaces = blockedTowerSpaces;
	}
	
	public void createOpponentAI() {
		if(withAi) {
			// A difficulty outside 0 to 2 leaves opponentAI unchanged, null unless set before.
			// Normal and hard both use HardOpponentAi and differ only in hiding the AI's counters.
			switch(difficulty) {
			case DIFFICULTY_EASY:
				this.opponentAI = new Normal2OpponentAI();
				this.hideAICounters = false;
				break;
			case DIFFICULTY_NORMAL:
				this.opponentAI = new HardOpponentAi();
				this.hideAICounters = false;
				break;
			case DIFFICULTY_HARD:
				this.opponentAI = new HardOpponentAi();
				this.hideAICounters = true;
				break;
			}
		}
	}
	
	public void saveToPreferences() {
		Preferences p = Utils.getPreferences();
		if(withAi) {
			p.putBoolean("single_gameType", gameType);
			p.putInteger("single_difficulty_2", difficulty);
			p.putBoolean("single_bonusYellow", bonusCountersYellow);
			p.putBoolean("single_bonusGreen", bonusCountersGreen);
			p.putBoolean("single_removecontYellow", removeAndContCounterYellow);
			p.putBoolean("single_removecontGreen", removeAndContCounterGreen);
			p.putInteger("single_blockedSpaces", blockedTowerSpaces);
			
		} else {
			p.putBoolean("multi_gameType", gameType);
			p.putBoolean("multi_bonusYellow", bonusCountersYellow);
			p.putBoolean("multi_bonusGreen", bonusCountersGreen);
			p.putBoolean("multi_removecontYellow", removeAndContCounterYellow);
			p.putBoolean("multi_removecontGreen", removeAndContCounterGreen);
			p.putInteger("multi_blockedSpaces", blockedTowerSpaces);
		}
		// Writes the put values to storage. Without it they may not survive a restart.
		p.flush();
	}
	
}
