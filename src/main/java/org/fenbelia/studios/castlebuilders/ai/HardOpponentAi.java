/*
 * Picks the computer's move by converting the live game state into the search model, letting
 * GameLoop play it out, and asking for the best move for Players.GGREN. chooseNextCounter must run
 * before chooseNextLocation. The first call stores the chosen tower index in a field that the
 * second reads, and it copies the search result's bonus rotation onto the real counter. The
 * returned index tells which of the two green counters matches the chosen counter's type.
 */
package org.fenbelia.studios.castlebuilders.ai;

import org.fenbelia.studios.castlebuilders.ai.experimental.CCounter;
import org.fenbelia.studios.castlebuilders.ai.experimental.GameLoop;
import org.fenbelia.studios.castlebuilders.ai.experimental.GameTreeNode;
import org.fenbelia.studios.castlebuilders.ai.experimental.ModelConvertor;
import org.fenbelia.studios.castlebuilders.ai.experimental.Players;
import org.fenbelia.studios.castlebuilders.model.BonusCounter;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.Tower;

public class HardOpponentAi extends OpponentAI {
	
	/**
	 * Set only by chooseNextCounter; chooseNextLocation ignores its counter argument and returns
	 * the tower at this index.
	 */
	int towerIndex;

	@Override
	public int chooseNextCounter() {
		
		//check if there are valid counters
		Counter counter0 = gameState.getGreenCounter(0);
		Counter counter1 = gameState.getGreenCounter(1);
		// Returns -1 when neither green counter can be played.
		if(isNeitherPlayable(counter0, counter1)) return -1;
		
		//Convert the current game state into the AI specific objects and search them
		GameTreeNode node = GameLoop.playGame(ModelConvertor.createPlayer(gameState)).chooseBestMove(Players.GGREN);
		// A search that finds no move is reported with the same -1 as having no playable counter.
		if(node == null) return -1;
		
		//Save the found tower and counter info for the chooseLocation method
		towerIndex = node.lastPlayed.tower;
		return chooseCounter(counter0, counter1, node.lastPlayed.counter);
	}
	
	private int chooseCounter(Counter counter0, Counter counter1, CCounter chosen){
		
		Counter c = ModelConvertor.convertCounter(chosen);
		
		// Only the type is compared, so when both counters share a type, slot 0 is returned.
		if(isSameType(counter0, c)){
			rotateIfNecessary(counter0, c);
			return 0;
		}
		else {
			rotateIfNecessary(counter1, c);
			return 1;
		}
	}
	
	private void rotateIfNecessary(Counter realCounter, Counter desiredCounter){
		if (desiredCounter instanceof BonusCounter){
			((BonusCounter)realCounter).rotation = ((BonusCounter)desiredCounter).rotation;
		}
	}
	
	private boolean isSameType(Counter counter0, Counter counter1){
		return counter0.type.equals(counter1.type);
	}
	
	private boolean isNeitherPlayable(Counter counter0, Counter counter1){
		boolean counter0playable = gameState.canBePlayed(counter0);
		boolean counter1playable = gameState.canBePlayed(counter1);
		return !counter0playable && !counter1playable;
	}

	@Override
	public Tower chooseNextLocation(Counter counter) {
		return gameState.towers[towerIndex];
	}

}
