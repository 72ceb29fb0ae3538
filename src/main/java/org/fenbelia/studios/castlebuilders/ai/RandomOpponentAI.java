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
        boolean can_choose_0 = gameState.canBePlayed(gameState.getGreenCounter(0));
        boolean can_choose_1 = gameState.canBePlayed(gameState.getGreenCounter(1));
        if (can_choose_0 && can_choose_1)
            return random.nextInt(2);
        else
        {
            // Returns -1 when neither counter can be played, so callers must handle that value.
            if (can_choose_0) return 0;
            else if (can_choose_1) return 1;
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
