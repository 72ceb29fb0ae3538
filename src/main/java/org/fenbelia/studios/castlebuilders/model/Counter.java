/*
 * Pairs a counter's owner with its type. repeatTurn reports whether playing it grants another
 * turn, as decided by the type.
 */
package org.fenbelia.studios.castlebuilders.model;

public class Counter {
	
	public PlayerEnum player;
	public CounterTypeEnum type; 

	public boolean lastPlayed; 
	
	public Counter(PlayerEnum player, CounterTypeEnum type) {
		this.player = player;
		this.type = type;
	}
	
	public static boolean repeatTurn(Counter counter) {
		return CounterTypeEnum.repeatTurn(counter.type);
	}
	
	
}
