package org.app.settings.image;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

/**
 * Specifies a set of images. The images can be loaded to Pixmap instances,
 * each either from an absolute path or from an internal path.
 * 
 */
public final class ImageSpec
{
	/**
	 * The name that the texture lists show for this spec.
	 */
	public String name;

	/**
	 * The paths to the actual images. Each path is loaded into its own
	 * pixmap.
	 */
	public String[] paths = { "" };

	/**
	 * Extra data of the ImageSpec, such as the name of a preset.
	 */
	public Object payload;

	/**
	 * True if the image represented by paths should be considered an absolute
	 * path.
	 */
	public boolean[] absolutePaths = { false };

	/**
	 * When true, no pixmaps are loaded from the paths.
	 */
	public boolean disabled = false;

	/**
	 * Loads the required images into pixmaps.
	 * 
	 * @return The pixmaps that contain the loaded textures.
	 */
	public final Pixmap[] loadPixmaps()
	{
		if (this.disabled)
		{
			// Returns null rather than an empty array, so callers must check before using the
			// result.
			return null;
		}

		final Pixmap[] pixmaps = new Pixmap[paths.length];

		for (int i = 0; i < pixmaps.length; i++)
		{
			final String path = paths[i];
			// absolutePaths must be at least as long as paths; a shorter array throws
			// ArrayIndexOutOfBoundsException here.
			final boolean absolutePath = absolutePaths[i];

			final Pixmap pixmap;

			// A null or empty path leaves a null slot instead of failing, so the default spec
			// yields one null pixmap.
			if(path == null || path.isEmpty())
			{
				pixmap = null;
			}
			else 
			if (absolutePath)
			{
				pixmap = new Pixmap(Gdx.files.absolute(path));
			}
			else
			{
				pixmap = new Pixmap(Gdx.files.internal(path));
			}

			pixmaps[i] = pixmap;
		}
		return pixmaps;
	}
}
