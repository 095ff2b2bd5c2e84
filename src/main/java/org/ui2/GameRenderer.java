/*
 * Creates and owns the shared drawing resources for the UI: a sprite batch on a y-up camera, the
 * button texture, two copies of the default font at different scales and a shape renderer on a
 * y-down matrix. Everything is sized from the screen at construction, so Gdx must be set up first,
 * and dispose frees all five disposable resources.
 */
package org.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Disposable;

public final class GameRenderer implements Disposable {

    private OrthographicCamera camera;
    public SpriteBatch batch;
    public Texture buttonTexture;
    public BitmapFont font;
    private BitmapFont labelFont;
    public ShapeRenderer shapes;

    public GameRenderer() {
        camera = new OrthographicCamera();
        // Y-up camera sized once here; it does not follow later resizes. Widgets flip their own y
        // with mirrorY.
        camera.setToOrtho(false, ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight());
        batch = new SpriteBatch();
        batch.setProjectionMatrix(camera.combined);
        buttonTexture = new Texture(Gdx.files.internal("libgreh_gdx_res/data/ui/button.png"));
        buttonTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        font = new BitmapFont(Gdx.files.internal("libgreh_gdx_res/data/ui/default.fnt"));
        // One space advance becomes 1% of the shorter screen side: a short side of 720 and
        // spaceXadvance 9 give 7.2 / 9 = 0.8.
        final float textScale = (ScreenSize.getScreenWidth() < ScreenSize.getScreenHeight()
                                         ? ScreenSize.getScreenWidth()
                                         : ScreenSize.getScreenHeight()) * 0.01f / font.getData().spaceXadvance;
        font.getData().setScale(textScale, textScale);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        labelFont = new BitmapFont(Gdx.files.internal("libgreh_gdx_res/data/ui/default.fnt"));
        labelFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // The label font is drawn at half the main font's scale.
        labelFont.getData().setScale(textScale / 2.0f, textScale / 2.0f);

        shapes = new ShapeRenderer();
        final Matrix4 uiMatrix = new Matrix4();
        // Bottom is set to the screen height and top to 0, so shapes use the same top-down y as
        // widget positions without mirroring.
        uiMatrix.setToOrtho(0, ScreenSize.getScreenWidth(), ScreenSize.getScreenHeight(), 0, 0, 1);
        shapes.setProjectionMatrix(uiMatrix);
    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        labelFont.dispose();
        shapes.dispose();
        buttonTexture.dispose();
    }

}
