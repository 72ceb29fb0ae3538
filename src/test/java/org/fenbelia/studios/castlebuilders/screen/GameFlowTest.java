/*
 * Drives the whole game through the Headless helper, touching points in 1280x800 design
 * coordinates and pressing keys, then checks which screen is shown, what the model holds and what
 * the preferences saved. Each test starts from a fresh game past the splash screen, with cleared
 * preferences and an empty list of opened pages, so saved counts and flags begin anew. Most tests
 * reach a game through startGame, which sets the first-game flag, opens the setup screen for the
 * chosen mode and confirms it.
 */
package org.fenbelia.studios.castlebuilders.screen;

import static org.fenbelia.studios.castlebuilders.screen.Headless.key;
import static org.fenbelia.studios.castlebuilders.screen.Headless.playToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.Input.Keys;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.ai.HardOpponentAi;
import org.fenbelia.studios.castlebuilders.ai.Normal2OpponentAI;
import org.fenbelia.studios.castlebuilders.assets.Sounds;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.CounterTypeEnum;
import org.fenbelia.studios.castlebuilders.model.GameSetup;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.fenbelia.studios.castlebuilders.model.Tower;
import org.fenbelia.studios.castlebuilders.util.Utils;
import org.junit.Before;
import org.junit.Test;

public class GameFlowTest {

    private CastleBuilders game;

    @Before
    public void start() {
        game = Headless.start();
    }

    private void touch(float x, float y) {
        Headless.touch(game, x, y);
    }

    /**
     * The first-game flag is written before the setup is confirmed, so the game that starts reads
     * it; with true, the test below shows the first render switching to the rules. The cast fails
     * if the confirm touch does not land on a game screen.
     */
    private GameScreen startGame(boolean singlePlayer, boolean firstGame) {
        Utils.getPreferences().putBoolean("isFirstGame", firstGame);
        touch(640, singlePlayer ? 402 : 249);
        touch(1151, 724);
        return (GameScreen) game.getScreen();
    }

    private void assertEndShown(GameScreen screen) {
        int[] score = screen.gameState.getFinalScore();
        // With a final score of 12 to 9 the expected text is "Yellow 12 : 9 Green   Yellow wins",
        // with three spaces before the result; equal scores give "Draw".
        String winner = score[0] > score[1] ? "Yellow wins" : score[0] < score[1] ? "Green wins" : "Draw";
        assertEquals("Yellow " + score[0] + " : " + score[1] + " Green   " + winner, screen.infoLabel.getText().toString());
    }

    @Test
    public void startsAtTheMainMenuInALetterboxedViewport() {
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        // The 1600x800 window is wider than 16:10, so the height sets the scale: 800 fits at scale
        // 1, the width stays 1280 and (1600 - 1280) / 2 = 160 is left on each side. At 640x800 the
        // width sets the scale to 0.5, the height becomes 400 and (800 - 400) / 2 = 200 is left
        // above and below.
        game.resize(1600, 800);
        assertEquals(160, game.viewport.x, 0.01);
        assertEquals(1280, game.viewport.width, 0.01);
        game.resize(640, 800);
        assertEquals(200, game.viewport.y, 0.01);
        assertEquals(400, game.viewport.height, 0.01);
    }

    @Test
    public void mainMenuOpensItsScreensAndRemembersTheSound() {
        touch(640, 402);
        assertTrue(game.getScreen() instanceof GameSetupScreen);
        touch(129, 724);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        touch(640, 249);
        assertTrue(game.getScreen() instanceof GameSetupScreen);
        touch(129, 724);
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        touch(1200, 170);
        assertTrue(game.getScreen() instanceof RulesScreen);
        touch(129, 724);
        assertSame(menu, game.getScreen());
        touch(80, 170);
        assertTrue(game.getScreen() instanceof AboutScreen);
        touch(129, 724);

        // The sound state is read first rather than assumed, so the toggle check holds whichever
        // state the game starts in.
        boolean sound = Sounds.isSound;
        touch(1200, 330);
        assertEquals(!sound, Sounds.isSound);
        assertEquals(!sound, Utils.getPreferences().getBoolean("sound", true));
        touch(640, 85);
        assertEquals(Arrays.asList("http://studio.example/"), Headless.openedUris);
    }

    @Test
    public void setupSavesItsOwnOptionsAndStartsTheGame() {
        Utils.getPreferences().putBoolean("isFirstGame", false);
        touch(640, 402);
        touch(454, 483); // Variants
        touch(1147, 353); // green bonus counters off
        touch(963, 150); // 3 blocked spaces
        touch(1150, 483); // Hard
        touch(1151, 724); // OK
        GameScreen screen = (GameScreen) game.getScreen();

        // New setups read the options back: the single-player one returns what was just chosen,
        // while the two-player one still has no blocked spaces, so the options are kept for each
        // mode apart.
        GameSetup single = new GameSetup(true);
        assertTrue(single.gameType);
        assertFalse(single.bonusCountersGreen);
        assertEquals(3, single.blockedTowerSpaces);
        assertEquals(GameSetup.DIFFICULTY_HARD, single.difficulty);
        GameSetup multi = new GameSetup(false);
        assertFalse(multi.gameType);
        assertEquals(0, multi.blockedTowerSpaces);

        // Counts the BLOCK counters in every tower up to its height; three of them show that the
        // option reached the started game.
        int blocks = 0;
        for (Tower tower : screen.gameState.towers)
            for (int i = 0; i < tower.height; i++)
                if (tower.counters[i] != null && tower.counters[i].type == CounterTypeEnum.BLOCK)
                    blocks++;
        assertEquals(3, blocks);
        touch(129, 724); // Back from a new setup leaves for the main menu
    }

