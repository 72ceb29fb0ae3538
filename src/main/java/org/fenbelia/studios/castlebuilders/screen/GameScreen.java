/*
 * Runs one game on a scene2d stage: the constructor lays out the background, board, one button per
 * tower, fixed labels, a group of counter images and the hidden in-game menu, and refresh rebuilds
 * the counter group from the game state after every change. A person's touch on an offered counter
 * sets selected, which marks the towers that can take it; a touch on a marked tower calls play,
 * which applies the counter, hands the turn on and, at the end, covers the screen with a touch
 * that returns to the main menu. Each frame, update first offers the rules, then pauses while the
 * menu is open, makes the AI's move after a delay, or passes for a person who cannot play.
 */
package org.fenbelia.studios.castlebuilders.screen;

import java.util.Collections;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.ai.OpponentAI;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.assets.Sounds;
import org.fenbelia.studios.castlebuilders.model.BonusCounter;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.CounterTypeEnum;
import org.fenbelia.studios.castlebuilders.model.GameSetup;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.fenbelia.studios.castlebuilders.model.RotationEnum;
import org.fenbelia.studios.castlebuilders.model.Tower;
import org.fenbelia.studios.castlebuilders.util.Utils;

/**
 * One game: the five towers, each player's two offered counters and whose turn it is. With an
 * opponent AI it plays green and a person yellow; without one two people share the screen.
 */
public class GameScreen extends AbstractScreen {

    /**
     * Opened by BACK or ESCAPE; RulesScreen closes it when it returns to this game.
     */
    public boolean showIngameMenu = false;

    /**
     * Seconds the AI waits before its move, so that a person can follow the game.
     */
    private static final float AI_DELAY = 1f;
    /**
     * Design coordinates on the 1280x800 layout, turned into screen positions by place. Tower i
     * stands at x 290 + 150 * i, so the last of the five at 890, and row r of a tower starts at y
     * 110 + 75 * r.
     */
    private static final int TOWER_X = 290, TOWER_STEP = 150, TOWER_WIDTH = 120, TOWER_Y = 110,
            SLOT_HEIGHT = 75, COUNTER_WIDTH = 110, COUNTER_HEIGHT = 65;

    final GameSetup gameSetup;
    final GameState gameState;
    private Stage stage;
    private final Group boardGroup = new Group();
    private final Group menuGroup = new Group();
    /**
     * Index i belongs to gameState.towers[i]; a button shown checked marks a tower the selected
     * counter can go to.
     */
    private final Button[] towerButtons = new Button[5];
    final Label infoLabel;

    /**
     * Position, 0 or 1, of the selected offered counter of the player on turn, or -1 for none;
     * play resets it.
     */
    private int selected = -1;
    /**
     * The only counter whose lastPlayed flag is set, so that a single frame marks it.
     */
    private Counter lastPlayed;
    private float aiWait = 0;
    /**
     * Makes the first-game check in update run once per screen, so returning from the rules does
     * not open them again.
     */
    private boolean rulesOffered = false;

