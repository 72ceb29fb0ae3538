/*
 * Heuristic opponent for the green side. chooseNextCounter scores each of the two green counters
 * with evaluateNextCounter, scales each score by a random factor in [0.9, 1.0), and returns the
 * index of the higher one, or -1 when neither can be played. chooseNextLocation then picks a tower
 * by counter type, using point tables from countBasicPoints or rule-based searches over towers and
 * rows, and falls back to a random legal tower. After ten counters, countersPlayedCount makes play
 * greedier: empty-top towers are weighted fully, and the second-from-top slot is always valued for
 * continuation counters.
 */
package org.fenbelia.studios.castlebuilders.ai;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.fenbelia.studios.castlebuilders.model.BonusCounter;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.CounterTypeEnum;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.fenbelia.studios.castlebuilders.model.RotationEnum;
import org.fenbelia.studios.castlebuilders.model.Tower;

public class Normal2OpponentAI extends OpponentAI {

	/**
	 * Serves as both the width of the random score scaling and the chance that a remove counter
	 * also targets any yellow top.
	 */
	private static final float RANDOMIZE_VALUE = 0.1f;

	private Random random = new Random();
	/**
	 * Counts calls to chooseNextCounter, including calls that return -1, not counters actually
	 * placed.
	 */
	private int countersPlayedCount = 0;

	private boolean logEnabled = false;

	@Override
	public int chooseNextCounter() {

		countersPlayedCount++;

		Counter counter0 = gameState.getGreenCounter(0);
		Counter counter1 = gameState.getGreenCounter(1);

		boolean playable0 = gameState.canBePlayed(counter0);
		boolean playable1 = gameState.canBePlayed(counter1);

		if (!playable0 && !playable1)
			return -1;

		// An unplayable counter keeps 0. Evaluations start at 10 and only grow, and scaling keeps
		// them at 9 or above, so a playable counter always wins over an unplayable one.
		float value0 = 0;
		float value1 = 0;
		if (playable0)
			value0 = randomize(evaluateNextCounter(counter0));
		if (playable1)
			value1 = randomize(evaluateNextCounter(counter1));

		if (logEnabled) {
			System.out.print("Counter0: " + counter0.type.name() + "=" + value0);
			System.out.println(", Counter1: " + counter1.type.name() + "=" + value1);
		}

		// Ties go to counter 0.
		return value0 >= value1 ? 0 : 1;
	}

	private float randomize(float value) {
		// Example: value 12 with nextFloat 0.5 gives 12 * (0.9 + 0.05) = 11.4.
		return value * (1 - RANDOMIZE_VALUE + random.nextFloat() * RANDOMIZE_VALUE);
	}

	private float evaluateNextCounter(Counter counter) {
		// Base score 10, raised for each tower or row feature that suits this counter type.
		float value = 10;
		switch (counter.type) {
		// Adds 1 per tower with only its top slot free, and 1 per non-full tower topped by a green
		// bonus.
		case ORDINARY:
			Tower tower;
			for (int i = 0; i < gameState.towers.length; i++) {
				tower = gameState.towers[i];
				if (isTopOfTowerEmpty(tower))
					value++;
				if (!tower.isFull() && isCurrentTopOfTowerSpecificCounterType(tower, PlayerEnum.GREEN, CounterTypeEnum.BONUS))
					value++;
			}

			break;
		// Same as ORDINARY, plus 1 per non-full tower with exactly two slots left.
		case CONTINUATION:
			for (int i = 0; i < gameState.towers.length; i++) {
				tower = gameState.towers[i];
				if (isTopOfTowerEmpty(tower))
					value++;
				if (!tower.isFull() && isCurrentTopOfTowerSpecificCounterType(tower, PlayerEnum.GREEN, CounterTypeEnum.BONUS))
					value++;
				if (!tower.isFull() && isPlaceFromTopOfTowerEmpty(tower, 2))
					value++;
			}

			break;
		// Adds 1 per tower with only its top slot free, and 1 per row where green is not behind
		// and holds no green bonus yet.
		case BONUS:
			for (int i = 0; i < gameState.towers.length; i++) {
				if (isTopOfTowerEmpty(gameState.towers[i]))
					value++;
			}

			for (int i = 0; i < gameState.rows.length; i++) {
				if (isRowPossible(gameState.rows[i], i, false)
						&& !rowContainsCounter(gameState.rows[i], i, PlayerEnum.GREEN, CounterTypeEnum.BONUS))
					value++;
			}

			break;
		// Adds 10 per tower topped by a yellow bonus and 1 per yellow-topped tower. A yellow bonus
		// top scores 11 unless exactly one slot is left above it, because isTopOfTowerPlayer
		// rejects that case.
		case REMOVE:
			value = 10;
			for (int i = 0; i < gameState.towers.length; i++) {
				tower = gameState.towers[i];
				if (isCurrentTopOfTowerSpecificCounterType(tower, PlayerEnum.YELLOW, CounterTypeEnum.BONUS))
					value = value + 10;
				if (isTopOfTowerPlayer(tower, PlayerEnum.YELLOW))
					value++;
			}

			break;
		// Scored exactly as REMOVE.
		case REMOVE_CONTINUATION:
			value = 10;
			for (int i = 0; i < gameState.towers.length; i++) {
				tower = gameState.towers[i];
				if (isCurrentTopOfTowerSpecificCounterType(tower, PlayerEnum.YELLOW, CounterTypeEnum.BONUS))
					value = value + 10;
				if (isTopOfTowerPlayer(tower, PlayerEnum.YELLOW))
					value++;
			}

			break;
		default:
			break;
		}
		return value;
	}

