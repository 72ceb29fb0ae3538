/*
 * Holds an experimental game state: a board, whose turn it is, and each player's ordered hand of
 * counters. The dealing constructor fills both hands with shuffled counters, while the other
 * copies given lists. playCounter applies a counter to a tower and passes the turn unless the
 * counter continues it. cloneState builds a separate board, turns and hand lists for look-ahead.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TheGameState {
	/**
	 * The first list fills yellow and the second fills green. addAll copies the references into
	 * this object's own lists, so later removals here leave the caller's lists unchanged.
	 */
	public TheGameState(List<CCounter> myhand,
			List<CCounter> opcounter, TheBoard board, Turns turns) {
		green.addAll(opcounter);
		yellow.addAll(myhand);
		this.board = board;
		this.turns = turns;
	}

	/**
	 * Hands are dealt at once, so the hand order is random for every state built this way.
	 */
	public TheGameState(TheBoard theBoard, Turns turns) {
		this.board = theBoard;
		this.turns = turns;
		dealHands();
	}
	
	/**
	 * True as soon as either hand runs out, not only when both do.
	 */
	public boolean counterEmpty(){
		return yellow.isEmpty() || green.isEmpty();
	}
	public void dealHands(){
		createHand(Players.GGREN);
		createHand(Players.YYELLOW);
	}
	//no null values in the list the order needs to be guarantied
	List<CCounter> yellow = new LinkedList<CCounter>();
	List<CCounter> green = new LinkedList<CCounter>();
	TheBoard board;
	Turns turns;
	
	/**
	 * Returns null when the index is past the end, e.g. index 2 on a two-counter hand. Otherwise
	 * it removes that counter and shifts later ones down by one.
	 */
	public CCounter takeCounter(Players player, int numberOfCounter) {
		if(getPlayerList(player).size() <= numberOfCounter)
			return null;
		return getPlayerList(player).remove(numberOfCounter);
	}

	/**
	 * places the counter to the designated location 
	 * 
	 * important updates the current observable state
	 * 
	 * does not update the counterNumbers this needs to be done 
	 * in layer above
	 */
	public void playCounter(CCounter cCounter, int towerNumber) {
		// A remove counter on an empty tower removes nothing. A plain remove counter is then not
		// placed, since it sets none of the placing flags.
		if((cCounter.remove || cCounter.removeAndContinue) && board.towers[towerNumber].hasCounter()) {
			board.towers[towerNumber].removeCounter();
		}
		if(cCounter.ordinary || cCounter.bonusCounterHorizontal || cCounter.bonusCounterVertical || cCounter.continuation){
			board.towers[towerNumber].addCounter(cCounter);
		}
		// Only continuation and remove-and-continue keep the same player. Every other counter,
		// stop included, ends the turn.
		if(cCounter.removeAndContinue || cCounter.continuation){
			//nothing is done
		} else {
			turns.turnEnd();
		}
	}
	
	/**
	 * Each hand gets 19 counters: 2 remove, 3 stop, 2 continuation, 8 ordinary, 2
	 * remove-and-continue and 2 horizontal bonus. addTimes puts one shared instance in several
	 * times.
	 */
	private void createHand(Players player){
		CCounter remove = new CCounter(player);
		remove.remove = true;
		CCounter stop = new CCounter(player);
		stop.stop = true;
		CCounter cont = new CCounter(player);
		cont.continuation = true;
		CCounter ordinary = new CCounter(player);
		ordinary.ordinary = true;
		CCounter rnc = new CCounter(player);
		rnc.removeAndContinue = true;
		CCounter bc = new CCounter(player);
		bc.bonusCounterHorizontal = true;
		CCounter bc2 = new CCounter(player);
		bc2.bonusCounterHorizontal = true;
		addTimes(remove, 2, getPlayerList(player));
		addTimes(stop, 3, getPlayerList(player));
		addTimes(cont, 2, getPlayerList(player));
		addTimes(ordinary, 8, getPlayerList(player));
		addTimes(rnc, 2, getPlayerList(player));
		getPlayerList(player).add(bc);
		getPlayerList(player).add(bc2);
		Collections.shuffle(getPlayerList(player));
	}
	
	private void addTimes(CCounter counter, int times, List<CCounter> list){
		for(int i = 0; i < times; i++){
			list.add(counter);
		}
	}
	
	/**
	 * Any value other than GGREN, BLOCKED included, maps to the yellow hand.
	 */
	private List<CCounter> getPlayerList(Players player){
		if(Turns.isGreen(player)){
			return green;
		} else {
			return yellow;
		}
	}

	/**
	 * @return a clone of the board and turns, with copies of both hands
	 */
	protected TheGameState cloneState() {
		// The turn owner carries over, but later turnEnd calls on the clone leave this state's
		// turns untouched.
		Turns clonedTurns = new Turns(this.turns.player);
		TheBoard clonedBoard = new TheBoard();
		clonedBoard.setStateOfTowers(this.board.towers);
		return new TheGameState(yellow, green, clonedBoard, clonedTurns);
	}

	
}
