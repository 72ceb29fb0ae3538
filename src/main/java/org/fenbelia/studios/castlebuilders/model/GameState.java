/*
 * Holds the whole board and turn state: five towers of fixed height, the five scoring rows across
 * their slots, and one shuffled draw pile per player. The constructor builds all of it, optionally
 * blocking random slots and swapping special counters for plain ones. Callers read the two offered
 * counters with getSelectedCounter, test them with canBePlayed or getPossibleTowers, and call
 * nextTurn, which only updates the piles and the turn and never places a counter on a tower
 * itself. Scoring reads tower tops and row majorities, and getFinalScore caches the first result.
 */
package org.fenbelia.studios.castlebuilders.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.BLOCK;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.BONUS;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.CONTINUATION;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.NONE;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.ORDINARY;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.REMOVE;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.REMOVE_CONTINUATION;
import static org.fenbelia.studios.castlebuilders.model.CounterTypeEnum.STOP;
import static org.fenbelia.studios.castlebuilders.model.PlayerEnum.GREEN;
import static org.fenbelia.studios.castlebuilders.model.PlayerEnum.YELLOW;

public class GameState {

    /**
     * Row score by slot index, so the bottom row (index 0) pays 7 and the top row, which only
     * towers 1 and 2 reach, pays 3.
     */
    public static final int[] POINTS_ROW = new int[]{7, 6, 5, 4, 3};
    /**
     * One shared instance fills every blocked slot; its null player means it counts for neither
     * colour in row scoring, and getTopCounter skips it.
     */
    public static final Counter COUNTER_BLOCK = new Counter(null, BLOCK);

    private static Random random = new Random();

    /**
     * Set by nextTurn: true when the player now on turn differs from the owner of the counter just
     * played.
     */
    public boolean playerChanged = false;
    public PlayerEnum playerOnTurn;
    /**
     * Filled by getFinalScore on its first call and null until then.
     */
    private int[] finalScore;

    public Tower[] towers;
    /**
     * rows[r] lists, in tower order, the towers tall enough to have slot r; countPointsForRow
     * walks these lists.
     */
    public List<Tower>[] rows;
    public List<Counter> drawPileYellow;
    public List<Counter> drawPileGreen;

    public GameState(GameSetup setup) {
        playerOnTurn = PlayerEnum.getRandomPlayer();
        // Heights 3, 5, 6, 4 and 4 give 22 slots in total, the same as the number of counters in
        // each draw pile.
        towers = new Tower[5];
        towers[0] = new Tower(0, 3, 4);
        towers[1] = new Tower(1, 5, 5);
        towers[2] = new Tower(2, 6, 7);
        towers[3] = new Tower(3, 4, 6);
        towers[4] = new Tower(4, 4, 5);
        // Rows 0 to 2 hold all five towers since the shortest is 3 high; row 3 drops tower 0, and
        // row 4 keeps only towers 1 and 2 (heights 5 and 6).
        rows = new List[5];
        rows[0] = new ArrayList<>();
        rows[0].add(towers[0]);
        rows[0].add(towers[1]);
        rows[0].add(towers[2]);
        rows[0].add(towers[3]);
        rows[0].add(towers[4]);
        rows[1] = new ArrayList<>();
        rows[1].add(towers[0]);
        rows[1].add(towers[1]);
        rows[1].add(towers[2]);
        rows[1].add(towers[3]);
        rows[1].add(towers[4]);
        rows[2] = new ArrayList<>();
        rows[2].add(towers[0]);
        rows[2].add(towers[1]);
        rows[2].add(towers[2]);
        rows[2].add(towers[3]);
        rows[2].add(towers[4]);
        rows[3] = new ArrayList<>();
        rows[3].add(towers[1]);
        rows[3].add(towers[2]);
        rows[3].add(towers[3]);
        rows[3].add(towers[4]);
        rows[4] = new ArrayList<>();
        rows[4].add(towers[1]);
        rows[4].add(towers[2]);
        int blocks = 0;
        // In a configured game, put blockedTowerSpaces BLOCK counters on random empty slots,
        // retrying whenever a pick lands on an occupied one.
        if (setup.gameType) {
            blocks = setup.blockedTowerSpaces;
            while (blocks > 0) {
                int selectedTower = random.nextInt(5);
                // The slot index is bounded by the chosen tower's height, so it always falls
                // inside that tower's counters array.
                int selectedTowerCounter = random.nextInt(towers[selectedTower].height);
                if (towers[selectedTower].counters[selectedTowerCounter] == null) {
                    towers[selectedTower].counters[selectedTowerCounter] = COUNTER_BLOCK;
                    blocks--;
                }
            }
        }

        // Base pile of 2 remove, 3 stop, 6 continuation and 8 ordinary counters, 19 in all before
        // the special ones.
        drawPileYellow = new ArrayList<>();
        addTimes(YELLOW, REMOVE, drawPileYellow, 2);
        addTimes(YELLOW, STOP, drawPileYellow, 3);
        addTimes(YELLOW, CONTINUATION, drawPileYellow, 6);
        addTimes(YELLOW, ORDINARY, drawPileYellow, 8);
        // Both colours always get the special counters when gameType is false, and only with their
        // own flags set otherwise; each pile holds 22 counters either way.
        if (!setup.gameType || setup.bonusCountersYellow) {
            drawPileYellow.add(new BonusCounter(YELLOW));
            drawPileYellow.add(new BonusCounter(YELLOW));
        } else {
            addTimes(YELLOW, ORDINARY, drawPileYellow, 2);
        }
        if (!setup.gameType || setup.removeAndContCounterYellow) {
            drawPileYellow.add(new Counter(YELLOW, REMOVE_CONTINUATION));
        } else {
            addTimes(YELLOW, REMOVE, drawPileYellow, 1);
        }
        Collections.shuffle(drawPileYellow);
        checkCounters(PlayerEnum.YELLOW);

        drawPileGreen = new ArrayList<>();
        addTimes(GREEN, REMOVE, drawPileGreen, 2);
        addTimes(GREEN, STOP, drawPileGreen, 3);
        addTimes(GREEN, CONTINUATION, drawPileGreen, 6);
        addTimes(GREEN, ORDINARY, drawPileGreen, 8);
        if (!setup.gameType || setup.bonusCountersGreen) {
            drawPileGreen.add(new BonusCounter(GREEN));
            drawPileGreen.add(new BonusCounter(GREEN));
        } else {
            addTimes(GREEN, ORDINARY, drawPileGreen, 2);
        }
        if (!setup.gameType || setup.removeAndContCounterGreen) {
            drawPileGreen.add(new Counter(GREEN, REMOVE_CONTINUATION));
        } else {
            addTimes(GREEN, REMOVE, drawPileGreen, 1);
        }
        Collections.shuffle(drawPileGreen);
        checkCounters(PlayerEnum.GREEN);
    }

