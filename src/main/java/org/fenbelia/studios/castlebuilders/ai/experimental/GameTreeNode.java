/*
 * One node of the move search tree: the player state after a move, the move itself, a parent link
 * and a list of children, scored by the move's estimate minus the opponent's.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.ArrayList;
import java.util.List;

public class GameTreeNode
{
    Player player;
    public LastPlayed lastPlayed;
    GameTreeNode previousState;
    List<GameTreeNode> nextStates = new ArrayList<GameTreeNode>();
    private Integer quality;

    public GameTreeNode(Player player, LastPlayed lastPlayed)
    {
        this.player = player;
        this.lastPlayed = lastPlayed;
    }

    public void addPrevious(GameTreeNode previousState)
    {
        this.previousState = previousState;
    }

    public void addNextState(GameTreeNode nextState)
    {
        nextStates.add(nextState);

    }

    public String toString()
    {
        if (lastPlayed != null)
            return "STATE (" + quality() + "): " + lastPlayed.toString();
        return "empty state";
    }

    /**
     * Computed once and cached, so later changes to lastPlayed don't alter it; a node without a
     * move scores 0, and estimate 7 with opponent estimate 4 gives 3.
     */
    public int quality()
    {
        if (quality != null)
            return quality;
        if (lastPlayed == null) {
            quality = 0;
            return quality;
        }
        quality = lastPlayed.estimate - lastPlayed.estimateOpponent;
        return quality;
    }

    /**
     * A missing node scores Integer.MIN_VALUE so it loses every comparison.
     */
    public static int quality(GameTreeNode state)
    {
        if (state == null)
            return Integer.MIN_VALUE;
        return state.quality();
    }

}