	@Override
	public Tower chooseNextLocation(Counter counter) {
		// Legal towers for this counter, used by the bonus and remove branches and by the random
		// fallback.
		List<Tower> possibleTowers = gameState.getPossibleTowers(counter);
		Tower tower;

		switch (counter.type) {
		case ORDINARY:
			// Tower with the highest strictly positive score; null sends control to the random
			// fallback.
			tower = getBiggestPointGainTower(countBasicPoints(counter));
			if (tower != null)
				return tower;

			break;
		case CONTINUATION:
			// Before the eleventh counter there is a 40% chance to value the second-from-top slot;
			// 1.1 makes randomizeLocation always pass.
			float secondFromTopChance = 0.4f;
			if (countersPlayedCount>10){
				secondFromTopChance = 1.1f;
			}
			int[] points = countBasicPoints(counter);
			// Adds tower points minus 2 where exactly two slots remain, e.g. a 5-point tower gains
			// 3.
			if (randomizeLocation(secondFromTopChance))
				for (int i = 0; i < gameState.towers.length; i++)
					if (isPlaceFromTopOfTowerEmpty(gameState.towers[i], 2))
						points[i] = points[i] + (gameState.towers[i].points - 2);
			tower = getBiggestPointGainTower(points);
			if (tower != null)
				return tower;

			break;
		case BONUS:
			// first look for a row that is almost complete and play the counter
			// in that field
			for (int i = 0; i < gameState.rows.length; i++) {
				// A row qualifies when exactly one of its towers lacks a counter at that height
				// and green is not behind there.
				tower = getLastEmptyTowerInRow(gameState.rows[i], i);
				if (tower != null && isRowPossible(gameState.rows[i], i, false))
					return tower;
			}

			// try to play vertical on a tower that has only its top place left
			boolean anyTop = false;
			Tower maxPointTower = null;
			// Among legal towers with only the top slot free, keeps the last one in list order
			// whose points are not negative.
			for (Tower it : possibleTowers) {
				if (isTopOfTowerEmpty(it)) {
					anyTop = true;
					if (it.points >= 0)
						maxPointTower = it;
				}
			}
			// Rotation is written onto the passed counter only in this branch; the other bonus
			// paths leave it unchanged.
			if (anyTop) {
				((BonusCounter) counter).rotation = RotationEnum.VERTICAL;
				return maxPointTower;
			}

			// place bonus in a random row that is possible (player can win it)
			for (int i = 0; i < gameState.rows.length; i++) {
				// Rows are tried in index order. Within a row, the tower is drawn at random from
				// the legal towers whose slot at that height is empty.
				if (isRowPossible(gameState.rows[i], i, false)
						&& !rowContainsCounter(gameState.rows[i], i, PlayerEnum.GREEN, CounterTypeEnum.BONUS)) {
					List<Tower> possibleTowersRow = getPossibleRowTowers(possibleTowers, i);
					if (possibleTowersRow.size() != 0)
						return possibleTowersRow.get(random.nextInt(possibleTowersRow.size()));
				}
			}

			break;
		case REMOVE:
			// first check if any other player has put bonus counter on top of
			// any tower
			// if yes get rid of it
			boolean any = false;
			maxPointTower = null;
			// Yellow bonus tops come first; plain yellow tops are only targeted when the 10%
			// randomizeLocation draw passes.
			for (Tower it : possibleTowers) {
				if (isCurrentTopOfTowerSpecificCounterType(it, PlayerEnum.YELLOW, CounterTypeEnum.BONUS)) {
					any = true;
					if (it.points >= 0)
						maxPointTower = it;
				}
			}
			if (any)
				return maxPointTower;

			// we'll randomly also sometimes remove any top of the tower
			if (randomizeLocation()) {
				any = false;
				maxPointTower = null;
				for (Tower it : possibleTowers) {
					if (isTopOfTowerPlayer(it, PlayerEnum.YELLOW)) {
						any = true;
						if (it.points >= 0)
							maxPointTower = it;
					}
				}
				if (any)
					return maxPointTower;
			}

			break;
		case REMOVE_CONTINUATION:
			// first check if any other player has put bonus counter on top of
			// any tower
			// if yes get rid of it
			any = false;
			maxPointTower = null;
			for (Tower it : possibleTowers) {
				if (isCurrentTopOfTowerSpecificCounterType(it, PlayerEnum.YELLOW, CounterTypeEnum.BONUS)) {
					any = true;
					if (it.points >= 0)
						maxPointTower = it;
				}
			}
			if (any)
				return maxPointTower;

			// Unlike REMOVE, any yellow top is targeted here without the random gate.
			any = false;
			maxPointTower = null;
			for (Tower it : possibleTowers) {
				if (isTopOfTowerPlayer(it, PlayerEnum.YELLOW)) {
					any = true;
					if (it.points >= 0)
						maxPointTower = it;
				}
			}
			if (any)
				return maxPointTower;
			break;
		default:
			break;
		}
		// Returns null when possibleTowers is empty.
		return getRandomTower(possibleTowers);
	}

