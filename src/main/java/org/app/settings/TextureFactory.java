/*
 * Builds the texture catalogue and generated noise textures for the settings. createPresets pairs
 * each entry of textureNames with the file at the same index of textureFiles, and combineTextures
 * reads presets back by that index, so both arrays must keep the same length and order.
 * loadCustomTextures adds one spec per plain file in the custom directory. createNoiseTexture
 * seeds and subdivides a 33 by 33 height map, then renderTexture draws it into a 32 by 32 pixmap;
 * an exception in either is logged and the caller gets null.
 */
package org.app.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import org.app.settings.image.ImageSpec;
import org.app.util.Color2;
import org.app.util.MathUtils;
import org.app.util.ObjectList;
import org.b.geom.HeightMap;
import org.b.log.Logger;

public final class TextureFactory {
    /**
     * Indices here line up with textureFiles, and the first three have no file, which is why
     * combineTextures accepts only indices above 2.
     */
    public static String[] textureNames = new String[]{//  RU: название текстур
            "Dynamic Single Texture",
            "Random Multiple Textures",
            "Multiple Textures",
            "Default",
            "Square",
            "Halo",
            "Star",
            "Tulip",
            "ArrowWave/Flame",
            "Points",
            "Line Verticle",
            "Line Horizontal",
    };

    /**
     * Relative paths to texture files with reserved values for special-case items.
     */
    private static final String[] textureFiles = new String[]{
            null,
            null,
            null,
            "tex.png",
            "tex_square.png",
            "tex_halo.png",
            "tex_star.png",
            "tex_tulip.png",
            "arrow-wave.png",
            "tex_points.png",
            "tex_line_V.png",
            "tex_line_H.png"
    };

    /**
     * Create presets for all built-in textures.
     * Entries without a file are special cases and carry their name as payload.
     *
     * @return new collection of all presets basing on {TextureFactory#textureNames} and {TextureFactory#textureFiles}
     */
    public static ObjectList createPresets() {
        final ObjectList presetTextures = new ObjectList();
        for (int i = 0; i < textureNames.length; i++) {
            ImageSpec texture = new ImageSpec();
            texture.name = textureNames[i];
            // A null file marks a special entry, while a non-null but empty file name leaves paths
            // unset.
            if (textureFiles[i] != null) {
                if (!textureFiles[i].isEmpty()) {
                    texture.paths = new String[]{"data/" + textureFiles[i]};
                }
            } else {// special case
                // Special entries are disabled and carry their own name in payload instead of a
                // path.
                texture.disabled = true;
                texture.payload = textureNames[i];// copy special-case name to data carrier
            }
            // Every preset, special ones included, gets exactly one flag, so paths[0] and
            // absolutePaths[0] line up for file presets, and these are the slots combineTextures
            // reads.
            texture.absolutePaths = new boolean[]{false};
            presetTextures.add(texture);
        }
        return presetTextures;
    }

    /**
     * Import custom textures from the data/custom_textures directory.
     * The list of custom textures can be empty.
     *
     * @return new collection of custom textures basing on files from data/custom_textures directory
     */
    public static ObjectList loadCustomTextures() {
        final ObjectList customTextures = new ObjectList();
        FileHandle[] files = Gdx.files.internal("data/custom_textures").list();
        for (int i = 0; i < files.length; i++) {
            // Subdirectories are skipped, and each plain file becomes one spec named without its
            // extension and pointing at its own path.
            if (!files[i].isDirectory()) {
                ImageSpec texture = new ImageSpec();
                texture.name = files[i].nameWithoutExtension();
                texture.paths = new String[]{files[i].path()};
                texture.absolutePaths = new boolean[]{false};
                customTextures.add(texture);
            }
        }
        return customTextures;
    }

    /**
     * Expects presetTextures in createPresets order, since indices are checked against
     * textureNames. Indices 0 to 2 and out-of-range ones are skipped without error, and a repeated
     * index is added again. Example: indices 3 and 5 give "Default+Halo" with paths data/tex.png
     * and data/tex_halo.png. With no valid index the result has an empty name and empty arrays.
     */
    public static ImageSpec combineTextures(ObjectList presetTextures, int... indices) {
        String combinedName = "";
        int valid_indices = 0;
        // only file based presets can be combined
        ObjectList combinedGroup = new ObjectList();
        ImageSpec combined = new ImageSpec();
        for (int i = 0; i < indices.length; i++) {
            if (indices[i] > 2 && indices[i] < textureNames.length) {
                ImageSpec texture = (ImageSpec) presetTextures.get(indices[i]);
                combinedGroup.add(texture);
                if (valid_indices == 0) {
                    combinedName += texture.name;
                } else {
                    combinedName += "+" + texture.name;
                }
                valid_indices++;
            }
        }
        Object[] combinedGroupAsArray = combinedGroup.toArray();
        combined.disabled = false;
        combined.paths = new String[combinedGroupAsArray.length];
        combined.absolutePaths = new boolean[combinedGroupAsArray.length];
        // Only the first path and flag of each chosen preset are copied, giving one entry per
        // accepted index.
        for (int i = 0; i < combined.paths.length; i++) {
            ImageSpec combinedGroupIndex = (ImageSpec) combinedGroupAsArray[i];
            combined.paths[i] = combinedGroupIndex.paths[0];
            combined.absolutePaths[i] = combinedGroupIndex.absolutePaths[0];
        }
        combined.name = combinedName;
        return combined;
    }

