/*
 * Chooses a move for one player from the root children of a search tree built by GameLoop.
 * returnBetterState is the pairwise rule that getBestNextMove folds over a node's children, and
 * chooseBestMove adds checks on top: a clearly strong move, a safer move when the opponent would
 * gain much, a worthwhile continuation chain, or a stop counter. Children are sorted by descending
 * quality first, so on a full tie the earlier, higher-quality node is kept.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.Collections;
import java.util.Comparator;

public class PlayStates
{
    GameTreeNode rootState;


    public PlayStates(GameTreeNode rootState)
    {
        this.rootState = rootState;
    }

    /**
     * Ignores states played by someone else; the first own state wins against null or the empty
     * root. After that a risky remove is rejected, higher quality wins, and ties go through the
     * checks below in order.
     */
    private GameTreeNode returnBetterState(GameTreeNode state,
            GameTreeNode bestState, Players player)
    {
        if (!state.lastPlayed.player.equals(player))
            return bestState;
        if (bestState == null)
            return state;
        if (bestState.lastPlayed == null)
            return state;
        int stateQuality = state.quality();
        int bestQuality = bestState.quality();

        // Checked before quality, so such a remove loses even when it scores higher; if both are
        // of this kind the earlier choice is kept.
        if (opponentCanPlaceBonus(state))
            return bestState;

        if (opponentCanPlaceBonus(bestState))
            return state;

        if (stateQuality > bestQuality)
            return state;

        // Between two equally scored removes, the one leaving fewer opponent bonus counters on its
        // board is preferred.
        if (bestQuality == stateQuality &&
                bestState.lastPlayed.counter.remove &&
                state.lastPlayed.counter.remove)
        {
            Players opponent = Turns.otherPlayer(bestState.lastPlayed.player);
            int bestOpponentBonuses = countOpponentBonuses(bestState.player.board, 
                    opponent);
            int stateOpponentBonuses = countOpponentBonuses(state.player.board, 
                    opponent);
            if (bestOpponentBonuses > stateOpponentBonuses)
                return state;
        }

        // On a tie a horizontal bonus is preferred over a vertical one already chosen.
        if (bestQuality == stateQuality &&
                bestState.lastPlayed.counter.bonusCounterVertical &&
                state.lastPlayed.counter.bonusCounterHorizontal)
            return state;

        // Looks one ply deeper: the candidate whose opponent's best reply scores lower is kept;
        // with no reply the score is Integer.MIN_VALUE, so a move leaving the opponent nothing
        // wins this test.
        if (bestQuality == stateQuality && GameTreeNode.quality(
                getBestNextMove(Turns.otherPlayer(player), state)) > 
                GameTreeNode.quality(
                        getBestNextMove(Turns.otherPlayer(player), 
                        bestState)))
            return bestState;

        if (bestQuality == stateQuality && GameTreeNode.quality(
                getBestNextMove(Turns.otherPlayer(player), state)) < 
                GameTreeNode.quality(
                        getBestNextMove(Turns.otherPlayer(player), 
                        bestState)))
            return state;

        // Next, covering one's own counter beats covering an opponent's, then the counter of lower
        // worth is preferred, so a plain counter comes before a continuation or bonus.
        if (bestQuality == stateQuality)
        {
            if (coverValue(bestState) < coverValue(state))
                return state;
        }

        if (bestQuality == stateQuality)
        {
            if (worth(bestState.lastPlayed.counter) 
                    > worth(state.lastPlayed.counter))
                return state;
        }
        return bestState;
    }

    /**
     * True for a remove whose tower is one short of full afterwards when some child of the state
     * is an opponent's bonus placement.
     */
    private boolean opponentCanPlaceBonus(GameTreeNode state)
    {
        return state.lastPlayed.counter.remove 
               && isNextToLastInTower(state) 
               && opponentCanPlayBonus(state,
                Turns.otherPlayer(state.lastPlayed.player)); 
    }

    private boolean opponentCanPlayBonus(GameTreeNode state, Players opponent)
    {
        for (GameTreeNode next : state.nextStates)
        {
            if (next.lastPlayed.player.equals(opponent))
                if (next.lastPlayed.counter.bonusCounterHorizontal ||
                        next.lastPlayed.counter.bonusCounterVertical)
                    return true;
        }
        return false;
    }

    private boolean isNextToLastInTower(GameTreeNode state)
    {
        if (state == null)
            return false;
        MyTower tower = state.player.board.towers
                [state.lastPlayed.tower];
        return tower.capacity == tower.currentCapacity + 1;
    }

    private int countOpponentBonuses(TheBoard board, Players opponent)
    {
        int count = 0;
        for (MyTower tower : board.towers)
        {
            for (CCounter counter : tower.counters.values())
            {
                if (counter.player.equals(opponent) && 
                    (counter.bonusCounterHorizontal ||
                        counter.bonusCounterVertical))
                    count++;
            }
        }

        return count;
    }

    private int worth(CCounter counter)
    {
        if (counter.bonusCounterVertical || counter.bonusCounterHorizontal)
            return 2;
        if (counter.continuation || counter.removeAndContinue)
            return 1;
        return 0;
    }

    /**
     * Scores the counter just below the new top: 1, or 2 for a bonus, negated when it belongs to
     * the other side; e.g. covering an opponent's bonus gives -2, and height 1 or less gives 0.
     */
    private int coverValue(GameTreeNode state)
    {
        if (state.player.gameState.board.towers[
                state.lastPlayed.tower].currentCapacity <= 1)
            return 0;
        MyTower tower = state.player.gameState.board.towers[state.lastPlayed.tower];
        CCounter coveredCounter = tower.counters.get(tower.currentCapacity - 1);
        int worth = 1;

        if (coveredCounter.bonusCounterHorizontal || coveredCounter.bonusCounterVertical)
            worth = 2;

        if (!coveredCounter.player.equals(state.lastPlayed.player))
            worth *= -1;
        return worth;
    }

    /**
     * The earliest check that applies returns: a really good move, then a good continuation chain,
     * then a stop counter, else the best move, which is first swapped for the move giving the
     * opponent least gain when that gain exceeds 3. opponentImprovement stays the original best
     * move's value, and the stop counter is taken only if its own opponent gain is under 4 above
     * that.
     */
    public GameTreeNode chooseBestMove(Players player)
    {
        sortNodes(rootState);
        GameTreeNode bestState = getBestNextMove(player, rootState);
        int opponentImprovement = opponentImprovementNextMove(bestState);
        if (isReallyGoodMove(bestState, player))
            return bestState;

        if (opponentImprovement > 3)
        {
            GameTreeNode randomState = getSomeNextMove(player);
            if (randomState != null)
                bestState = randomState;
        }

        for (GameTreeNode nextNode : rootState.nextStates)
        {
            if (isContinuation(nextNode, player))
            {
                if (isGoodContinuationMove(nextNode, 
                        nextNode.lastPlayed.estimate))
                    return nextNode;
            }
        }

        if (hasStopCounter())
        {
            GameTreeNode stopCounter = getStopCounter();
            if (isStopCounterWorthIt(stopCounter, bestState) && 
                (opponentImprovementNextMove(stopCounter) - opponentImprovement) < 4)
                return stopCounter;
        }
        return bestState;
    }

    private void sortNodes(GameTreeNode node)
    {
        Collections.sort(node.nextStates, cmp);
    }

    /**
     * The stop counter may score at most 2 below the best move; e.g. best 5 and stop 3 gives 2,
     * which passes.
     */
    private boolean isStopCounterWorthIt(GameTreeNode stopState, 
            GameTreeNode bestNextMove)
    {
        
        int shouldBePoints = bestNextMove.quality();
        int isPoints = stopState.quality();
        return shouldBePoints - isPoints < 3;
    }




    /**
     * Measures how much the opponent's best reply gains against the spread among root moves; e.g.
     * best estimate 10, worst root estimate 6, reply estimate 9 and opponent estimate 3 after the
     * move give 6 - 4 = 2. No move or no reply gives 0.
     */
    private int opponentImprovementNextMove(GameTreeNode bestState)
    {
        if (bestState == null)
            return 0;
        GameTreeNode opponentState = getBestNextMove(
                Turns.otherPlayer(bestState.lastPlayed.player), 
                bestState);
        if (opponentState != null)
        {
            int worstResult = getWorstNextMove().lastPlayed.estimate;
            int bestResult = bestState.lastPlayed.estimate;
            // Point difference without opponent counters
            int bestDifference = bestResult - worstResult;
            // Point difference with opponent counters
            int opponentDifference = 
                opponentState.lastPlayed.estimate - 
                bestState.lastPlayed.estimateOpponent;
            return opponentDifference - bestDifference;
        }
        return 0;
    }

    /**
     * Null results when no child was played by player.
     */
    private GameTreeNode getBestNextMove(Players player, 
            GameTreeNode currentState)
    {
        GameTreeNode bestState = null;
        for (GameTreeNode state : currentState.nextStates)
        {
            bestState = returnBetterState(state, bestState, player);
        }
        return bestState;
    }

    /**
     * Picks the root child with the smallest opponent gain; the first minimum is kept, except that
     * a horizontal bonus replaces a vertical bonus already chosen at the same value.
     */
    private GameTreeNode getSomeNextMove(Players player)
    {
        GameTreeNode chosenNextState = null;
        int minOpponentImprovement = Integer.MAX_VALUE;
        for (GameTreeNode state : rootState.nextStates)
        {
            int improvement = opponentImprovementNextMove(state);
            if (minOpponentImprovement == improvement &&
                state.lastPlayed.counter.bonusCounterHorizontal &&
                chosenNextState != null &&
                chosenNextState.lastPlayed.counter.bonusCounterVertical)
                chosenNextState = state;
            if (minOpponentImprovement > improvement)
            {
                minOpponentImprovement = improvement;
                chosenNextState = state;
            }
        }
        return chosenNextState;
    }

    /**
     * Really good means beating a reference by at least 4: the worst root move for a root child,
     * otherwise its parent; e.g. quality 6 against worst 1 passes. Continuations never count.
     */
    private boolean isReallyGoodMove(GameTreeNode bestState, Players player)
    {
        if (bestState == null || bestState.lastPlayed == null)
            return false;
        if (isContinuation(bestState, player)) 
            return false;
        int stateQuality = bestState.quality();
        if (bestState.previousState == null ||
                bestState.previousState.lastPlayed == null)
        {
            if (stateQuality - getWorstNextMove().quality() < 4)
                    return false;
        }
        else 
            if (bestState.quality() - 
                    bestState.previousState.quality() < 4)
            return false;
        return true;
    }

    /**
     * Lowest-quality root child, the first one on ties; null when the root has no children.
     */
    private GameTreeNode getWorstNextMove()
    {
        int minQuality = Integer.MAX_VALUE;
        GameTreeNode minNode = null;
        for (GameTreeNode state : rootState.nextStates)
        {
            int quality = state.quality();
            if (minQuality > quality)
            {
                minQuality = quality;
                minNode = state;
            }
        }
        return minNode;
    }

    private boolean isContinuation(GameTreeNode node, Players player)
    {
        return (node.lastPlayed.counter.removeAndContinue || 
                node.lastPlayed.counter.continuation) &&
               node.lastPlayed.player.equals(player);
               
    }

    /**
     * Follows the first continuation child in sorted order down the chain; at its end it takes the
     * mover's best other child, or the node itself, and passes when that estimate beats
     * oldEstimate by more than 3, e.g. 5 to 9 but not 5 to 8.
     */
    private boolean isGoodContinuationMove(GameTreeNode node, int oldEstimate)
    {
        sortNodes(node);
        GameTreeNode bestNextState = null;
        for (GameTreeNode nextNode : node.nextStates)
        {
            if (nextNode.lastPlayed.counter.removeAndContinue || 
                nextNode.lastPlayed.counter.continuation)
                return isGoodContinuationMove(nextNode, oldEstimate);
            else
                bestNextState = returnBetterState(nextNode, bestNextState, 
                        node.lastPlayed.player);
        }
        if (bestNextState == null)
            bestNextState = node;
        int newEstimate = bestNextState.lastPlayed.estimate;
        if (newEstimate - oldEstimate > 3)
            return true;
        return false;
    }

    @SuppressWarnings("unused")
    private GameTreeNode proposeGoodContinuationMove(GameTreeNode node)
    {
        int maxQuality = Integer.MIN_VALUE;
        GameTreeNode bestState = null;
        for (GameTreeNode nextNode : node.nextStates)
        {
            if (nextNode.lastPlayed.counter.removeAndContinue || 
                    nextNode.lastPlayed.counter.continuation)
            {
                GameTreeNode newState = proposeGoodContinuationMove(nextNode);
                if (newState.quality() > maxQuality)
                {
                    maxQuality = newState.quality();
                    bestState = newState;
                }
            }
        }
        if (bestState == null)
            return node;
        return bestState;
    }

    /**
     * Within chooseBestMove the list is already sorted, so this is the highest-scoring stop move.
     */
    private GameTreeNode getStopCounter()
    {
        for (GameTreeNode node : rootState.nextStates)
        {
            if (node.lastPlayed.counter.stop)
                return node;
        }
        return null;
    }

    public boolean hasStopCounter()
    {
        return getStopCounter() != null;
    }
    /**
     * Orders nodes by descending quality.
     */
    Comparator<GameTreeNode> cmp = new Comparator<GameTreeNode>()
    {
        public int compare(GameTreeNode o1, GameTreeNode o2)
        {
            if (o1.quality() < o2.quality())
                return 1;
            else if (o1.quality() > o2.quality())
                return -1;
            else
                return 0;
        }
    };

}
