package org.fenbelia.studios.castlebuilders.util;

/**
 * What the game asks of the platform it runs on.
 */
public interface ActionResolver {

	/**
	 * Opens this app's page in the platform's app market.
	 */
	public void launchMarket();

}
