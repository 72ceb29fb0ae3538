package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StateGenerator {
	/**
	 * takes all possible towers and then all possible counters
	 * 
	 * this only generates states for the one player running it;
	 * removal counters make every tower a candidate
	 * @param numberOfCounter which counter of the player's hand is played, passed on to
	 *            {@link Player#possibleCounters(int)}
	 */
	public static List<GameTreeNode> generateStates(Player myInfo, int numberOfCounter){
		List<Integer> towers = myInfo.possibleTowers();
		List<CCounter> playCounter = myInfo.possibleCounters(numberOfCounter);
		List<GameTreeNode> possibleStates = new LinkedList<GameTreeNode>();
		// Whether removal counters are played is judged by the first counter only; the remaining
		// counters are assumed to share its kind.
		if(!playCounter.isEmpty() && (playCounter.get(0).remove || playCounter.get(0).removeAndContinue))
			towers = allTowersAvailable(towers);
		for(Integer i : towers){
			for(CCounter c : playCounter){
				// A removal counter is kept only where the target tower's top counter belongs to
				// the opponent.
				if(!(c.remove || c.removeAndContinue) || removeApplicable(myInfo, i, c)){
					possibleStates.add(createState(i, c, myInfo));					
				}
				
			}	
		}
		return possibleStates;
	}

	private static boolean removeApplicable(Player myInfo, Integer i, CCounter c) {
		return myInfo.board.towers[i].hasCounter() && myInfo.board.towers[i].playerTopCounter(Turns.otherPlayer(myInfo.me));
	}

	private static List<Integer> allTowersAvailable(List<Integer> towers) {
		// This clears the list it was given and refills it, so the caller's list from
		// possibleTowers is changed in place.
		towers.clear();
		// Fixed at five, matching the five towers built by TheBoard.
		for (int i = 0; i < 5; i++) {
			towers.add(i);
		}
		return towers;
	}
	
	public static List<GameTreeNode> generateStates(Player myInfo){
		// The clone is taken before the first pass, which takes counter 0 from the hand, so that
		// the pass for counter 1 starts from the unchanged hand.
		Player clone = myInfo.clonePlayer();
		List<GameTreeNode> result = generateStates(myInfo, 0);
		result.addAll(generateStates(clone, 1));
		return result;
	}

	private static GameTreeNode createState(
			Integer towerNumber, CCounter c, Player myInfo) {
		// Each candidate move is played on its own cloned state, so sibling moves never see each
		// other's counters.
		TheGameState cloneState = myInfo.gameState.cloneState();
		cloneState.playCounter(c, towerNumber);
		Player player = new Player(cloneState, cloneState.board, cloneState.turns.player);
		return new GameTreeNode(player, 
				new LastPlayed(towerNumber, c, myInfo.me, pointEstimate(player.board, myInfo.me), 
						pointEstimate(player.board, Turns.otherPlayer(myInfo.me)))
				);
	}
	
	/**
	 * Rows 1 to 5 are scored. With a majority in row 1 (3 or more counters) and one horizontal
	 * bonus there, the row gives 8 * 2 = 16. Without a majority, 2 counters give 1 point.
	 */
	private static int pointEstimate(TheBoard b, Players p){
		int result = 0;
		for(int row = 1; row < 6; row++){
			int possibleRow = 0;
			for(MyTower t : b.towers){
				if(t.playerInRow(row, p))
					possibleRow++;
			}
			if(hasMajorityInRow(row, possibleRow)){
				// Each horizontal bonus counter of this player in the row doubles the row points,
				// so two bonuses quadruple them.
				result = result + pointsForRows(row) * comboInRow(row, b.towers, p);
			} else {
				if(possibleRow > 0){
					//some of this players counters are in the row
					result = result + possibleRow - 1;
				} else {
					result = result + possibleRow;
				}
			}
			
		}
		for(MyTower t: b.towers){
			result = result + getVerticalPoints(t, p);
		}
		return result;
	}
	
	/**
	 * Starts at 1 so that a row with no bonus counters keeps its base points.
	 */
	private static int comboInRow(int row, MyTower[] towers, Players p){
		int result = 1;
		for (MyTower myTower : towers) {
			// counters is keyed by row number, and an empty slot in that row gives null.
			CCounter cCounter = myTower.counters.get(row);
			if(cCounter != null && cCounter.player.equals(p) && cCounter.bonusCounterHorizontal){
				result = result * 2;
			}
		}
		return result;
	}

	/**
	 * A tower scores only when it is full and this player holds its top row (row == capacity).
	 * Each vertical bonus of the player in it doubles the tower points.
	 */
	public static int getVerticalPoints(MyTower t, Players p) {
		if(!t.isFull())
			return 0;
		if(!t.playerInRow(t.capacity, p))
			return 0;
		int points = t.points;
		int bonus = 1;
		for(Map.Entry<Integer, CCounter> e : t.counters.entrySet()){
			if(e.getValue().bonusCounterVertical && p.equals(e.getValue().player)){
				bonus = bonus * 2;
			}
		}
		return points * bonus;
	}

	/**
	 * Rows 1 to 4 need 3 of the 5 towers and row 5 needs 2. Any other row throws.
	 */
	private static boolean hasMajorityInRow(int i, int j) {
		switch(i) {
		case 1:
		case 2:
		case 3:
		case 4:
			return j > 2;
		case 5:
			return j > 1;
		default: throw new IllegalArgumentException("dont score row " + i);
		}
	}
	
	private static int pointsForRows(int i) {
		switch(i) {
		case 1:
			return 8;
		case 2:
			return 7;
		case 3:
			return 6;
		case 4:
			return 4;
		case 5:
			return 3;
		default: return 0;			
		}
	}
}