    public GameScreen(final CastleBuilders game, GameSetup gameSetup) {
        super(game);
        this.gameSetup = gameSetup;
        gameState = new GameState(gameSetup);

        // Actors are added in drawing order: background, board, towers, labels, counters, then the
        // menu above them all.
        stage = new Stage() {
            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
                    Sounds.playSoundClick();
                    // With the game over there is nothing to resume, so the key leaves at once;
                    // otherwise it toggles the menu, which update shows or hides.
                    if (gameState.isEnd()) {
                        game.setScreen(new MainMenuScreen(game));
                    } else {
                        showIngameMenu = !showIngameMenu;
                    }
                    return true;
                }
                // Other keys go on to the stage's own handling.
                return super.keyUp(keyCode);
            }
        };

        // Background image
        Image background = new Image(Assets.background);
        background.setBounds(0, 0, game.screenWidth, game.screenHeight);
        stage.addActor(background);

        Image bg = new Image(Assets.board);
        // The board covers only the viewport, shifted by the game's offsets, while the background
        // fills the whole screen behind it.
        bg.setBounds(game.xPosAdjust, game.yPosAdjust, game.viewport.width, game.viewport.height);
        stage.addActor(bg);

        // Towers: touching a marked one plays the selected counter there
        for (int i = 0; i < towerButtons.length; i++) {
            final Tower tower = gameState.towers[i];
            towerButtons[i] = createButton(towerX(i), TOWER_Y, tower.height * SLOT_HEIGHT, TOWER_WIDTH,
                    stage, true);
            towerButtons[i].addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    towerTouched(tower);
                }
            });
            // The points label sits 10 above the top slot: a tower of height 4 puts it at y 110 +
            // 4 * 75 + 10 = 420.
            addLabel(tower.points + " pts", towerX(i) + 25, TOWER_Y + tower.height * SLOT_HEIGHT + 10);
        }
        // One label per scoring row, left of the first tower at x 245, level with that row.
        for (int row = 0; row < GameState.POINTS_ROW.length; row++) {
            addLabel(String.valueOf(GameState.POINTS_ROW[row]), TOWER_X - 45, TOWER_Y + row * SLOT_HEIGHT + 20);
        }
        addLabel("Yellow", 75, 530);
        addLabel(gameSetup.opponentAI == null ? "Green" : "Green (AI)", 1080, 530);
        addLabel("Last", 75, 760);
        infoLabel = addLabel("", 440, 740);
        // Added after the tower buttons so the counters draw over them; counters in towers ignore
        // touches, so the buttons below still get them.
        stage.addActor(boardGroup);

        // In-game menu
        Image menu = new Image(Assets.ingameMenu);
        menu.setBounds(game.xPosAdjust, game.yPosAdjust, game.viewport.width, game.viewport.height);
        menuGroup.addActor(menu);

        Button resume = createButton(440, 480, 120, 400, stage, true);
        resume.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                showIngameMenu = false;
            }
        });
        menuGroup.addActor(resume);

        Button rules = createButton(440, 340, 120, 400, stage, true);
        rules.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // RulesScreen is given this screen so it can come back to the same game.
                game.setScreen(new RulesScreen(game, GameScreen.this));
            }
        });
        menuGroup.addActor(rules);

        Button mainMenu = createButton(440, 200, 120, 400, stage, true);
        mainMenu.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                game.setScreen(new MainMenuScreen(game));
            }
        });
        menuGroup.addActor(mainMenu);
        stage.addActor(menuGroup);

        // Fills the counter group and the turn label for the starting state.
        refresh();
    }

    private int towerX(int tower) {
        return TOWER_X + tower * TOWER_STEP;
    }

    private boolean isAiTurn() {
        // The AI always plays green; with no AI both colours are played by people.
        return gameSetup.opponentAI != null && gameState.playerOnTurn == PlayerEnum.GREEN;
    }

    private void counterTouched(PlayerEnum player, int position) {
        // Touches on the waiting player's counters, on any counter during the AI's turn and after
        // the end are ignored, as is a counter that cannot be played.
        if (player != gameState.playerOnTurn || isAiTurn() || gameState.isEnd()) {
            return;
        }
        Counter counter = gameState.getSelectedCounter(position);
        if (!gameState.canBePlayed(counter)) {
            return;
        }
        Sounds.playSoundClick();
        // Touching the selected bonus counter again turns it
        if (selected == position && counter instanceof BonusCounter) {
            ((BonusCounter) counter).rotate();
        }
        // A first touch selects; touching the player's other counter moves the selection to it.
        selected = position;
        refresh();
    }

    private void towerTouched(Tower tower) {
        // Buttons take touches whether marked or not, so the possible towers of the selected
        // counter are checked again before playing.
        if (selected >= 0 && !isAiTurn()
                && gameState.getPossibleTowers(gameState.getSelectedCounter(selected)).contains(tower)) {
            play(selected, tower);
        } else {
            // undoes the button's own toggle
            refresh();
        }
    }

    /**
     * Plays the offered counter at position on the tower, or passes it unplayed when tower is null.
     */
    private void play(int position, Tower tower) {
        // Read before nextTurn, which can change what is offered at this position.
        Counter counter = gameState.getSelectedCounter(position);
        // A null tower is a pass: no sound, no tower change and the last-played marker stays, but
        // the counter still goes through nextTurn like a played one.
        if (tower != null) {
            Sounds.playSoundClick2();
            tower.performCounter(counter);
            // Clearing the previous flag first keeps a single framed counter.
            if (lastPlayed != null) {
                lastPlayed.lastPlayed = false;
            }
            counter.lastPlayed = true;
            lastPlayed = counter;
        }
        gameState.nextTurn(counter, position);
        selected = -1;
        // end adds its full-screen actor to the stage itself, not to the counter group, so the
        // refresh that follows does not clear it.
        if (gameState.isEnd()) {
            end();
        }
        refresh();
    }

    private void end() {
        Sounds.playSound(Sounds.soundFanfare, 0.5f);
        // Counted as a single-player game when an AI played.
        Utils.addGamePlayed(gameSetup.opponentAI != null);
        // A touch anywhere then leads to the main menu
        Actor finish = new Actor();
        // Added last, this actor lies over every other and catches touches anywhere.
        finish.setBounds(0, 0, game.screenWidth, game.screenHeight);
        finish.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                game.setScreen(new MainMenuScreen(game));
            }
        });
        stage.addActor(finish);
    }

    private void refresh() {
        // The counter group is rebuilt from scratch on every change, so its images never need
        // updating one by one.
        boardGroup.clear();
        List<Tower> possibleTowers = selected >= 0
                ? gameState.getPossibleTowers(gameState.getSelectedCounter(selected))
                : Collections.<Tower>emptyList();
        for (int i = 0; i < towerButtons.length; i++) {
            Tower tower = gameState.towers[i];
            for (int row = 0; row < tower.height; row++) {
                if (tower.counters[row] != null) {
                    // Offset by 5 so the 110x65 counter sits centred in its 120x75 slot: 5 + 110 +
                    // 5 = 120 and 5 + 65 + 5 = 75.
                    addCounter(tower.counters[row], false, towerX(i) + 5, TOWER_Y + row * SLOT_HEIGHT + 5);
                }
            }
            // Setting checked here also overrides the toggle a button makes on its own when
            // clicked.
            towerButtons[i].setChecked(possibleTowers.contains(tower));
        }
        for (int position = 0; position < 2; position++) {
            // Yellow's two offers on the left at x 75, green's on the right at x 1095, at y 410
            // and 290.
            addOffered(PlayerEnum.YELLOW, position, 75, 410 - position * 120);
            addOffered(PlayerEnum.GREEN, position, 1095, 410 - position * 120);
        }
        if (lastPlayed != null) {
            addCounter(lastPlayed, false, 75, 680);
        }

        if (gameState.isEnd()) {
            int[] score = gameState.getFinalScore();
            // score[0] is yellow's and score[1] green's; equal scores are a draw.
            String winner = score[0] > score[1] ? "Yellow wins" : score[0] < score[1] ? "Green wins" : "Draw";
            infoLabel.setText("Yellow " + score[0] + " : " + score[1] + " Green   " + winner);
        } else {
            infoLabel.setText(gameState.playerOnTurn == PlayerEnum.YELLOW ? "Yellow's turn" : "Green's turn");
        }
    }

    private void addOffered(final PlayerEnum player, final int position, int x, int y) {
        Counter counter = player == PlayerEnum.YELLOW ? gameState.getYellowCounter(position)
                : gameState.getGreenCounter(position);
        // NONE fills an offer slot once the pile behind it is spent; such a slot shows nothing and
        // takes no touch.
        if (counter.type == CounterTypeEnum.NONE) {
            return;
        }
        if (player == gameState.playerOnTurn && position == selected) {
            // The selection frame goes in before the counter so it draws behind it, 8 wider all
            // round.
            addFrame("checked", 8, x, y);
        }
        // Green's counters are drawn face down whenever the setup hides them, whoever plays green.
        Image image = addCounter(counter, gameSetup.hideAICounters && player == PlayerEnum.GREEN, x, y);
        // Offered counters are the only ones that take touches, undoing what addCounter set.
        image.setTouchable(Touchable.enabled);
        image.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                counterTouched(player, position);
            }
        });
    }

    private Image addCounter(Counter counter, boolean hidden, int x, int y) {
        if (counter.lastPlayed) {
            addFrame("down", 4, x, y);
        }
        // Only offered counters take touches; the towers under the others do
        Image image = new Image(hidden ? Assets.counterHidden : Assets.getCounter(counter));
        image.setTouchable(Touchable.disabled);
        // Size in design units, converted and scaled by place.
        place(image, x, y, COUNTER_WIDTH, COUNTER_HEIGHT);
        // A vertical bonus counter lies across its space
        if (!hidden && counter instanceof BonusCounter
                && ((BonusCounter) counter).rotation == RotationEnum.VERTICAL) {
            // Rotated about its centre, a 110x65 image stands 65 wide and 110 high; at scale 0.6
            // that is 39x66, which fits within the 75-high slot.
            image.setOrigin(Align.center);
            image.setRotation(90);
            image.setScale(0.6f);
        }
        boardGroup.addActor(image);
        return image;
    }

    /**
     * A frame of the skin's drawable around the counter at x, y, wider than it by margin all round.
     */
    private void addFrame(String drawable, int margin, int x, int y) {
        Image frame = new Image(Assets.skin.getDrawable(drawable));
        // With margin 8 the frame is 126x81, placed 8 left of and 8 below the counter.
        place(frame, x - margin, y - margin, COUNTER_WIDTH + 2 * margin, COUNTER_HEIGHT + 2 * margin);
        frame.setTouchable(Touchable.disabled);
        boardGroup.addActor(frame);
    }

    private void place(Actor actor, float x, float y, float width, float height) {
        // Design coordinates become screen coordinates: converted and scaled, then shifted by the
        // game's offsets.
        actor.setBounds(game.xPosAdjust + Assets.convertWithScale(x), game.yPosAdjust + Assets.convertWithScale(y),
                Assets.convertWithScale(width), Assets.convertWithScale(height));
    }

    private Label addLabel(String text, int x, int y) {
        Label label = new Label(text, new LabelStyle(Assets.fontSmall, Color.WHITE));
        label.setPosition(game.xPosAdjust + Assets.convertWithScale(x), game.yPosAdjust + Assets.convertWithScale(y));
        // Labels go on the stage, not the counter group, so refresh keeps them; only infoLabel is
        // changed afterwards.
        stage.addActor(label);
        return label;
    }

    @Override
    protected void update(float delta) {
        // Runs on the first update only; returning straight away leaves this frame to the rules
        // screen.
        if (!rulesOffered) {
            rulesOffered = true;
            // A first game opens the rules, until their last page has been read
            if (Utils.getPreferences().getBoolean("isFirstGame", true)) {
                game.setScreen(new RulesScreen(game, this));
                return;
            }
        }
        // While the menu is open or the game is over nothing moves, neither the AI nor the
        // automatic pass.
        menuGroup.setVisible(showIngameMenu);
        if (showIngameMenu || gameState.isEnd()) {
            return;
        }
        if (isAiTurn()) {
            // Frame times add up until a full second has passed; the count starts again after each
            // AI move.
            aiWait += delta;
            if (aiWait < AI_DELAY) {
                return;
            }
            aiWait = 0;
            OpponentAI ai = gameSetup.opponentAI;
            // The AI reads the game through this field, set again before each choice.
            ai.gameState = gameState;
            int position = ai.chooseNextCounter();
            // A negative choice means the AI found no playable counter, so it passes its first
            // offer.
            if (position < 0) {
                play(0, null);
            } else {
                play(position, ai.chooseNextLocation(gameState.getGreenCounter(position)));
            }
        } else if (!gameState.canBePlayed(gameState.getSelectedCounter(0))
                && !gameState.canBePlayed(gameState.getSelectedCounter(1))) {
            // A person who can play neither counter passes the first one
            play(0, null);
        }
    }

    @Override
    protected void draw(float delta) {
        // The batch is set to the game's camera before the stage draws.
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        stage.draw();
        game.batch.end();
    }

    @Override
    public void show() {
        super.show();
        // The stage receives input only while this screen is shown; resume calls show again to
        // restore it.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void resume() {
        super.resume();
        show();
    }

}