    @Test
    public void playsAgainstTheAiAtEachDifficultyToTheEnd() {
        // Indexed by difficulty; the last two entries are the same class, and only the last
        // difficulty hides the AI's counters.
        Class<?>[] ais = { Normal2OpponentAI.class, HardOpponentAi.class, HardOpponentAi.class };
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            touch(640, 402);
            // The x coordinate steps by 205 from 740, giving 740, 945 and 1150; 1150 is the point
            // touched for Hard in the setup test above.
            touch(740 + 205 * difficulty, 483);
            GameScreen screen = startGame(true, false);
            assertSame(ais[difficulty], screen.gameSetup.opponentAI.getClass());
            assertEquals(difficulty == 2, screen.gameSetup.hideAICounters);

            playToEnd(game, true);
            assertTrue(screen.gameState.isEnd());
            assertEndShown(screen);
            // Preferences are cleared only when a test starts, so the single-player count grows
            // across the loop and reads 3 after the third game.
            assertEquals(difficulty + 1, Utils.getGamesPlayedSingle());
            touch(640, 400);
            assertTrue(game.getScreen() instanceof MainMenuScreen);
        }
    }

    @Test
    public void aPlayerWhoCanPlayNeitherCounterPassesTheFirst() {
        touch(640, 402); // Easy: the AI answers -1 for two counters that no tower takes
        GameState state = startGame(true, false).gameState;
        for (PlayerEnum player : PlayerEnum.values()) {
            state.playerOnTurn = player;
            List<Counter> pile = player == PlayerEnum.YELLOW ? state.drawPileYellow : state.drawPileGreen;
            pile.add(0, new Counter(player, CounterTypeEnum.REMOVE));
            pile.add(0, new Counter(player, CounterTypeEnum.REMOVE));
            // The frame cap lets a turn that never passes fail on the assertion below instead of
            // looping forever.
            for (int frame = 0; frame < 8 && state.playerOnTurn == player; frame++)
                game.render();
            assertEquals(PlayerEnum.getOtherPlayer(player), state.playerOnTurn);
            // The pass takes one of the two pushed counters off the pile, and the other stays on
            // top.
            assertEquals(23, pile.size());
            assertEquals(CounterTypeEnum.REMOVE, pile.get(0).type);
        }
    }

    @Test
    public void twoPlayersShareTheScreenAndTheGameIsCountedForItsMode() {
        GameScreen screen = startGame(false, false);
        assertNull(screen.gameSetup.opponentAI);
        playToEnd(game, false);
        assertTrue(screen.gameState.isEnd());
        assertEndShown(screen);
        // A two-player game adds only to the two-player count.
        assertEquals(1, Utils.getGamesPlayedMulti());
        assertEquals(0, Utils.getGamesPlayedSingle());
        key(Keys.BACK);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void inGameMenuResumesOpensTheRulesAndLeaves() {
        GameScreen screen = startGame(false, false);
        // ESCAPE opens the in-game menu; the touch at 540 closes it and play resumes.
        key(Keys.ESCAPE);
        assertTrue(screen.showIngameMenu);
        touch(640, 540);
        assertFalse(screen.showIngameMenu);
        key(Keys.BACK);
        touch(640, 400);
        assertTrue(game.getScreen() instanceof RulesScreen);
        touch(129, 724);
        assertSame(screen, game.getScreen());
        // Coming back from the rules leaves the in-game menu closed and returns the same game
        // screen instance.
        assertFalse(screen.showIngameMenu);
        key(Keys.ESCAPE);
        touch(640, 260);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void aFirstGameOpensTheFourRulesPagesAndTheLastClearsIt() {
        GameScreen screen = startGame(false, true);
        game.render();
        assertTrue(game.getScreen() instanceof RulesScreen);
        // Three touches of the forward button step through to the fourth rules page.
        for (int page = 1; page < 4; page++)
            touch(1151, 724);
        // Going back a page and forward again returns to the last page, which must not yet finish
        // the rules.
        touch(129, 724);
        touch(1151, 724);
        assertTrue(game.getScreen() instanceof RulesScreen);
        // Forward on the last page goes back to the same game and saves the first-game flag as
        // false.
        touch(1151, 724);
        assertSame(screen, game.getScreen());
        assertFalse(Utils.getPreferences().getBoolean("isFirstGame", true));
    }

    @Test
    public void aboutOpensItsThreeLinksAndGoesBack() {
        touch(80, 170);
        // Each touch opens one link, so the recorded pages follow the order of these touches.
        touch(522, 262);
        touch(855, 127);
        touch(879, 59);
        assertEquals(Arrays.asList("http://studio.example/", "http://developer.example/",
                "http://boardgamegeek.com/boardgame/39029/castle-builders"), Headless.openedUris);
        key(Keys.ESCAPE);
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void resumeReturnsThroughTheLoadingScreenToTheScreenShown() {
        touch(640, 402);
        GameSetupScreen setup = (GameSetupScreen) game.getScreen();
        // Pause and resume go through the splash screen; passSplash renders until it is gone, and
        // the same setup screen instance comes back.
        game.pause();
        game.resume();
        assertTrue(game.getScreen() instanceof SplashScreen);
        Headless.passSplash(game);
        assertSame(setup, game.getScreen());
    }
}
