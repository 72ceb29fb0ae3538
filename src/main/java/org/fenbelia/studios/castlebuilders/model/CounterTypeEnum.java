/*
 * Kinds of counters. Only CONTINUATION and REMOVE_CONTINUATION grant another turn.
 */
package org.fenbelia.studios.castlebuilders.model;

public enum CounterTypeEnum {
	
	ORDINARY, CONTINUATION, REMOVE, REMOVE_CONTINUATION, BONUS, STOP, NONE, BLOCK; 
	
	public static boolean repeatTurn(CounterTypeEnum type) {
		return type == CONTINUATION || type == REMOVE_CONTINUATION;
	}

}
