package org.fenbelia.studios.castlebuilders;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import org.fenbelia.studios.castlebuilders.assets.Assets;
import org.fenbelia.studios.castlebuilders.screen.SplashScreen;
import org.fenbelia.studios.castlebuilders.util.ActionResolver;
import org.fenbelia.studios.castlebuilders.util.NearestResolutionFileResolver;

/**
 * Keeps one camera, batch and shape renderer for every screen and works out the letterboxed
 * viewport on each resize.
 */
public class CastleBuilders extends Game {
	
	public static float VIRTUAL_WIDTH = 1280; // changes depending on native device
	public static float VIRTUAL_HEIGHT = 800; // resolution
	/**
	 * Worked out again in create() from the virtual size of the chosen resolution.
	 */
	public static float ASPECT_RATIO = VIRTUAL_WIDTH / VIRTUAL_HEIGHT;
	
    public float screenWidth;
    public float screenHeight;
    public float xPosAdjust;
    public float yPosAdjust;
    
	public Rectangle viewport;
	public OrthographicCamera camera;
	public SpriteBatch batch;
	public ShapeRenderer shapeRenderer;
	public Screen loadingScreen;
	public Screen screenBeforePause;
	
	public ActionResolver actionResolver;
	
	public CastleBuilders(ActionResolver actionResolver){
		this.actionResolver = actionResolver;
	}
	
	@Override
	public void create() {
		NearestResolutionFileResolver.Resolution bestResolution = Assets.getBestResolution();
    	// Width takes the resolution's portrait height and height its portrait width, giving
    	// landscape dimensions.
    	VIRTUAL_WIDTH = bestResolution.portraitHeight;
    	VIRTUAL_HEIGHT = bestResolution.portraitWidth;
    	ASPECT_RATIO = VIRTUAL_WIDTH / VIRTUAL_HEIGHT;
    	
    	camera = new OrthographicCamera(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
        camera.position.set(VIRTUAL_WIDTH / 2f, VIRTUAL_HEIGHT / 2f, 0);
        
        batch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        
        loadingScreen = new SplashScreen(this);
		setScreen(loadingScreen);
	}
	
	public void resize (int width, int height) {

        // update the screen dimensions
        screenWidth = width;
        screenHeight = height;

        // get new screen ratio
        float screenRatio = screenWidth/screenHeight;

        // calculate the size and position needed so we get entire virtual screen
        // and don't cut off anything (such as buttons) near the edges of the screen.
        Vector2 size = new Vector2(0, 0);
        float scale = 1;

        // screen too wide
        if(screenRatio > ASPECT_RATIO){
        	scale = screenHeight/VIRTUAL_HEIGHT;
        	size.x = (screenWidth - VIRTUAL_WIDTH * scale)/2;
        }

        // screen too tall
        else if(screenRatio < ASPECT_RATIO){
        	scale = screenWidth/VIRTUAL_WIDTH;
        	size.y = (screenHeight - VIRTUAL_HEIGHT * scale)/2;
        }

        else { //same ratio
        	scale = screenWidth/VIRTUAL_WIDTH;
        }

        viewport = new Rectangle(size.x, size.y, VIRTUAL_WIDTH * scale, VIRTUAL_HEIGHT * scale);
        
        // These match size.x and size.y, since the viewport is centred on the screen.
        xPosAdjust = (screenWidth - viewport.width)/2;
        yPosAdjust = (screenHeight - viewport.height)/2;
        
        
        //Set the appropriate scale for the assets
        Assets.setScale(scale);
    }
	
	@Override
	public void dispose() {
		batch.dispose();
		shapeRenderer.dispose();
		Assets.dispose();
	}

	@Override
	public void pause() {
		super.pause();
		// Remembers the current screen on pause; resume() always goes back to the loading screen,
		// not to this one.
		screenBeforePause = this.getScreen();
	}

	@Override
	public void resume() {
		super.resume();
		setScreen(loadingScreen);
	}
	
}
