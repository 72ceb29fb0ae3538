/*
 * A counter of type BONUS whose rotation starts horizontal and flips between horizontal and
 * vertical on each rotate call.
 */
package org.fenbelia.studios.castlebuilders.model;

public class BonusCounter extends Counter {
	
	public RotationEnum rotation = RotationEnum.HORIZONTAL;
	
	public BonusCounter(PlayerEnum player) {
		super(player, CounterTypeEnum.BONUS);
	}
	
	public void rotate() {
		rotation = rotation == RotationEnum.HORIZONTAL ? RotationEnum.VERTICAL : RotationEnum.HORIZONTAL;
	}
	
}
