/*
 * Holds one counter as a set of type flags plus its owner; a bonus counter can be turned into its
 * other orientation.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

public class CCounter {
	boolean stop;
	Players player;
	boolean ordinary;
	boolean bonusCounterHorizontal;
	boolean bonusCounterVertical;
	boolean continuation;
	boolean remove;
	boolean removeAndContinue;

	public CCounter(Players player) {
		this.player = player;
	}

	public boolean isRotateable() {
		return bonusCounterHorizontal || bonusCounterVertical;
	}

	/**
	 * Returns a new counter with the same owner and only the opposite bonus flag set; any other
	 * counter throws IllegalStateException.
	 */
	public CCounter rotate() {
		CCounter counter = new CCounter(player);
		if (bonusCounterVertical)
			counter.bonusCounterHorizontal = true;
		else if (bonusCounterHorizontal)
			counter.bonusCounterVertical = true;
		else
			throw new IllegalStateException("Counter not rotateable");
		return counter;
	}

	@Override
	public String toString() {
		// Later checks overwrite earlier names, so removeAndContinue wins over stop, and a counter
		// with no flag set prints UNKNOWN.
		String name = remove ? "remove" : "UNKNOWN";
		if (continuation)
			name = "continuation";
		if (bonusCounterHorizontal)
			name = "bonusCounterHorizontal";
		if (bonusCounterVertical)
			name = "bonusCounterVertical";
		if (ordinary)
			name = "ordinary";
		if (stop)
			name = "stop";
		if (removeAndContinue)
			name = "removeAndContinue";
		return "(Counter " + name + " " + player.name() + ")";
	}
}
