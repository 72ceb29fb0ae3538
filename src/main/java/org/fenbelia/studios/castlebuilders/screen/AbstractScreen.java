/*
 * Base class for the menu screens. It holds the shared game object and splits each frame into
 * three steps: a subclass update, a clear of the color buffer with a camera refresh, and a
 * subclass draw. It also builds skin-styled buttons from design coordinates scaled for the
 * display. show turns on back-key catching so that subclasses can handle that key themselves.
 */
package org.fenbelia.studios.castlebuilders.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;

public abstract class AbstractScreen implements Screen {

    protected final CastleBuilders game;

    public AbstractScreen(CastleBuilders game) {
        this.game = game;
    }

    protected abstract void update(float delta);

    protected abstract void draw(float delta);

    /**
     * Clears to opaque black and updates the shared camera, so its combined matrix is current
     * before a subclass draws.
     */
    private void beforeRender() {
        Gdx.gl.glClearColor(0, 0, 0, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.camera.update();
    }

    /**
     * Argument order is height before width; this overload places the button without the viewport
     * offset.
     */
    protected Button createButton(int x, int y, int height, int width, Stage stage) {
        return createButton(x, y, height, width, stage, false);
    }

    protected Button createButton(int x, int y, int height, int width, Stage stage,
            boolean adjust) {
        ButtonStyle style = new ButtonStyle(Assets.skin.getDrawable("up"),
                Assets.skin.getDrawable("down"), Assets.skin.getDrawable("checked"));

        Button button = new Button(style);
        button.setSize(Assets.convertWithScale(width), Assets.convertWithScale(height));

        // The offset places the button relative to artwork drawn at the viewport origin instead of
        // the screen origin.
        if (adjust) {
            button.setPosition(game.xPosAdjust + Assets.convertWithScale(x),
                    game.yPosAdjust + Assets.convertWithScale(y));
        } else {
            button.setPosition(Assets.convertWithScale(x), Assets.convertWithScale(y));
        }

        stage.addActor(button);
        return button;
    }

    @Override
    public void render(float delta) {
        // Order matters: state changes first, then the buffer is cleared, then drawing happens, so
        // nothing drawn this frame gets wiped.
        update(delta);
        beforeRender();
        draw(delta);
    }

    @Override
    public void resize(int width, int height) {
        // no resize
    }

    /**
     * Catching the back key stops the platform's default handling of that key, so a stage's keyUp
     * can navigate instead; subclasses call super.show before installing their input processor.
     */
    @Override
    public void show() {
        // Catch back button
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
        // no hide
    }

    @Override
    public void pause() {
        // no pause
    }

    @Override
    public void resume() {
        // no resume
    }

}
