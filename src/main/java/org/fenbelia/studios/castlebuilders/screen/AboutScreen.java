/*
 * Shows the about page: a full-screen backdrop, the about artwork fitted to the game viewport, and
 * invisible skin buttons laid over parts of that artwork. The back button, the back key and Escape
 * each replace this screen with a new main menu. Three other buttons open web pages in the system
 * browser. All input goes through the one stage, which show installs as the input processor and
 * resume installs again.
 */
package org.fenbelia.studios.castlebuilders.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.assets.Sounds;

public class AboutScreen extends AbstractScreen {

    private Stage stage;

    public AboutScreen(CastleBuilders game) {
        super(game);
        // The fanfare plays once, when the screen is built, and not each time it is shown.
        Sounds.playSound(Sounds.soundFanfare, 0.2f);

        stage = new Stage() {
            // Back and Escape are consumed by returning true, so the stage does nothing more with
            // them; other keys fall through to normal stage handling.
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
        // Stretched over the whole screen so that any area outside the offset viewport is filled
        // before the about artwork is drawn on top.
        background.setBounds(0, 0, game.screenWidth, game.screenHeight);
        stage.addActor(background);

        Image bg = new Image(Assets.aboutScreen);
        bg.setBounds(game.xPosAdjust, game.yPosAdjust, game.viewport.width, game.viewport.height);
        stage.addActor(bg);

        // Back button
        Button back = createButton(0, 642, 164, 258, stage, true);
        // Button arguments are x, y, height, width in design units, with height before width;
        // adjust set to true shifts the button by the viewport offset so it lines up with the
        // artwork.
        back.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // A fresh main menu is built on each exit rather than returning to an earlier
                // instance.
                game.setScreen(new MainMenuScreen(game));
            }
        });

        // Studio link
        Button studio = createButton(311, 229, 66, 422, stage, true);
        studio.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                Gdx.net.openURI("http://studio.example/");
            }
        });

        // Developer link
        Button developer = createButton(669, 94, 66, 372, stage, true);
        developer.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                Gdx.net.openURI("http://developer.example/");
            }
        });

        // Castle Builders link
        Button castle = createButton(637, 26, 66, 484, stage, true);
        castle.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                Gdx.net.openURI("http://boardgamegeek.com/boardgame/39029/castle-builders");
            }
        });

    }

    @Override
    protected void update(float delta) {
        // no update
    }

    @Override
    protected void draw(float delta) {
        // The shared camera's combined matrix is loaded into the game batch, and that batch is
        // begun and ended around the stage draw.
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        stage.draw();
        game.batch.end();
    }

    @Override
    public void show() {
        super.show();
        // Routes touches and keys to this stage; this must run again whenever another screen has
        // taken input.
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
