/*
 * Builds the pre-game setup form around one GameSetup object and writes each choice into its
 * fields as buttons are clicked. A pair of game-type buttons switches between classic and
 * variants, and the variant options sit in a group that is visible only for the variants type. A
 * single-player game adds a row of AI difficulty buttons. The OK button creates the opponent AI,
 * saves the settings and starts a GameScreen with the same GameSetup. The back button, the back
 * key and Escape go to a new main menu without saving. Toggle buttons use a style whose checked
 * look is the pressed look.
 */
package org.fenbelia.studios.castlebuilders.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.assets.Sounds;
import org.fenbelia.studios.castlebuilders.model.GameSetup;
import org.fenbelia.studios.castlebuilders.util.Utils;

public class GameSetupScreen extends AbstractScreen {

    private Stage stage;

    public GameSetupScreen(CastleBuilders game, boolean singlePlayer) {
        super(game);

        // Final so that the listeners below can capture it; every listener changes this one
        // instance, which the OK button later passes to the game screen.
        final GameSetup gameSetup = new GameSetup(singlePlayer);

        stage = new Stage() {
            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
                    Sounds.playSoundClick();
                    game.setScreen(new MainMenuScreen(game));
                    return true;
                }
                return super.keyUp(keyCode);
            }
        };
        // Background image
        Image background = new Image(Assets.background);
        background.setBounds(0, 0, game.screenWidth, game.screenHeight);
        stage.addActor(background);

        Image bg = new Image(Assets.gameSetupScreen);
        bg.setBounds(game.xPosAdjust, game.yPosAdjust, game.viewport.width, game.viewport.height);
        stage.addActor(bg);

        // The label shows the number of the next game in the chosen mode: for example, four
        // single-player games already played gives "#5".
        int gameNumber = (singlePlayer ? Utils.getGamesPlayedSingle() : Utils.getGamesPlayedMulti())
                + 1;
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = Assets.fontSmall;
        labelStyle.fontColor = Color.BLACK;
        Label gameCounter = new Label("#" + gameNumber, labelStyle);
        // Viewport offset plus scaled design coordinates, as with the buttons, keep the label in
        // place on the artwork.
        gameCounter.setPosition(game.xPosAdjust + Assets.convertWithScale(170f),
                game.yPosAdjust + Assets.convertWithScale(675f));
        stage.addActor(gameCounter);

        // Back button
        Button back = createButton(0, 642, 164, 258, stage, true);
        back.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                game.setScreen(new MainMenuScreen(game));
            }
        });

        // Ok button
        Button ok = createButton(1022, 642, 164, 258, stage, true);
        ok.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // The settings are final at this point, so the AI is created from them before they
                // are saved and before the game screen is built.
                gameSetup.createOpponentAI();
                gameSetup.saveToPreferences();
                game.setScreen(new GameScreen(game, gameSetup));
            }
        });

        // Game type
        final Group variantsGroup = new Group();
        variantsGroup.setVisible(gameSetup.gameType);
        stage.addActor(variantsGroup);

        Button classic = createButtonToggle(54, 443, 80, 250, stage);
        // Only the type button that matches the stored value starts checked.
        classic.setChecked(!gameSetup.gameType);
        classic.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                variantsGroup.setVisible(false);
                gameSetup.gameType = false;
            }
        });

        Button variants = createButtonToggle(329, 443, 80, 250, stage);
        variants.setChecked(gameSetup.gameType);
        variants.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                variantsGroup.setVisible(true);
                gameSetup.gameType = true;
            }
        });

        // With minimum and maximum both 1, the two buttons act as radio buttons: checking one
        // unchecks the other, and clicking the checked one leaves it checked.
        ButtonGroup<Button> gameTypeGroup = new ButtonGroup<Button>(classic, variants);
        gameTypeGroup.setMaxCheckCount(1);
        gameTypeGroup.setMinCheckCount(1);

        // Difficulty controls exist only for single player; in multiplayer the difficulty field
        // keeps whatever value GameSetup started with.
        if (singlePlayer) {
            // AI difficulty
            Image difficultyImage = new Image(Assets.gameSetupAi);
            difficultyImage.setBounds(game.xPosAdjust + Assets.convertWithScale(645f),
                    game.yPosAdjust + Assets.convertWithScale(443f), Assets.convertWithScale(600f),
                    Assets.convertWithScale(143f));
            stage.addActor(difficultyImage);

            // Only the button whose difficulty matches the stored one starts checked.
            Button easy = createButtonToggle(645, 443, 80, 190, stage);
            easy.setChecked(gameSetup.difficulty == GameSetup.DIFFICULTY_EASY);
            easy.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Sounds.playSoundClick();
                    gameSetup.difficulty = GameSetup.DIFFICULTY_EASY;
                }
            });

            Button medium = createButtonToggle(850, 443, 80, 190, stage);
            medium.setChecked(gameSetup.difficulty == GameSetup.DIFFICULTY_NORMAL);
            medium.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Sounds.playSoundClick();
                    gameSetup.difficulty = GameSetup.DIFFICULTY_NORMAL;
                }
            });

            Button hard = createButtonToggle(1055, 443, 80, 190, stage);
            hard.setChecked(gameSetup.difficulty == GameSetup.DIFFICULTY_HARD);
            hard.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Sounds.playSoundClick();
                    gameSetup.difficulty = GameSetup.DIFFICULTY_HARD;
                }
            });

            // The same one-of-one limits make easy, medium and hard behave as radio buttons, so
            // exactly one difficulty stays selected.
            ButtonGroup<Button> difficultyGroup = new ButtonGroup<Button>(easy, medium, hard);
            difficultyGroup.setMaxCheckCount(1);
            difficultyGroup.setMinCheckCount(1);
        }

        // Variants
        Image variantsImage = new Image(Assets.gameSetupVariants);
        variantsImage.setBounds(game.xPosAdjust + Assets.convertWithScale(50f),
                game.yPosAdjust + Assets.convertWithScale(110f),
                Assets.convertWithScale(1195f), Assets.convertWithScale(282f));
        variantsGroup.addActor(variantsImage);

        // The variant options are added to variantsGroup rather than to the stage, so they hide
        // and show with it; that group stays at the origin, so child coordinates match stage
        // coordinates.
        Button yellowBonus = createButtonToggle(499, 316, 75, 75, variantsGroup);
        yellowBonus.setChecked(gameSetup.bonusCountersYellow);
        yellowBonus.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // The Button's own click listener, added in its constructor, runs before this one
                // and has already flipped the checked state, so isChecked gives the new value;
                // these four bonus and remove toggles are ungrouped, so any combination is
                // allowed.
                gameSetup.bonusCountersYellow = ((Button) event.getListenerActor()).isChecked();
            }
        });

        Button greenBonus = createButtonToggle(1110, 316, 75, 75, variantsGroup);
        greenBonus.setChecked(gameSetup.bonusCountersGreen);
        greenBonus.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                gameSetup.bonusCountersGreen = ((Button) event.getListenerActor()).isChecked();
            }
        });

        Button yellowRemove = createButtonToggle(499, 220, 75, 75, variantsGroup);
        yellowRemove.setChecked(gameSetup.removeAndContCounterYellow);
        yellowRemove.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                gameSetup.removeAndContCounterYellow = ((Button) event.getListenerActor())
                        .isChecked();
            }
        });

        Button greenRemove = createButtonToggle(1110, 220, 75, 75, variantsGroup);
        greenRemove.setChecked(gameSetup.removeAndContCounterGreen);
        greenRemove.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                gameSetup.removeAndContCounterGreen = ((Button) event.getListenerActor())
                        .isChecked();
            }
        });

        // One button for each count of blocked tower spaces, 0 through 5, grouped as radio
        // buttons.
        ButtonGroup<Button> blockedSpacesGroup = new ButtonGroup<Button>();
        blockedSpacesGroup.setMaxCheckCount(1);
        blockedSpacesGroup.setMinCheckCount(1);
        for (int i = 0; i < 6; i++) {
            // Each x comes from rounding 116.3 times the index instead of adding a rounded step,
            // so the spacing does not drift: i = 1 gives 564 + 116 = 680, i = 2 gives 564 + 233 =
            // 797, and i = 5 gives 564 + 582 = 1146, since 581.5 rounds up.
            Button spaces = createButtonToggle(564 + (int) Math.round(116.3 * i), 110, 80, 100,
                    variantsGroup);
            spaces.setChecked(gameSetup.blockedTowerSpaces == i);
            // The loop index is copied into a final local so that each listener captures its own
            // count.
            final int pos = i;
            spaces.addListener(new ClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Sounds.playSoundClick();
                    gameSetup.blockedTowerSpaces = pos;
                }
            });
            blockedSpacesGroup.add(spaces);
        }

    }

    /**
     * Places the toggle inside a group instead of directly on the stage; the other two overloads
     * share the building step.
     */
    protected Button createButtonToggle(int x, int y, int height, int width, Group group) {
        Button button = createButtonToggle(x, y, height, width);
        group.addActor(button);
        return button;
    }

    protected Button createButtonToggle(int x, int y, int height, int width, Stage stage) {
        Button button = createButtonToggle(x, y, height, width);
        stage.addActor(button);
        return button;
    }

    /**
     * Builds an unattached toggle whose checked drawable is the same "down" drawable, so a checked
     * option looks held down; unlike createButton, the viewport offset is always applied.
     */
    protected Button createButtonToggle(int x, int y, int height, int width) {
        ButtonStyle style = new ButtonStyle(Assets.skin.getDrawable("up"),
                Assets.skin.getDrawable("down"), Assets.skin.getDrawable("down"));

        Button button = new Button(style);
        button.setHeight(Assets.convertWithScale(height));
        button.setWidth(Assets.convertWithScale(width));
        button.setX(game.xPosAdjust + Assets.convertWithScale(x));
        button.setY(game.yPosAdjust + Assets.convertWithScale(y));

        return button;
    }

    @Override
    protected void update(float delta) {
        // no update
    }

    @Override
    protected void draw(float delta) {
        // The stage is drawn between begin and end on the game batch, with the shared camera's
        // projection.
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        stage.draw();
        game.batch.end();
    }

    @Override
    public void show() {
        super.show();
        // Installing the stage again is needed whenever another screen has taken input.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        stage.dispose();
    }

    @Override
    public void resume() {
        super.resume();
        // Calling show again restores back-key catching and this stage as input processor after
        // the app returns to the foreground.
        show();
    }

}