    /**
     * Creates random tile to use it as texture.
     *
     * @return texture. May be null in case of error.
     */
    public static Texture createNoiseTexture(final int textureSize) {
        try {
            // randomly set corners (four points), then subdivide to get the final tile
            int maxSize = (int) (Math.pow(2, 5) + 1);
            final HeightMap hMap = new HeightMap(maxSize, maxSize);
            hMap.cells[0][0].value = MathUtils.randomFloat(0, 1);
            hMap.cells[maxSize - 1][0].value = MathUtils.randomFloat(0, 1);
            hMap.cells[0][maxSize - 1].value = MathUtils.randomFloat(0, 1);
            hMap.cells[maxSize - 1][maxSize - 1].value = MathUtils.randomFloat(0, 1);
            float pointRandomnessFactor = MathUtils.randomFloat(0, 1);
            int keyColorCount = 0;
            float alphaFactor = MathUtils.randomFloat(0, 1);
            float rangeFactor = MathUtils.randomFloat(0, 50);
            boolean solidSection = true;
            HeightMap.subdivide(hMap, 0, 0, maxSize - 1, maxSize - 1, pointRandomnessFactor,
                    keyColorCount,
                    alphaFactor,
                    rangeFactor,
                    solidSection);
            int resultSize = 32;// use fixed size
            // The two flags are drawn independently, so a texture can be coloured, round-edged,
            // both or neither.
            boolean colorMix = MathUtils.randomInt(0, 100) > 30;// hue based colors instead of gray
            boolean alphaMix = MathUtils.randomInt(0, 100) > 50;// transparent outside the inner circle
            final Texture texture = renderTexture(hMap, resultSize, colorMix, alphaMix);
            return texture;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return null;
    }

    private static Texture renderTexture(final HeightMap hMap, int size, boolean colorMix, boolean alphaMix) {
        Texture t = null;
        try {
            // Pixels use the RGBA8888 layout, matching how the colour int is packed at the end of
            // the loop.
            Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
            float[] hsvi = new float[4];
            float[] rgb = new float[4];
            for (int y2 = 0; y2 < 32; y2++) {
                for (int x2 = 0; x2 < 32; x2++) {
                    // Pixels farther than 14.4 from (16, 16) are set to 0, fully transparent in
                    // RGBA8888, which leaves a round sprite. For example, corner (0, 0) is about
                    // 22.6 away and is cleared.
                    if (alphaMix && MathUtils.distance(16f, 16f, x2, y2) > 14.4f) {
                        pixmap.drawPixel(x2, y2, 0);
                        continue;
                    }
                    float v;
                    // Values are clamped to 0..1 in place, so the height map itself is changed.
                    if ((hMap.cells[x2][y2].value) > 1) {
                        hMap.cells[x2][y2].value = 1;
                    }
                    if ((hMap.cells[x2][y2].value) < 0) {
                        hMap.cells[x2][y2].value = 0;
                    }
                    int r, g, b;
                    switch (colorMix ? 1 : 0) {
                        // v maps to hue 360*v, saturation 0.9 to 1 and value 0.75 to 1. For
                        // example, v = 0.5 gives hue 180, saturation 0.95 and value 0.875, before
                        // the channels are scaled by 255 and truncated.
                        case 1:// make color mix in direction on hsv
                            v = hMap.cells[x2][y2].value;
                            hsvi[0] = 360 * v;
                            hsvi[1] = (0.9f + 0.1f * (v));
                            hsvi[2] = (0.75f + (0.25f * v));
                            Color2.hsvToRgb(hsvi[0], hsvi[1], hsvi[2], rgb);
                            float rScaled = rgb[0] * 255f;
                            r = (int) rScaled;
                            float gScaled = rgb[1] * 255f;
                            g = (int) gScaled;
                            float bScaled = rgb[2] * 255f;
                            b = (int) bScaled;
                            break;
                        default:
                        case 0:
                            // Grey uses the clamped value scaled to 0..255 and truncated, so 0.5
                            // gives 127.
                            r = g = b = (int) ((hMap.cells[x2][y2].value) * 255f);
                            break;
                    }
                    int alpha2 = 255;
                    // format rgba for 1 int of red, green, blue and alpha components
                    int color = (r << 24) + (g << 16) + (b << 8) + alpha2;
                    // Red sits in the top byte and alpha in the lowest, so an opaque grey of 127
                    // is 0x7F7F7FFF.
                    pixmap.drawPixel(x2, y2, color);
                }
            }
            // The texture is built from the finished pixmap, which is then released because only
            // the texture is returned.
            t = new Texture(pixmap);
            pixmap.dispose();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return t;
    }
}
