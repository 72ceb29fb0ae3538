/*
 * Tests the game rules through GameState and Tower directly: how each colour's pile is dealt with
 * and without variants, when the turn passes, how a tower takes and loses counters, which counters
 * can be played and how full towers and rows score. Piles and towers are set by hand, so each
 * assertion follows from a short sequence of moves traced in the test.
 */
package org.fenbelia.studios.castlebuilders.model;

import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.BONUS;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.CONTINUATION;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.NONE;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.ORDINARY;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.REMOVE;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.REMOVE_CONTINUATION;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.STOP;
import static org.fenbelia.studios.castlebuilders.model.PlayerEnum.GREEN;
import static org.fenbelia.studios.castlebuilders.model.PlayerEnum.YELLOW;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RulesTest {

    /**
     * greenFlags fills the third and fifth setup arguments together, and variants is set on
     * gameType after construction.
     */
    private static GameState game(boolean variants, boolean greenFlags, int blockedSpaces) {
        GameSetup setup = new GameSetup(null, true, greenFlags, true, greenFlags, blockedSpaces);
        setup.gameType = variants;
        return new GameState(setup);
    }

    private static int count(List<Counter> pile, CounterTypeEnum type) {
        int count = 0;
        for (Counter counter : pile)
            if (counter.type == type)
                count++;
        return count;
    }

    /**
     * New counters of one colour in the given order, for setting a pile by hand.
     */
    private static List<Counter> pile(PlayerEnum player, CounterTypeEnum... types) {
        List<Counter> pile = new ArrayList<>();
        for (CounterTypeEnum type : types)
            pile.add(new Counter(player, type));
        return pile;
    }

    @Test
    public void aClassicGameDealsBothColoursTheSameWhateverTheVariantFlags() {
        // A classic game ignores the flags and block count: both piles have 22 counters with 2
        // bonus, 1 remove-continuation and 2 remove, and every tower starts empty.
        GameState state = game(false, false, 4);
        for (List<Counter> pile : Arrays.asList(state.drawPileYellow, state.drawPileGreen)) {
            assertEquals(22, pile.size());
            assertEquals(2, count(pile, BONUS));
            assertEquals(1, count(pile, REMOVE_CONTINUATION));
            assertEquals(2, count(pile, REMOVE));
        }
        for (Tower tower : state.towers)
            assertTrue(tower.isEmpty() && tower.countCounters() == 0);
    }

    @Test
    public void variantsFollowEachColoursFlagsAndBlockSpaces() {
        // With variants on and green's flags off, yellow keeps the classic mix, while green's 22
        // have no bonus or remove-continuation, 10 ordinary and 3 remove; the 5 blocked spaces
        // show up as counters summed over all towers.
        GameState state = game(true, false, 5);
        assertEquals(2, count(state.drawPileYellow, BONUS));
        assertEquals(1, count(state.drawPileYellow, REMOVE_CONTINUATION));
        assertEquals(22, state.drawPileGreen.size());
        assertEquals(0, count(state.drawPileGreen, BONUS));
        assertEquals(10, count(state.drawPileGreen, ORDINARY));
        assertEquals(0, count(state.drawPileGreen, REMOVE_CONTINUATION));
        assertEquals(3, count(state.drawPileGreen, REMOVE));
        int blocks = 0;
        for (Tower tower : state.towers)
            blocks += tower.countCounters();
        assertEquals(5, blocks);
    }

    @Test
    public void theTurnPassesUnlessTheCounterRepeatsAndSkipsAnEmptyPile() {
        GameState state = game(false, true, 0);
        state.playerOnTurn = YELLOW;
        state.drawPileYellow = pile(YELLOW, CONTINUATION, ORDINARY, STOP, ORDINARY);
        state.drawPileGreen = pile(GREEN, ORDINARY);

        // A continuation keeps the turn with yellow.
        state.nextTurn(state.getYellowCounter(0), 0);
        assertEquals(YELLOW, state.playerOnTurn);
        // After an ordinary counter the turn passes; two of yellow's four counters are now used.
        state.nextTurn(state.getYellowCounter(1), 1);
        assertEquals(GREEN, state.playerOnTurn);
        assertEquals(pile(YELLOW, ORDINARY, ORDINARY).size(), state.drawPileYellow.size());
        assertEquals(ORDINARY, state.getYellowCounter(0).type);

        // Green's single counter is spent, so its offer turns NONE.
        state.nextTurn(state.getGreenCounter(0), 0);
        assertEquals(YELLOW, state.playerOnTurn);
        assertEquals(NONE, state.getGreenCounter(0).type);
        // With green's pile empty, the turn stays with yellow.
        state.nextTurn(state.getYellowCounter(0), 0);
        assertEquals(YELLOW, state.playerOnTurn);
        assertFalse(state.isEnd());
        // The game ends once yellow's last counter is played and both piles are empty.
        state.nextTurn(state.getYellowCounter(0), 0);
        assertTrue(state.isEnd());
    }

    @Test
    public void aPileLeftWithTwoRemovesThatNoTowerTakesIsOfferedAsItIs() {
        GameState state = game(false, true, 0);
        state.playerOnTurn = YELLOW;
        state.drawPileYellow = pile(YELLOW, ORDINARY, REMOVE, REMOVE_CONTINUATION);
        // The ordinary counter goes on tower 0 and is consumed, leaving the two removes.
        state.towers[0].performCounter(state.getYellowCounter(0));
        state.nextTurn(state.getYellowCounter(0), 0);
        // Neither remove has a green counter to take, yet both stay on offer and the turn still
        // passes to green.
        assertEquals(GREEN, state.playerOnTurn);
        assertEquals(REMOVE, state.getYellowCounter(0).type);
        assertEquals(REMOVE_CONTINUATION, state.getYellowCounter(1).type);
    }

    @Test
    public void aTowerFillsUpwardsAndLosesOnlyTheOpponentsTopCounterNeverABlock() {
        Tower tower = new Tower(0, 3, 4);
        // A block placed directly in the bottom space; the yellow counter lands on top of it in
        // space 1.
        tower.counters[0] = GameState.COUNTER_BLOCK;
        Counter yellow = new Counter(YELLOW, ORDINARY);
        assertTrue(tower.performCounter(yellow));
        assertSame(yellow, tower.counters[1]);

        Counter remove = new Counter(YELLOW, REMOVE);
        // canPerform judges by the player given, not the remove's own colour: yellow cannot remove
        // its own top counter, green can.
        assertFalse(tower.canPerform(YELLOW, remove));
        assertTrue(tower.canPerform(GREEN, remove));
        assertTrue(tower.performCounter(remove));
        // The yellow counter goes; the block below stays.
        assertNull(tower.counters[1]);
        assertSame(GameState.COUNTER_BLOCK, tower.counters[0]);
        // With only the block left nothing can be removed, and performCounter reports the refusal.
        assertFalse(tower.canPerform(GREEN, remove));
        assertFalse(tower.performCounter(remove));

        tower.performCounter(new Counter(GREEN, ORDINARY));
        assertTrue(tower.performCounter(new Counter(GREEN, STOP)));
        // The stop is accepted but takes no space: only the block and green's ordinary counter are
        // counted.
        assertEquals(2, tower.countCounters());
        tower.performCounter(new Counter(GREEN, CONTINUATION));
        // The continuation makes three counters and the tower is full, refusing even a bonus.
        assertTrue(tower.isFull());
        assertFalse(tower.canPerform(GREEN, new BonusCounter(GREEN)));
        assertFalse(tower.performCounter(new Counter(GREEN, ORDINARY)));
    }

    @Test
    public void stopIsAlwaysPlayableNoneNeverAndTheOthersWhereATowerTakesThem() {
        GameState state = game(false, true, 0);
        state.playerOnTurn = GREEN;
        // On an empty board a stop can be played, NONE never, and a remove only where an
        // opponent's counter is on top.
        assertTrue(state.canBePlayed(new Counter(GREEN, STOP)));
        assertFalse(state.canBePlayed(new Counter(GREEN, NONE)));
        assertFalse(state.canBePlayed(new Counter(GREEN, REMOVE)));
        state.towers[2].performCounter(new Counter(YELLOW, ORDINARY));
        assertTrue(state.canBePlayed(new Counter(GREEN, REMOVE)));
        // After yellow builds on tower 2, that tower alone is listed for green's remove.
        assertEquals(Arrays.asList(state.towers[2]), state.getPossibleTowers(new Counter(GREEN, REMOVE)));
    }

    @Test
    public void aFullTowerScoresForItsTopCounterDoubledByEachVerticalBonus() {
        GameState state = game(false, true, 0);
        BonusCounter vertical = new BonusCounter(GREEN);
        // One rotation makes the bonus vertical.
        vertical.rotate();
        state.towers[0].performCounter(vertical);
        state.towers[0].performCounter(new Counter(YELLOW, ORDINARY));
        state.towers[0].performCounter(new Counter(GREEN, ORDINARY));
        // Tower 0 is full with green on top, so green scores; no row is full, so yellow gets
        // nothing, and green's 8 is the tower's value doubled once.
        assertArrayEquals(new int[] { 0, 8 }, state.countPoints());
    }

    @Test
    public void aFullRowScoresForTheMajorityDoubledByAHorizontalBonusAndNothingOnATie() {
        GameState state = game(false, true, 0);
        state.towers[0].performCounter(new Counter(YELLOW, ORDINARY));
        state.towers[1].performCounter(new BonusCounter(YELLOW));
        state.towers[2].performCounter(new Counter(YELLOW, ORDINARY));
        state.towers[3].performCounter(new Counter(GREEN, ORDINARY));
        // Row 0 holds four counters and is not yet full, so nothing scores.
        assertArrayEquals(new int[] { 0, 0 }, state.countPoints());
        state.towers[4].performCounter(new Counter(GREEN, ORDINARY));
        // Full row 0 counts yellow three, two ordinary and the bonus, against green two; the 14 is
        // the row's value doubled by the unrotated, horizontal bonus.
        assertArrayEquals(new int[] { 14, 0 }, state.countPoints());

        // Performing directly on the tower takes the top counter whatever its colour, here
        // yellow's own; a block then fills the emptied space.
        state.towers[2].performCounter(new Counter(YELLOW, REMOVE));
        state.towers[2].counters[0] = GameState.COUNTER_BLOCK;
        // The block belongs to neither colour, so the full row is two against two, a tie that
        // scores nothing, and the final score is nothing as well.
        assertArrayEquals(new int[] { 0, 0 }, state.countPoints());
        assertArrayEquals(new int[] { 0, 0 }, state.getFinalScore());
    }
}
