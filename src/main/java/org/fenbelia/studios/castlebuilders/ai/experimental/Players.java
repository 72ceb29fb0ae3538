/*
 * Lists the player values YYELLOW and GGREN, plus BLOCKED.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

public enum Players {
	YYELLOW, GGREN, BLOCKED

}
