/*
 * Loads every texture of the game through one AssetManager, whose resolver reads each file from
 * the folder of the resolution nearest the screen, and hands the textures out through static
 * fields. load must run first: it queues the files and makes the font. update is then called until
 * it returns true, and only after that are the texture fields, the counter table and the skin
 * filled, so getCounter and the drawing code depend on it. convert and convertWithScale turn the
 * screens' design coordinates into the virtual size and the scale last given to setScale.
 */
package org.fenbelia.studios.castlebuilders.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver.Resolution;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import org.fenbelia.studios.castlebuilders.CastleBuilders;
import org.fenbelia.studios.castlebuilders.model.Counter;
import org.fenbelia.studios.castlebuilders.model.CounterTypeEnum;
import org.fenbelia.studios.castlebuilders.model.PlayerEnum;
import org.fenbelia.studios.castlebuilders.util.NearestResolutionFileResolver;

/**
 * The textures of the chosen resolution, one folder per resolution, and the conversion of the
 * screens' 1280x800 design coordinates into that resolution and the screen's scale.
 */
public class Assets {

	/**
	 * The width the screens' coordinates are written for; convert divides by it, so with a virtual
	 * width of 640 a design value of 100 becomes 50.
	 */
	public static final float DESIGN_WIDTH = 1280;
	/**
	 * Each entry gives portrait width, portrait height and folder. On a 720x1280 screen the
	 * nearest is 1280x800, at distance 80 + 0, against 320 + 640 for 640x400.
	 */
	private static final Resolution[] RESOLUTIONS = { new Resolution(400, 640, "640x400"),
			new Resolution(800, 1280, "1280x800") };
	/**
	 * Counter kinds that have an image per colour; their ordinals index counters.
	 */
	private static final CounterTypeEnum[] COUNTER_TYPES = { CounterTypeEnum.ORDINARY,
			CounterTypeEnum.CONTINUATION, CounterTypeEnum.REMOVE, CounterTypeEnum.REMOVE_CONTINUATION,
			CounterTypeEnum.BONUS, CounterTypeEnum.STOP };

	/**
	 * Null until update first returns true.
	 */
	public static Texture background, mainMenu, aboutScreen, gameSetupScreen, gameSetupAi, gameSetupVariants,
			promo, rulesScreen1, rulesScreen2, rulesScreen3, rulesScreen4, volumeOn, volumeOff, board, ingameMenu,
			block, counterHidden;
	/**
	 * Indexed by player ordinal, then counter type ordinal.
	 */
	private static Texture[][] counters;
	/**
	 * Holds the three button textures under the names up, down and checked, which the screens read
	 * back as drawables.
	 */
	public static Skin skin;
	public static BitmapFont fontSmall;

	private static AssetManager manager;
	private static float scale = 1;

	public static Resolution getBestResolution() {
		return NearestResolutionFileResolver.chooseNearest(RESOLUTIONS);
	}

	/**
	 * Queues every texture; update then loads them step by step.
	 */
	public static void load() {
		manager = new AssetManager(new NearestResolutionFileResolver(new InternalFileHandleResolver(), RESOLUTIONS));
		for (String name : new String[] { "background", "main_menu", "about", "game_setup", "game_setup_ai",
				"game_setup_variants", "promo", "rules1", "rules2", "rules3", "rules4", "volume_on", "volume_off",
				"board", "ingame_menu", "block", "counter_hidden", "button_up", "button_down", "button_checked" })
			manager.load(name + ".png", Texture.class);
		for (PlayerEnum player : PlayerEnum.values())
			for (CounterTypeEnum type : COUNTER_TYPES)
				manager.load(counterFile(player, type), Texture.class);
		// The font is made directly rather than through the manager, so dispose releases it on its
		// own.
		fontSmall = new BitmapFont();
	}

	private static String counterFile(PlayerEnum player, CounterTypeEnum type) {
		// For example yellow with REMOVE_CONTINUATION gives
		// counter_yellow_remove_continuation.png; update builds the same names to find them.
		return "counter_" + player.name().toLowerCase() + "_" + type.name().toLowerCase() + ".png";
	}

	private static Texture get(String name) {
		// AssetManager.get throws for a name that was not queued or has not finished loading, so
		// this is only used once update sees everything loaded.
		return manager.get(name + ".png", Texture.class);
	}

	/**
	 * Loads the next part; true once all is loaded, when the textures are handed out.
	 */
	public static boolean update() {
		// Until the manager has loaded every queued file nothing is assigned; on each call after
		// that all fields are assigned again and a new skin is built, so callers stop polling
		// after the first true.
		if (!manager.update())
			return false;
		background = get("background");
		mainMenu = get("main_menu");
		aboutScreen = get("about");
		gameSetupScreen = get("game_setup");
		gameSetupAi = get("game_setup_ai");
		gameSetupVariants = get("game_setup_variants");
		promo = get("promo");
		rulesScreen1 = get("rules1");
		rulesScreen2 = get("rules2");
		rulesScreen3 = get("rules3");
		rulesScreen4 = get("rules4");
		volumeOn = get("volume_on");
		volumeOff = get("volume_off");
		board = get("board");
		ingameMenu = get("ingame_menu");
		block = get("block");
		counterHidden = get("counter_hidden");
		counters = new Texture[PlayerEnum.values().length][COUNTER_TYPES.length];
		for (PlayerEnum player : PlayerEnum.values())
			for (CounterTypeEnum type : COUNTER_TYPES)
				counters[player.ordinal()][type.ordinal()] = manager.get(counterFile(player, type), Texture.class);
		skin = new Skin();
		skin.add("up", get("button_up"));
		skin.add("down", get("button_down"));
		skin.add("checked", get("button_checked"));
		return true;
	}

	public static float getProgress() {
		// A fraction from 0 to 1, which the loading screen uses for the width of its bar.
		return manager.getProgress();
	}

	public static Texture getCounter(Counter counter) {
		// Blocks have one image for both colours; every other type is looked up in the table
		// filled by update.
		if (counter.type == CounterTypeEnum.BLOCK)
			return block;
		return counters[counter.player.ordinal()][counter.type.ordinal()];
	}

	public static void setScale(float newScale) {
		scale = newScale;
		// The font's scale follows both the resolution and the screen scale: with a virtual width
		// of 1280 and a scale of 1 it is 2.
		fontSmall.getData().setScale(convertWithScale(2f));
	}

	/**
	 * From design coordinates into the chosen resolution.
	 */
	public static float convert(float value) {
		return value * CastleBuilders.VIRTUAL_WIDTH / DESIGN_WIDTH;
	}

	/**
	 * From design coordinates into the chosen resolution at the screen's scale.
	 */
	public static float convertWithScale(float value) {
		return convert(value) * scale;
	}

	public static void dispose() {
		// Disposing the manager releases every texture it loaded, the skin's button textures among
		// them.
		manager.dispose();
		fontSmall.dispose();
		Sounds.dispose();
	}

}
