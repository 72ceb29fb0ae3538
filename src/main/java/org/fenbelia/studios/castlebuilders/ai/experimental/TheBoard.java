package org.fenbelia.studios.castlebuilders.ai.experimental;

public class TheBoard {

	/**
	 * the five towers of the board, each with its list of counters
	 */
	MyTower[] towers = {
			new MyTower(3,4),
			new MyTower(5,5), 
			new MyTower(6,7), 
			new MyTower(4,6), 
			new MyTower(4, 5)			
	};

	/**
	 * Gives true only when all five towers are full.
	 */
	public boolean towersFull() {
		boolean result = true;
		for(MyTower t : towers) {
			if(!result || !t.isFull()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * @param towers part of a game state
	 */
	public void setStateOfTowers(MyTower[] towers){
		// This copies into this board's own towers, so the source array must not be longer than
		// five. putAll only adds to existing entries, so the target towers should start empty, as
		// they do on a new TheBoard.
		for(int i = 0; i < towers.length; i++){
			this.towers[i].currentCapacity = towers[i].currentCapacity;
			this.towers[i].counters.putAll(towers[i].counters);
		}
	}
}
