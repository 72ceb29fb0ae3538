package org.fenbelia.studios.castlebuilders.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.assets.Sounds;

/**
 * Loading screen with a progress bar: shown at the start, it loads the assets and sounds and then
 * opens the main menu; shown again on resume, it returns to the screen kept at the pause.
 */
public class SplashScreen extends AbstractScreen {

    public SplashScreen(CastleBuilders game) {
        super(game);
        Assets.load();
        Sounds.loadSounds();
    }

    @Override
    protected void update(float delta) {
        if (Assets.update()) {
            Screen next = game.screenBeforePause;
            game.setScreen(next == null || next == this ? new MainMenuScreen(game) : next);
        }
    }

    @Override
    protected void draw(float delta) {
        float width = CastleBuilders.VIRTUAL_WIDTH / 2;
        float height = CastleBuilders.VIRTUAL_HEIGHT / 20;
        float x = width / 2;
        float y = (CastleBuilders.VIRTUAL_HEIGHT - height) / 2;
        game.shapeRenderer.setProjectionMatrix(game.camera.combined);
        game.shapeRenderer.begin(ShapeType.Filled);
        game.shapeRenderer.setColor(Color.DARK_GRAY);
        game.shapeRenderer.rect(x, y, width, height);
        game.shapeRenderer.setColor(Color.GOLD);
        game.shapeRenderer.rect(x, y, width * Assets.getProgress(), height);
        game.shapeRenderer.end();
    }

    @Override
    public void dispose() {
        // nothing of its own to release
    }

}
