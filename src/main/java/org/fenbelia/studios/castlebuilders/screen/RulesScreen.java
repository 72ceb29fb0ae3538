/*
 * Pages through four rules images by swapping one page actor, while a backdrop and two invisible
 * buttons stay in place. Next moves forward; on the last page it stores isFirstGame as false in
 * preferences and returns to the screen that opened the rules. Previous moves back, and on the
 * first page it returns as well. Returning reuses the given screen instance; when that is a
 * GameScreen, its in-game menu flag is cleared. The back key and Escape return without clearing
 * the flag or touching preferences.
 */
package org.fenbelia.studios.castlebuilders.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.assets.Sounds;
import org.fenbelia.studios.castlebuilders.util.Utils;

public class RulesScreen extends AbstractScreen {

    /**
     * Page order; currentRulesScreen indexes this array and stays between 0 and length minus 1,
     * because both buttons check the bounds before moving.
     */
    private Texture[] rulesScreens = { Assets.rulesScreen1,
            Assets.rulesScreen2, Assets.rulesScreen3, Assets.rulesScreen4 };
    private int currentRulesScreen = 0;

    /**
     * The screen to return to; it is neither disposed nor rebuilt here, so it resumes with its own
     * state.
     */
    private Screen previousScreen;

    private Stage stage;

    /**
     * Kept so that update can remove the old page before inserting the new one.
     */
    private Actor currentBackground;

    private Button prevButton;
    private Button nextButton;

    public RulesScreen(CastleBuilders game, final Screen previousScreen) {
        super(game);
        this.previousScreen = previousScreen;
        stage = new Stage() {
            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
                    Sounds.playSoundClick();
                    game.setScreen(previousScreen);
                    return true;
                }
                return super.keyUp(keyCode);
            }
        };

        // Background image
        Image background = new Image(Assets.background);
        background.setBounds(0, 0, game.screenWidth, game.screenHeight);
        stage.addActor(background);

        currentBackground = new Image(rulesScreens[currentRulesScreen]);
        currentBackground.setBounds(game.xPosAdjust, game.yPosAdjust,
                game.viewport.width, game.viewport.height);
        stage.addActor(currentBackground);

        // Back button
        prevButton = createButton(0, 642, 164, 258, stage, true);
        prevButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // On the first page, previous leaves instead of decrementing, so the index never
                // drops below 0.
                if (currentRulesScreen == 0) {
                    if (previousScreen instanceof GameScreen) {
                        ((GameScreen) previousScreen).showIngameMenu = false;
                    }
                    game.setScreen(previousScreen);
                } else {
                    currentRulesScreen--;
                }
                // Runs on both branches; after leaving, it just rebuilds the current page.
                update();
            }
        });

        // Ok button
        nextButton = createButton(1022, 642, 164, 258, stage, true);
        nextButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // With four pages, next moves the index from 0 up to 3; a click on page 3 saves
                // the preference and leaves.
                if (currentRulesScreen < rulesScreens.length - 1) {
                    currentRulesScreen++;
                    update();
                } else {
                    Preferences pref = Utils.getPreferences();
                    pref.putBoolean("isFirstGame", false);
                    // Flush writes the preference out at once.
                    pref.flush();
                    if (previousScreen instanceof GameScreen) {
                        ((GameScreen) previousScreen).showIngameMenu = false;
                    }
                    game.setScreen(previousScreen);
                }
            }

        });

    }

    /**
     * Removing first keeps a single page image in the stage. Inserting at index 1 puts the page
     * just above the backdrop at index 0 and below the two buttons: after the removal the order is
     * backdrop, previous, next, and the insert makes it backdrop, page, previous, next. Appending
     * instead would draw the page over the buttons and make it the topmost touch target.
     */
    private void update() {
        stage.getRoot().removeActor(currentBackground);
        currentBackground = new Image(rulesScreens[currentRulesScreen]);
        currentBackground.setBounds(game.xPosAdjust, game.yPosAdjust,
                game.viewport.width, game.viewport.height);
        stage.getRoot().addActorAt(1, currentBackground);
    }

    @Override
    protected void update(float delta) {
        // no update
    }

    @Override
    protected void draw(float delta) {
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        stage.draw();
        game.batch.end();
    }

    @Override
    public void show() {
        super.show();
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        // Frees the stage; the screen cannot be drawn after this.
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
