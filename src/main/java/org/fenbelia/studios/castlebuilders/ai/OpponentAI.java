/*
 * Opponent contract: with gameState set, chooseNextCounter picks a green counter slot and
 * chooseNextLocation picks its tower.
 */
package org.fenbelia.studios.castlebuilders.ai;

import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.Tower;

public abstract class OpponentAI {

	public GameState gameState;
	
	public abstract int chooseNextCounter();
	public abstract Tower chooseNextLocation(Counter counter);
	
}
