/*
 * Tracks whose turn it is. turnEnd swaps the player through otherPlayer.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

public class Turns {
	Players player;

	public Turns(Players player){
		this.player = player;
	}

	public static boolean isGreen(Players player) {
		return Players.GGREN.equals(player);
	}
	
	public static boolean isYellow(Players player) {
		return Players.YYELLOW.equals(player);
	}

	/**
	 * GGREN maps to YYELLOW, and any other value, BLOCKED included, maps to GGREN.
	 */
	public static Players otherPlayer(Players p) {
		if(isGreen(p))
			return Players.YYELLOW;
		else{
			return Players.GGREN;
		}
	}

	public void turnEnd() {
		player = otherPlayer(player);
		
	}
	
}