	private boolean randomizeLocation() {
		return randomizeLocation(RANDOMIZE_VALUE);
	}

	private boolean randomizeLocation(float randomizeValue) {
		// True with probability randomizeValue; any value above 1 always passes.
		if (random.nextFloat() < randomizeValue)
			return true;
		return false;
	}

	private Tower getRandomTower(List<Tower> towers) {
		if (towers.size() > 0)
			return towers.get(random.nextInt(towers.size()));
		return null;
	}

	/**
	 * max starts at 0, so only positive scores count; ties keep the lowest index.
	 */
	private Tower getBiggestPointGainTower(int[] points) {
		int max = 0;
		int index = -1;
		for (int i = 0; i < points.length; i++) {
			if (points[i] > max) {
				index = i;
				max = points[i];
			}
		}

		if (index >= 0)
			return gameState.towers[index];
		return null;
	}

	/**
	 * Builds a five-slot score table read both by loop index and by tower.position, so the two
	 * must agree. Unplayable towers start at -100, which outweighs the bonuses added below.
	 */
	private int[] countBasicPoints(Counter counter) {
		int[] points = new int[5];

		// first check if counter is playable at all
		for (int i = 0; i < gameState.towers.length; i++) {
			if (!gameState.towers[i].canPerform(gameState.playerOnTurn, counter))
				points[i] = -100;
		}

		// Example: a 7-point tower with only its top free adds floor(7/4) = 1 early on and 7 after
		// ten counters.
		int emptyTowerDivisor = 4;
		if (countersPlayedCount > 10)
			emptyTowerDivisor = 1;

		// add counter for filling empty tower - divided by emptyTowerDivisor
		// we use floor - points below the divisor give nothing
		for (int i = 0; i < gameState.towers.length; i++) {
			if (isTopOfTowerEmpty(gameState.towers[i]))
				points[i] = points[i] + (int) Math.floor((double) gameState.towers[i].points / emptyTowerDivisor);

			// A horizontal green bonus on top adds the tower's points when the row at the next
			// slot is still winnable under the stricter two-argument isRowPossible.
			if (isCurrentTopOfTowerBonusCounter(gameState.towers[i], PlayerEnum.GREEN, RotationEnum.HORIZONTAL)) {
				int nextPos = gameState.towers[i].countCounters();
				if (nextPos >= 0 && nextPos <= 4 && isRowPossible(gameState.rows[nextPos], nextPos))
					points[i] = points[i] + gameState.towers[i].points;
			}
		}

		// add counters for possible rows (1/4 points for each field)
		for (int i = 0; i < gameState.rows.length; i++) {
			// A row with one empty tower where green lacks a majority gives that tower the row's
			// full points. Otherwise, a winnable row gives each empty slot a floored quarter of
			// them.
			Tower tower = getLastEmptyTowerInRow(gameState.rows[i], i);
			if (tower != null && !hasMajorityInRow(gameState.rows[i], i))
				points[tower.position] = points[tower.position] + GameState.POINTS_ROW[i];
			else if (isRowPossible(gameState.rows[i], i)) {
				for (Tower t : gameState.rows[i]) {
					if (isPositionOfTowerEmpty(t, i))
						points[t.position] = points[t.position] + (int) Math.floor((double) GameState.POINTS_ROW[i] / 4);
				}
			}
		}

		return points;
	}

