/*
 * Builds a search tree of moves breadth-first, starting from the states generated for one player
 * and then expanding each queued state's own player, until the queue empties, the time budget
 * passes or the queue grows past a cap.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.List;

public class GameLoop {
	TheGameState theGameState;
	TheBoard theBoard;
	Player yellow;
	Player green;
	Turns turns;

	private static int MAX_STATES = 20000;
	private static int MAX_TIME_MILLIS = 500;

	public GameLoop(TheGameState theGameState, TheBoard theBoard,
			Player yellow, Player green, Turns turns) {
		this.theGameState = theGameState;
		this.theBoard = theBoard;
		this.yellow = yellow;
		this.green = green;
		this.turns = turns;
	}

	public static PlayStates playGame(Player player) {
		long startTime = System.currentTimeMillis();
		GameTreeNode emptyNode = new GameTreeNode(null, null);
		PlayStates bestStates = new PlayStates(emptyNode);
		List<GameTreeNode> validStates = StateGenerator.generateStates(
				player);
		addStateLinks(bestStates.rootState, validStates);
		// Queue cap that starts at 100; each continuation among new children triples it and lifts
		// it to at least MAX_STATES, e.g. 100 becomes 300 and then 20000, and a second one makes
		// 60000.
		int maxStates = 100; 

		while (!validStates.isEmpty()) {
			if (System.currentTimeMillis() - startTime > MAX_TIME_MILLIS)
				break;
			if (validStates.size() > maxStates)
				break;
			// Taking from the front and appending children at the back keeps the expansion
			// breadth-first.
			GameTreeNode currentState = validStates.remove(0);
			if (furtherPlayNotPossible(currentState))
				continue;
			List<GameTreeNode> newStates = StateGenerator.generateStates(
					currentState.player);
			// every continuation widens the allowed search
			for (GameTreeNode newState : newStates) {
				if (newState.lastPlayed.counter.continuation
						|| newState.lastPlayed.counter.removeAndContinue) {
					maxStates = maxStates * 3;
					if (maxStates < MAX_STATES)
						maxStates = MAX_STATES;
				}
			}
			
			addStateLinks(currentState, newStates);
			validStates.addAll(newStates);
		}

		return bestStates;
	}

	private static void addStateLinks(GameTreeNode node,
			List<GameTreeNode> children) {
		for (GameTreeNode child : children) {
			child.addPrevious(node);
			node.addNextState(child);
		}
	}

	/**
	 * A state is a leaf once its board has all towers full or its game state reports no counters
	 * left.
	 */
	private static boolean furtherPlayNotPossible(GameTreeNode newState) {
		return newState.player.board.towersFull()
				|| newState.player.gameState.counterEmpty();
	}

}
