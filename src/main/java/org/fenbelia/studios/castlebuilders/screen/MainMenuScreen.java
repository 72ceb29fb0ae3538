/*
 * Main menu. It draws a backdrop, the menu artwork and a promo image, then lays invisible skin
 * buttons over the artwork. These buttons open single-player or multiplayer setup, the rules, or
 * the about page. A separate image button switches sound on and off and shows the current state.
 * The back key and Escape end the process. draw advances the stage with act before drawing it.
 */
package org.fenbelia.studios.castlebuilders.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.assets.Sounds;

public class MainMenuScreen extends AbstractScreen {

    private Stage stage;

    public MainMenuScreen(final CastleBuilders game) {
        super(game);

        stage = new Stage() {

            @Override
            public boolean keyUp(int keyCode) {
                if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
                    // Ends the process at once on back or Escape, so the return below is reached
                    // only for other keys.
                    System.exit(0);
                }
                return super.keyUp(keyCode);
            }

        };

        // Background image
        Image background = new Image(Assets.background);
        background.setBounds(0, 0, game.screenWidth, game.screenHeight);
        stage.addActor(background);

        Image bg = new Image(Assets.mainMenu);
        bg.setBounds(game.xPosAdjust, game.yPosAdjust, game.viewport.width, game.viewport.height);
        stage.addActor(bg);

        // Home promo
        initHomeAd(stage);

        // Play button
        Button play = createButton(239, 332, 140, 802, stage, true);
        play.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // true selects single-player setup, which adds the AI difficulty row.
                game.setScreen(new GameSetupScreen(game, true));
            }
        });

        // Multiplayer button
        Button multiplayer = createButton(239, 179, 140, 802, stage, true);
        multiplayer.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // false selects multiplayer setup, which has no difficulty row.
                game.setScreen(new GameSetupScreen(game, false));
            }
        });

        // Rules button
        Button rules = createButton(1120, 90, 160, 160, stage, true);
        rules.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                // Passes this instance so the rules screen comes back to this same menu instead of
                // building a new one.
                game.setScreen(new RulesScreen(game, MainMenuScreen.this));
            }
        });

        // About button
        Button about = createButton(0, 90, 160, 160, stage, true);
        about.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                game.setScreen(new AboutScreen(game));
            }
        });

        // Audio button
        ImageButtonStyle style = new ImageButtonStyle();
        // The checked image shows volume off, so a checked button means sound is off.
        style.imageUp = new TextureRegionDrawable(Assets.volumeOn);
        style.down = Assets.skin.getDrawable("down");
        style.imageChecked = new TextureRegionDrawable(Assets.volumeOff);

        // After the default drawing, the image drawable is chosen from the button state in
        // priority order: disabled, pressed, checked (checked-over while hovered), hovered, then
        // up; a state whose image is not set falls through to the next.
        ImageButton soundButton = new ImageButton(style) {

            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);

                if (isDisabled() && getStyle().imageDisabled != null) {
                    getImage().setDrawable(getStyle().imageDisabled);
                } else if (isPressed() && getStyle().imageDown != null) {
                    getImage().setDrawable(getStyle().imageDown);
                } else if (isChecked() && getStyle().imageChecked != null) {
                    getImage().setDrawable((getStyle().imageCheckedOver != null && isOver() ? getStyle().imageCheckedOver
                            : getStyle().imageChecked));
                } else if (isOver() && getStyle().imageOver != null) {
                    getImage().setDrawable(getStyle().imageOver);
                } else if (getStyle().imageUp != null) {
                    getImage().setDrawable(getStyle().imageUp);
                }
            }
        };

        // Size and position are set by hand, with the viewport offset, because this ImageButton is
        // not built through createButton.
        soundButton.setHeight(Assets.convertWithScale(160f));
        soundButton.setWidth(Assets.convertWithScale(160f));
        soundButton.setX(game.xPosAdjust + Assets.convertWithScale(1120f));
        soundButton.setY(game.yPosAdjust + Assets.convertWithScale(250f));
        // Sound setting
        soundButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The toggle runs before the click sound is requested, so the click comes after
                // the setting has changed.
                Sounds.toggleSound();
                Sounds.playSoundClick();
            }
        });

        // Sound setting
        soundButton.setChecked(!Sounds.isSound);
        // The checked state set just above comes from the current sound flag; setChecked fires a
        // change event, not a click, so the toggle listener does not run during setup.
        stage.addActor(soundButton);

    }

    @Override
    protected void update(float delta) {
        // no update
    }

    @Override
    protected void draw(float delta) {
        // Advances actor actions by the frame time before drawing.
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {
        super.show();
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

    /**
     * Adds a promo image that opens a web page when clicked. Subtracting the converted 780 from
     * the screen width and halving the result centers an image of that converted width: a
     * 1280-wide screen and a converted width of 780 give x = 250. The image is added before the
     * buttons, so they sit above it; its position uses convert, not convertWithScale.
     */
    private void initHomeAd(Stage stage) {
        Image promo = new Image(Assets.promo);
        promo.setPosition((game.screenWidth - Assets.convert(780f)) / 2f, game.yPosAdjust + Assets.convert(20f));
        promo.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                Sounds.playSoundClick();
                Gdx.net.openURI("http://studio.example/");
            }
        });
        stage.addActor(promo);
    }

}
