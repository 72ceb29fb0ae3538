/*
 * Models one tower as a fixed-height array of counter slots filled from index 0 upward, where
 * blocks take up slots but are skipped by removal and by getTopCounter. canPerform tells, without
 * changing anything, whether a counter could be applied for a player, and performCounter applies
 * it. isFull, isEmpty and getTopCounter feed both of these as well as the scoring in GameState.
 */
package org.fenbelia.studios.castlebuilders.model;

import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.BLOCK;

public class Tower {

    public int position;
    public int height;
    public int points;
    public Counter[] counters;

    public Tower(int position, int height, int points) {
        this.position = position;
        this.height = height;
        this.points = points;
        counters = new Counter[height];
    }

    /**
     * Placing types go into the lowest empty slot, so a slot freed below a block is refilled
     * first; e.g. [yellow, BLOCK, empty] becomes [empty, BLOCK, empty] after a removal, and the
     * next placement lands in slot 0. Remove types clear the highest non-block counter. Returns
     * false only for a full tower or one with nothing to remove; every other type changes nothing
     * and returns true.
     */
    public boolean performCounter(Counter counter) {
        switch (counter.type) {
            case ORDINARY:
            case CONTINUATION:
            case BONUS:
                if (isFull()) {
                    return false;
                }
                for (int i = 0; i < counters.length; i++) {
                    if (counters[i] == null) {
                        counters[i] = counter;
                        break;
                    }
                }
                break;
            case REMOVE:
            case REMOVE_CONTINUATION:
                if (isEmpty()) {
                    return false;
                }
                for (int i = counters.length-1; i >= 0; i--) {
                    if(counters[i] != null && counters[i].type != BLOCK){
                        counters[i] = null;
                        break;
                    }
                }
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * Placing needs a free slot, and removal needs a non-block counter whose owner is not player;
     * STOP, NONE and any unlisted type fall through to true on every tower.
     */
    public boolean canPerform(PlayerEnum player, Counter counter) {
        switch (counter.type) {
            case ORDINARY:
            case CONTINUATION:
            case BONUS:
                if (isFull()) {
                    return false;
                }
                break;
            case REMOVE:
            case REMOVE_CONTINUATION:
                // getTopCounter cannot return null here because isEmpty was false.
                if (isEmpty() || player == getTopCounter().player) {
                    return false;
                }
                break;
            case STOP:
            case NONE:
        }
        return true;
    }

    /**
     * Blocks count toward fullness but not toward isEmpty, so a tower holding only blocks is both
     * full and empty.
     */
    public boolean isFull() {
        int countCounters = 0;
        for (Counter counter : counters) {
            if (counter != null) countCounters++;
        }
        return countCounters >= height;
    }

    public boolean isEmpty() {
        int countCounters = 0;
        for (Counter counter : counters) {
            if (counter != null && counter.type != BLOCK) countCounters++;
        }
        return countCounters == 0;
    }

    public Counter getTopCounter() {
        for (int i = counters.length - 1; i >= 0; i--) {
            if (counters[i] != null && counters[i].type != BLOCK){
                return counters[i];
            }
        }
        return null;
    }

    public boolean isCounterInRow(int row) {
        // The length is checked first, so a row above this tower's height reads as missing instead
        // of indexing out of bounds.
        return counters.length > row && counters[row] != null;
    }

    public int countCounters() {
        int counter = 0;
        for (int i = 0; i < counters.length; i++) {
            if (counters[i] != null) counter++;
        }
        return counter;
    }

}