    private void addTimes(PlayerEnum player, CounterTypeEnum type, List<Counter> drawPile, int i) {
        for (int count = 0; count < i; count++) {
            drawPile.add(new Counter(player, type));
        }
    }

    /**
     * Only positions 0 and 1 are offered; any other position, or one past the end of the pile,
     * yields a new NONE counter, which canBePlayed rejects.
     */
    public Counter getYellowCounter(int position) {
        if (hasPosition(drawPileYellow, position)) {
            return drawPileYellow.get(position);
        }
        return new Counter(YELLOW, NONE);
    }

    public Counter getGreenCounter(int position) {
        if (hasPosition(drawPileGreen, position)) {
            return drawPileGreen.get(position);
        }
        return new Counter(GREEN, NONE);
    }

    private boolean hasPosition(List<Counter> drawPile, int position) {
        // True for position 0 or 1 when the pile holds at least position + 1 counters; e.g. a pile
        // of one counter accepts only 0.
        return (position + 1 <= drawPile.size() && position <= 1);
    }

    /**
     * Drops the offered counter at position from the current player's pile, reshuffles that pile
     * if needed, then passes the turn unless Counter.repeatTurn returns true for the counter.
     */
    public void nextTurn(Counter counter, int position) {
        if (playerOnTurn == YELLOW && hasPosition(drawPileYellow, position))
            drawPileYellow.remove(position);
        else if (hasPosition(drawPileGreen, position)) {
            drawPileGreen.remove(position);
        }

        // Runs for the player who just played, before the turn changes, so that their next pair of
        // offered counters is playable.
        if (!isEnd())
            checkCounters(playerOnTurn);

        if (counter != null && !Counter.repeatTurn(counter)) {
            playerOnTurn = PlayerEnum.getOtherPlayer(playerOnTurn);
            // A player whose pile is empty is skipped, so the turn goes back to the other player.
            if ((playerOnTurn == YELLOW && drawPileYellow.isEmpty())
                    || (playerOnTurn == GREEN && drawPileGreen.isEmpty())) {
                playerOnTurn = PlayerEnum.getOtherPlayer(playerOnTurn);
            }
        }
        // Compared with the counter's owner, not with whoever held the turn before the call.
        if (counter.player == playerOnTurn)
            playerChanged = false;
        else playerChanged = true;
    }

    // Reshuffles the pile (keeping the first counter) until one of the two offered counters is
    // playable; it stops when no counter below those two can be played, as no shuffle helps then
    private void checkCounters(PlayerEnum player) {
        List<Counter> drawPile = player == YELLOW ? drawPileYellow : drawPileGreen;
        // With fewer than two counters there is no second offer to read, so the pile is left as it
        // is.
        if (drawPile.size() < 2) return;

        for (int t = 0; t < towers.length; t++) {
            if (towers[t].canPerform(player, drawPile.get(0)) || towers[t].canPerform(player, drawPile.get(1)))
                return;
        }
        boolean playableLater = false;
        for (Counter counter : drawPile.subList(2, drawPile.size()))
            for (Tower tower : towers)
                playableLater |= tower.canPerform(player, counter);
        if (!playableLater) return;
        // Shuffling the subList view reorders the pile itself from index 1, so the first offered
        // counter stays in place; the recursion repeats until one of the earlier checks returns.
        Collections.shuffle(drawPile.subList(1, drawPile.size()));
        checkCounters(player);
    }

