/*
 * Wraps one side's view of a game, a game state and its board, and lists the towers and counter
 * variants that side could play next.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Player
{
    TheGameState gameState;
    TheBoard board;
    Players me;
    public Player(TheGameState gameState, TheBoard board, Players player)
    {
        this.gameState = gameState;
        this.board = board;
        this.me = player;
    }

    public List<Integer> possibleTowers()
    {
        List<Integer> towers = new LinkedList<Integer>();
        for (int tower = 0; tower < this.board.towers.length; tower++)
        {
            if (!this.board.towers[tower].isFull())
                towers.add(tower);
        }
        return towers;
    }

    /**
     * An empty list when takeCounter yields null; a bonus counter gives two options, the rotated
     * copy first and then the counter as drawn.
     */
    public List<CCounter> possibleCounters(int numberOfCounter)
    {
        CCounter nextCounter = gameState.takeCounter(this.me, numberOfCounter);
        if (nextCounter == null)
            return Collections.emptyList();
        List<CCounter> counters = new LinkedList<CCounter>();
        if (nextCounter.isRotateable())
            counters.add(nextCounter.rotate());
        counters.add(nextCounter);
        return counters;
    }

    /**
     * The clone is paired with the cloned state's board, not this player's board.
     */
    public Player clonePlayer()
    {
        TheGameState clonedGameState = gameState.cloneState();
        return new Player(clonedGameState, clonedGameState.board, me);
    }
    
}
