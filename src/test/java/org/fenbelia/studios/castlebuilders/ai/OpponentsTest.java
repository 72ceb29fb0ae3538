/*
 * Checks the opponents' choices on states built by hand, where only one answer is right, and that
 * the experimental search finishes on fresh deals without throwing.
 */
package org.fenbelia.studios.castlebuilders.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.fenbelia.studios.castlebuilders.ai.experimental.App;
import org.fenbelia.studios.castlebuilders.model.BonusCounter;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.CounterTypeEnum;
import org.fenbelia.studios.castlebuilders.model.GameSetup;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.junit.Test;

public class OpponentsTest {

    @Test
    public void randomOpponentPicksAPlayableCounterAndATowerThatTakesIt() {
        GameState state = new GameState(new GameSetup(null, true, true, true, true, 0));
        state.playerOnTurn = PlayerEnum.GREEN;
        state.drawPileGreen.add(0, new Counter(PlayerEnum.GREEN, CounterTypeEnum.ORDINARY));
        // Both inserts go to the front, so the remove counter ends up ahead of the ordinary one.
        state.drawPileGreen.add(0, new Counter(PlayerEnum.GREEN, CounterTypeEnum.REMOVE));
        // Towers 0 to 3 fill with green's own counters, which a green remove cannot take, so only
        // the ordinary counter can be played and only the empty tower 4 takes it.
        for (int tower = 0; tower < 4; tower++)
            while (!state.towers[tower].isFull())
                state.towers[tower].performCounter(new Counter(PlayerEnum.GREEN, CounterTypeEnum.ORDINARY));

        RandomOpponentAI ai = new RandomOpponentAI();
        ai.gameState = state;
        assertEquals(1, ai.chooseNextCounter());
        assertSame(state.towers[4], ai.chooseNextLocation(state.getGreenCounter(1)));
    }

    @Test
    public void randomOpponentTakesGreensLastCounter() {
        GameState state = new GameState(new GameSetup(null, true, true, true, true, 0));
        state.playerOnTurn = PlayerEnum.GREEN;
        // A pile of one counter leaves only position 0 to choose.
        state.drawPileGreen.clear();
        state.drawPileGreen.add(new Counter(PlayerEnum.GREEN, CounterTypeEnum.ORDINARY));

        RandomOpponentAI ai = new RandomOpponentAI();
        ai.gameState = state;
        assertEquals(0, ai.chooseNextCounter());
    }

    @Test
    public void normalOpponentPutsARowBonusWhereThatRowHasAFreePlace() {
        GameState state = new GameState(new GameSetup(null, true, true, true, true, 0));
        state.playerOnTurn = PlayerEnum.GREEN;
        // Tower 0's bottom space is now taken.
        state.towers[0].performCounter(new Counter(PlayerEnum.GREEN, CounterTypeEnum.ORDINARY));

        Normal2OpponentAI ai = new Normal2OpponentAI();
        ai.gameState = state;
        // Fifty runs; in every one the chosen tower must still have a free bottom space.
        for (int run = 0; run < 50; run++)
            assertNull(ai.chooseNextLocation(new BonusCounter(PlayerEnum.GREEN)).counters[0]);
    }

    @Test
    public void theExperimentalSearchEndsCleanlyOnFreshDeals() {
        // Each run passes if App.main returns without throwing.
        for (int run = 0; run < 30; run++)
            App.main(new String[0]);
    }
}
