package org.fenbelia.studios.castlebuilders.screen;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.GameState;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.fenbelia.studios.castlebuilders.stubs.GL20StandIn;
import org.fenbelia.studios.castlebuilders.util.Utils;

/**
 * Runs CastleBuilders under libGDX's headless backend on a 1280x800 screen, with the GL stand-in,
 * an input that keeps its processor and a net that records the pages it is asked to open, and
 * touches and keys it as a person would.
 */
class Headless {

    static final List<String> openedUris = new ArrayList<>();
    private static HeadlessApplication application;

    /**
     * A new game with fresh preferences, past the splash screen.
     */
    static CastleBuilders start() {
        if (application == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".castlebuilders-test-prefs/";
            application = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            Gdx.graphics = new MockGraphics() {
                @Override
                public int getWidth() {
                    return 1280;
                }

                @Override
                public int getHeight() {
                    return 800;
                }

                @Override
                public float getDeltaTime() {
                    return 0.25f;
                }
            };
            Gdx.gl = Gdx.gl20 = GL20StandIn.create();
            Gdx.input = new MockInput() {
                private InputProcessor processor;

                @Override
                public void setInputProcessor(InputProcessor processor) {
                    this.processor = processor;
                }

                @Override
                public InputProcessor getInputProcessor() {
                    return processor;
                }
            };
            Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class },
                    (proxy, method, args) -> method.getName().equals("openURI") && openedUris.add((String) args[0]));
        }
        Utils.getPreferences().clear();
        Utils.getPreferences().flush();
        openedUris.clear();
        CastleBuilders game = new CastleBuilders(() -> {
        });
        game.create();
        game.resize(1280, 800);
        passSplash(game);
        return game;
    }

    static void passSplash(CastleBuilders game) {
        while (game.getScreen() instanceof SplashScreen) {
            game.render();
        }
    }

    /**
     * Touches the screen at a point in the 1280x800 design coordinates.
     */
    static void touch(CastleBuilders game, float x, float y) {
        InputProcessor input = Gdx.input.getInputProcessor();
        int screenX = (int) (game.xPosAdjust + Assets.convertWithScale(x));
        int screenY = (int) (game.screenHeight - game.yPosAdjust - Assets.convertWithScale(y));
        input.touchDown(screenX, screenY, 0, Buttons.LEFT);
        input.touchUp(screenX, screenY, 0, Buttons.LEFT);
    }

    static void key(int keyCode) {
        Gdx.input.getInputProcessor().keyDown(keyCode);
        Gdx.input.getInputProcessor().keyUp(keyCode);
    }

    /**
     * Plays the game shown to its end: a person touches the first playable offered counter and then
     * the first tower that takes it, and the AI, if any, answers on its turns.
     */
    static void playToEnd(CastleBuilders game, boolean withAi) {
        GameState state = ((GameScreen) game.getScreen()).gameState;
        for (int frame = 0; frame < 5000 && !state.isEnd(); frame++) {
            if (!withAi || state.playerOnTurn == PlayerEnum.YELLOW) {
                for (int position = 0; position < 2; position++) {
                    Counter counter = state.getSelectedCounter(position);
                    if (state.canBePlayed(counter)) {
                        touch(game, state.playerOnTurn == PlayerEnum.YELLOW ? 130 : 1150, 442 - position * 120);
                        touch(game, 350 + 150 * state.getPossibleTowers(counter).get(0).position, 140);
                        break;
                    }
                }
            }
            game.render();
        }
    }
}
