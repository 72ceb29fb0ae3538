package org.fenbelia.studios.castlebuilders.ai;

import java.util.List;
import java.util.Random;

import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.Tower;

public class RandomOpponentAI extends OpponentAI {

    private Random random = new Random();

    @Override
    public int chooseNextCounter()
    {
        // Only the first two counters of the green draw pile are offered; past the pile's end
        // getGreenCounter answers a NONE counter, which can't be played.
        boolean canChoose0 = gameState.canBePlayed(gameState.getGreenCounter(0));
        boolean canChoose1 = gameState.canBePlayed(gameState.getGreenCounter(1));
        if (canChoose0 && canChoose1)
            return random.nextInt(2);
        else
        {
            // Returns -1 when neither counter can be played, so callers must handle that value.
            if (canChoose0) return 0;
            else if (canChoose1) return 1;
            else return -1;
        }
    }

    @Override
    public Tower chooseNextLocation(Counter counter)
    {
        // The list must be non-empty, otherwise nextInt(0) throws IllegalArgumentException.
        List<Tower> towers = gameState.getPossibleTowers(counter);
        return towers.get(random.nextInt(towers.size()));
    }
}
