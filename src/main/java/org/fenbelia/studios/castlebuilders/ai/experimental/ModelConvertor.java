/*
 * Converts between the game model's counters, players and state and the lighter types the search
 * uses, in both directions for counters and players. createPlayer is the entry point: it copies
 * tower contents onto a fresh board, converts both draw piles and the player on turn, and wraps
 * them in a Player.
 */
package org.fenbelia.studios.castlebuilders.ai.experimental;

import java.util.ArrayList;
import java.util.List;

import org.fenbelia.studios.castlebuilders.model.BonusCounter;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.CounterTypeEnum;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.fenbelia.studios.castlebuilders.model.RotationEnum;

public class ModelConvertor {

	/**
	 * Sets one flag per counter type; a BONUS counter is cast to BonusCounter to read its
	 * rotation, and a type with no matching branch, such as BLOCK, leaves every flag false.
	 */
	public static CCounter convertCounter(Counter old) {
		Players player = convertPlayer(old.player);
		CCounter newCounter = new CCounter(player);
		if (CounterTypeEnum.STOP.equals(old.type))
			newCounter.stop = true;
		if (CounterTypeEnum.ORDINARY.equals(old.type))
			newCounter.ordinary = true;
		if (CounterTypeEnum.BONUS.equals(old.type)
				&& ((BonusCounter) old).rotation.equals(RotationEnum.HORIZONTAL))
			newCounter.bonusCounterHorizontal = true;
		if (CounterTypeEnum.BONUS.equals(old.type)
				&& ((BonusCounter) old).rotation.equals(RotationEnum.VERTICAL))
			newCounter.bonusCounterVertical = true;
		if (CounterTypeEnum.CONTINUATION.equals(old.type))
			newCounter.continuation = true;
		if (CounterTypeEnum.REMOVE.equals(old.type))
			newCounter.remove = true;
		if (CounterTypeEnum.REMOVE_CONTINUATION.equals(old.type))
			newCounter.removeAndContinue = true;
		return newCounter;
	}

	/**
	 * Later checks override earlier ones, so if several flags were set the last one wins; a bonus
	 * flag returns a BonusCounter at once, and a counter with no flag becomes BLOCK.
	 */
	public static Counter convertCounter(CCounter counter) {
		CounterTypeEnum type = CounterTypeEnum.BLOCK;
		if (counter.stop)
			type = CounterTypeEnum.STOP;
		if (counter.ordinary)
			type = CounterTypeEnum.ORDINARY;
		if (counter.bonusCounterHorizontal || counter.bonusCounterVertical) {
			BonusCounter newCounter = new BonusCounter(
					convertPlayer(counter.player));
			if (counter.bonusCounterHorizontal)
				newCounter.rotation = RotationEnum.HORIZONTAL;
			else
				newCounter.rotation = RotationEnum.VERTICAL;
			newCounter.type = CounterTypeEnum.BONUS;
			return newCounter;
		}
		if (counter.continuation)
			type = CounterTypeEnum.CONTINUATION;
		if (counter.remove)
			type = CounterTypeEnum.REMOVE;
		if (counter.removeAndContinue)
			type = CounterTypeEnum.REMOVE_CONTINUATION;
		return new Counter(convertPlayer(counter.player), type);
	}

	/**
	 * A null player, as on a blocking counter, maps to BLOCKED, and any non-green value to
	 * YYELLOW.
	 */
	public static Players convertPlayer(PlayerEnum player) {
		if (player == null)
			return Players.BLOCKED;
		if (PlayerEnum.GREEN.equals(player))
			return Players.GGREN;
		else
			return Players.YYELLOW;
	}

	/**
	 * BLOCKED maps back to null, so a BLOCK counter with no owner survives a round trip unchanged.
	 */
	public static PlayerEnum convertPlayer(Players player) {
		if (player.equals(Players.BLOCKED))
			return null;
		if (player.equals(Players.GGREN))
			return PlayerEnum.GREEN;
		else
			return PlayerEnum.YELLOW;
	}

	public static List<CCounter> convertPile(List<Counter> pile) {
		List<CCounter> newPile = new ArrayList<CCounter>(pile.size());
		for (Counter c : pile) {
			newPile.add(convertCounter(c));
		}
		return newPile;
	}

	private static TheGameState from(GameState oldState,
			TheBoard newBoard) {
		// Only the turn and the two draw piles are carried over; the towers are filled separately
		// by initTowers.
		Turns turns = new Turns(convertPlayer(oldState.playerOnTurn));
		TheGameState newState = new TheGameState(newBoard, turns);
		newState.green = convertPile(oldState.drawPileGreen);
		newState.yellow = convertPile(oldState.drawPileYellow);
		return newState;
	}

	public static Player createPlayer(GameState oldState) {
		TheBoard newBoard = new TheBoard();
		initTowers(newBoard, oldState);
		return new Player(from(oldState, newBoard), newBoard, 
				convertPlayer(oldState.playerOnTurn));
	}

	private static void initTowers(TheBoard newBoard,
			GameState oldState) {
		// Walks the new board's towers, so the old state must have at least as many; null slots
		// are skipped and the rest are stacked in array order, so index order becomes
		// bottom-to-top order.
		for (int i = 0; i < newBoard.towers.length; i++) {
			for (Counter c : oldState.towers[i].counters) {
				if (c != null)
					newBoard.towers[i].addCounter(convertCounter(c));
			}

		}
	}

}