    public Counter getSelectedCounter(int position) {
        // position picks from the pile of the player on turn.
        return playerOnTurn == PlayerEnum.YELLOW ? getYellowCounter(position) : getGreenCounter(position);
    }

    public List<Tower> getPossibleTowers(Counter counter) {
        List<Tower> list = new ArrayList<>();
        for (int i = 0; i < towers.length; i++) {
            if (towers[i].canPerform(playerOnTurn, counter)) {
                list.add(towers[i]);
            }
        }
        return list;
    }

    public boolean canBePlayed(Counter counter) {
        // STOP is always accepted, even when no tower could take any counter.
        if (counter.type == STOP) return true;

        List<Tower> towers = getPossibleTowers(counter);
        // canPerform returns true for NONE on every tower, so the list is never empty for it; the
        // explicit NONE test is what rejects the placeholder from getYellowCounter or
        // getGreenCounter.
        if (towers.isEmpty() || counter.type.equals(NONE)) return false;

        return true;
    }

    /**
     * The game ends when every slot is occupied, blocks included, or when both piles are empty.
     */
    public boolean isEnd() {
        if ((towers[0].isFull()
                && towers[1].isFull()
                && towers[2].isFull()
                && towers[3].isFull()
                && towers[4].isFull())
                || (drawPileGreen.isEmpty() && drawPileYellow.isEmpty())) {
            return true;
        }
        return false;
    }

    public int[] getFinalScore() {
        // Computed once, so later changes to the towers do not alter the returned array.
        if (finalScore == null)
            finalScore = countPoints();
        return finalScore;
    }

    /**
     * Returns {yellow, green}, each the sum of that colour's points from full towers plus its
     * row-majority points.
     */
    public int[] countPoints() {
        int x = 0;
        int y = 0;
        for (int t = 0; t < towers.length; t++) {
            x += playerPointsForTower(YELLOW, towers[t]);
            y += playerPointsForTower(GREEN, towers[t]);
        }
        for (int r = 0; r < rows.length; r++) {
            int[] rowPoints = countPointsForRow(r);
            x += rowPoints[0];
            y += rowPoints[1];
        }
        return new int[]{x, y};
    }

    private int playerPointsForTower(PlayerEnum player, Tower tower) {
        // Only a full tower scores: its top non-block counter decides the owner, who gets
        // tower.points doubled once for each of the owner's vertical bonus counters in it; e.g.
        // tower 2 (7 points) topped by yellow with two yellow vertical bonuses gives 7 × 2 × 2 =
        // 28.
        if (tower.isFull()) {
            Counter counter = tower.getTopCounter();
            // A full tower holding only blocks has no top counter and pays nobody.
            if (counter == null) return 0;
            // A non-owner starts at 0, so their own bonus counters double nothing.
            int points = counter.player == player ? tower.points : 0;
            // A full tower has no empty slot, and blocks have no player, so only the player's own
            // counters reach the bonus test.
            for (Counter c : tower.counters) {
                if (c.player == player && c.type == BONUS) {
                    if (((BonusCounter) c).rotation == RotationEnum.VERTICAL) {
                        points *= 2;
                    }
                }
            }
            return points;
        }
        return 0;
    }

    /**
     * Pays POINTS_ROW[row] to the colour with more counters in the row, doubled once per
     * horizontal bonus counter of that colour; a tie pays nobody, and blocks count for neither
     * side.
     */
    private int[] countPointsForRow(int row) {
        int x = 0;
        int y = 0;
        int xBonus = 1;
        int yBonus = 1;
        int rowPoints[] = new int[2];
        for (Tower tower : rows[row]) {
            // If any tower in the row has no counter at this slot, the whole row pays nothing yet;
            // a block does fill a slot.
            if (!tower.isCounterInRow(row)) {
                return rowPoints;
            }
            Counter counter = tower.counters[row];
            if (counter.player == PlayerEnum.YELLOW) {
                x++;
                if (counter.type == BONUS && ((BonusCounter) counter).rotation == RotationEnum.HORIZONTAL) {
                    xBonus *= 2;
                }
            } else if (counter.player == PlayerEnum.GREEN) {
                y++;
                if (counter.type == BONUS && ((BonusCounter) counter).rotation == RotationEnum.HORIZONTAL) {
                    yBonus *= 2;
                }
            }
        }
        // E.g. row 3 (4 points) holding yellow, a yellow horizontal bonus, green and a block gives
        // x = 2 and y = 1, so yellow gets 4 × 2 = 8.
        if (x > y)
            rowPoints[0] = POINTS_ROW[row] * xBonus;
        else if (x < y) {
            rowPoints[1] = POINTS_ROW[row] * yBonus;
        }
        return rowPoints;
    }

}