	private boolean rowContainsCounter(List<Tower> row, int position, PlayerEnum player, CounterTypeEnum counterType) {
		for (Tower t : row) {
			if (t.isCounterInRow(position) && t.counters[position].player == player
					&& t.counters[position].type == counterType)
				return true;
		}
		return false;
	}

	/**
	 * Returns null both when no tower is empty at this height and when two or more are.
	 */
	private Tower getLastEmptyTowerInRow(List<Tower> row, int position) {
		Tower result = null;
		for (Tower t : row) {
			if (!t.isCounterInRow(position)) {
				// check if we already found another empty tower in row
				// if yes it means there are at least two towers that are empty
				if (result != null)
					return null;
				result = t;
			}
		}

		return result;
	}

	private boolean hasMajorityInRow(List<Tower> row, int position) {
		// Example: ceil(5/2.0) = 3 and ceil(4/2.0) = 2.
		int majority = (int) Math.ceil(row.size() / 2.0);
		int counter = 0;
		for (Tower t : row) {
			if (t.isCounterInRow(position)) {
				if (t.counters[position].player == PlayerEnum.GREEN)
					counter++;
			}
		}
		if (counter >= majority)
			return true;
		else
			return false;
	}

	private boolean isTopOfTowerEmpty(Tower tower) {
		return isPlaceFromTopOfTowerEmpty(tower, 1);
	}

	private boolean isPlaceFromTopOfTowerEmpty(Tower tower, int fromTop) {
		// fromTop counts free slots: 1 means exactly one slot left, and 2 means two.
		return (tower.countCounters() + fromTop) == tower.height;
	}

	private boolean isTopOfTowerPlayer(Tower tower, PlayerEnum player) {
		// A tower with exactly one slot left counts as not player-topped, whatever lies below it.
		if (tower.isEmpty() || isTopOfTowerEmpty(tower))
			return false;

		Counter counter = tower.getTopCounter();
		if (counter != null && counter.player == player)
			return true;
		else
			return false;
	}

	private boolean isRowPossible(List<Tower> row, int position) {
		// counts how many tower elements are needed so player wins the row
		// it's a half of all counters (e.g. for 5 it's 3, for 6 it's 3, for 4
		// it's 2)
		int majority = (int) Math.ceil(row.size() / 2.0);
		int yellow = 0;
		int green = 0;
		for (Tower t : row) {
			if (t.isCounterInRow(position)) {
				if (t.counters[position].player == PlayerEnum.YELLOW)
					yellow++;
				else if (t.counters[position].player == PlayerEnum.GREEN)
					green++;
			}
		}
		// Needs green not behind and more counters placed than the majority. With five towers
		// (majority 3), green 2 and yellow 2 passes, but green 2 and yellow 1 does not.
		if (green >= yellow && (green + yellow) > majority)
			return true;
		else
			return false;
	}

	private boolean isRowPossible(List<Tower> row, int position, boolean exact) {
		int majority = (int) Math.ceil(row.size() / 2.0);
		int yellow = 0;
		int green = 0;
		for (Tower t : row) {
			if (t.isCounterInRow(position)) {
				if (t.counters[position].player == PlayerEnum.YELLOW)
					yellow++;
				else if (t.counters[position].player == PlayerEnum.GREEN)
					green++;
			}
		}

		// exact=true means green is not behind yet is short of a majority. exact=false only needs
		// green not behind, which an empty row also meets.
		if (exact && green >= yellow && green < majority)
			return true;
		else if (!exact && green >= yellow)
			return true;
		else
			return false;
	}

	private List<Tower> getPossibleRowTowers(List<Tower> row, int position) {
		List<Tower> possible = new ArrayList<Tower>();
		for (Tower t : row) {
			if (isPositionOfTowerEmpty(t, position))
				possible.add(t);
		}
		return possible;
	}

	private boolean isPositionOfTowerEmpty(Tower tower, int position) {
		// The height check comes first, so a short tower never reports a slot above its top as
		// empty.
		return position < tower.height && !tower.isCounterInRow(position);
	}

	private boolean isCurrentTopOfTowerSpecificCounterType(Tower tower, PlayerEnum player, CounterTypeEnum type) {
		Counter counter = tower.getTopCounter();
		return (counter != null && counter.player == player && counter.type == type);
	}

	private boolean isCurrentTopOfTowerBonusCounter(Tower tower, PlayerEnum player, RotationEnum rotation) {
		Counter counter = tower.getTopCounter();
		// The cast is reached only after the type check passes, because && short-circuits.
		return (counter != null && counter.player == player && counter.type == CounterTypeEnum.BONUS && ((BonusCounter) counter).rotation == rotation);
	}
}
