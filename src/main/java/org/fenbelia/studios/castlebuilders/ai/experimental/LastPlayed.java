/*
 * Records one move: the tower index played, the counter placed, who placed it and the point
 * estimates for that player and the opponent afterwards.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

public class LastPlayed
{
    public CCounter counter;
    public int tower;
    Players player;
    final int estimate;
    final int estimateOpponent;

    public LastPlayed(int tower, CCounter counter, Players player, int estimate, int estimateForOpponent)
    {
        this.tower = tower;
        this.counter = counter;
        this.player = player;
        this.estimate = estimate;
        this.estimateOpponent = estimateForOpponent;
    }

    public String toString()
    {
        return "[Player=" + player.name() + 
                " played tower=" + 
                tower + " counter=" + counter + " estimate=" + estimate + "]";
    }
}
