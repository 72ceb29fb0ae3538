/*
 * A tower of fixed capacity and point value whose counters sit in a map keyed by row, from 1 at
 * the bottom up to currentCapacity at the top; counters are pushed and popped only at the top.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTower
{


    Map<Integer, CCounter> counters = new HashMap<Integer, CCounter>();

    int currentCapacity = 0;
    final int capacity;
    final int points;

    public MyTower(int capacity, int points)
    {
        counters = new HashMap<Integer, CCounter>(3);
        this.capacity = capacity;
        this.points = points;
    }

    /**
     * No capacity check is made here, so isFull must be tested before adding.
     */
    public void addCounter(CCounter counter)
    {
        currentCapacity += 1;
        counters.put(currentCapacity, counter);
    }

    /**
     * Pops the top row; call only when hasCounter is true, since the height is decremented
     * regardless.
     */
    public void removeCounter()
    {
        counters.remove(currentCapacity);
        currentCapacity -= 1;
    }

    /**
     * Rows count from 1; a row above the current height answers false.
     */
    public boolean playerInRow(int row, Players player)
    {
        if (currentCapacity < row)
            return false;

        return player.equals(counters.get(row).player);
    }

    public boolean isEmpty()
    {
        return currentCapacity == 0;
    }

    public boolean isFull()
    {
        return currentCapacity == capacity;
    }

    public String toString()
    {
        StringBuilder strb = new StringBuilder("Tower contains: ");
        List<Integer> indexes = new ArrayList<Integer>();
        indexes.addAll(counters.keySet());
        Collections.sort(indexes);

        for (Integer i : indexes)
        {
            strb.append(" " + counters.get(i));
        }
        return strb.toString();
    }

    public boolean hasCounter()
    {
        return currentCapacity > 0;
    }

    /**
     * Looks down from the top past BLOCKED counters to the first owned one; e.g. yellow at row 1
     * under a BLOCKED row 2 answers true for YYELLOW, and an empty or all-blocked tower answers
     * false.
     */
    public boolean playerTopCounter(Players player)
    {
        int i = currentCapacity;
        while (true)
        {
            if (i <= 0)
                return false;
            if (Players.BLOCKED.equals(counters.get(i).player))
            {
                i--;
                continue;
            }
            if (player.equals(counters.get(i).player))
                return true;
            else
                return false;
        }
        
    }
}
