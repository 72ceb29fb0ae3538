/*
 * Two player colours, with helpers to flip between them and to pick the starting colour uniformly
 * at random.
 */
package org.fenbelia.studios.castlebuilders.model;

import java.util.Random;

public enum PlayerEnum {
    YELLOW, GREEN;
    private static Random random = new Random();

    public static PlayerEnum getOtherPlayer(PlayerEnum player) {
        return player == YELLOW ? GREEN : YELLOW;
    }
    public static PlayerEnum getRandomPlayer() {
        return PlayerEnum.values()[random.nextInt(PlayerEnum.values().length)];
    }
}
