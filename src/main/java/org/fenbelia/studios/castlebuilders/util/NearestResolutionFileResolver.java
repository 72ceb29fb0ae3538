package org.fenbelia.studios.castlebuilders.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.files.FileHandle;

/**
 * Resolves a file into the folder of the resolution nearest the screen's size, where libGDX's own
 * resolver takes the largest one that fits.
 */
public class NearestResolutionFileResolver extends ResolutionFileResolver {

	public NearestResolutionFileResolver(FileHandleResolver baseResolver, Resolution... descriptors) {
		super(baseResolver, descriptors);
	}

	@Override
	public FileHandle resolve(String fileName) {
		Resolution bestResolution = chooseNearest(descriptors);
		FileHandle handle = baseResolver.resolve(resolve(new FileHandle(fileName), bestResolution.folder));
		if (!handle.exists())
			handle = baseResolver.resolve(fileName);
		return handle;
	}

	/**
	 * The resolution whose portrait size is nearest the screen's, both measured in portrait.
	 */
	public static Resolution chooseNearest(Resolution... descriptors) {
		int width = Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		int height = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Resolution best = descriptors[0];
		for (Resolution other : descriptors) {
			if (distance(other, width, height) < distance(best, width, height))
				best = other;
		}
		return best;
	}

	private static int distance(Resolution resolution, int width, int height) {
		return Math.abs(resolution.portraitWidth - width) + Math.abs(resolution.portraitHeight - height);
	}

}
