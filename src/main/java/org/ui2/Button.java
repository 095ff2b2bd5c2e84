/*
 * A tappable button built from a CompositeWidget that holds a background texture widget and a
 * content widget. create makes a finished icon button: it loads the icon, sizes the content, fits
 * the background and lays the whole button out at x, y. Subclasses use the public constructor and
 * supply the content themselves. contains checks the visible and touchable flags before it asks
 * the layout, and dispose passes on to the layout.
 */
package org.ui2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Disposable;
import org.app.util.PairMatcher;

/**
 * Background texture with content on top, held in a CompositeWidget. Hidden or untouchable buttons
 * never report a hit.
 */
public class Button implements Disposable {

    /**
     * Static, so every button shares it; its matching logic lives in ButtonIdMatcher.
     */
    public static PairMatcher idMatcher = new ButtonIdMatcher();

    /**
     * Both flags start true, and contains needs both of them.
     */
    private boolean visible, touchable;
    public CompositeWidget layout;
    private TextureWidget background;
    /**
     * Protected so that subclasses can set it; create sets it through the private constructor.
     */
    protected Widget content;

    /**
     * Leaves content null. Subclasses must assign it and register it with layout.setLabel before
     * setSize or fitBackground, as LabelButton does.
     */
    public Button(final int id, final Texture texture) {
        visible = true;
        touchable = true;

        // The id goes to the CompositeWidget; the Button keeps no copy of it.
        layout = new CompositeWidget(id);
        background = new TextureWidget(texture);
        layout.setBackground(background);
    }

    private Button(final int id, final Texture texture, final Widget content) {
        visible = true;
        touchable = true;

        this.content = content;
        layout = new CompositeWidget(id);
        background = new TextureWidget(texture);
        layout.setBackground(background);
        layout.setLabel(this.content);
        // Only buttons made through create get this padding and scale; the public constructor
        // leaves it to subclasses.
        layout.setPaddingAndScale(0.15f, 0.25f, 0.7f, 0.5f);
    }

    /**
     * Sizes only the content; the background follows when layout.fitBackground is called.
     */
    public void setSize(final float width, final float height) {
        // Throws NullPointerException while content is still null.
        content.setSize2(width, height);
    }

    public final boolean isVisible() {
        return visible;
    }
    public final void setVisible(final boolean visible) {
        this.visible = visible;
    }

    public final void setTouchable(final boolean touchable) {
        this.touchable = touchable;
    }

    public final boolean contains(final float x, final float y) {
        if(!visible || !touchable)
            return false;
        return layout.contains(x, y);
    }

    @Override
    public void dispose() {
        // Disposes background and content. A texture is freed only by a widget that owns it, so
        // the shared button texture survives.
        layout.dispose();
    }

    /**
     * Loads a new icon texture from the internal path on every call. The icon widget owns it and
     * frees it on dispose. Size, fit, then layout, because layout reads the background size.
     */
    public static Button create(final Texture texture, final int id, final float x, final float y,
                                 final float width, final float height, final String content_path) {
        Texture icon = new Texture(Gdx.files.internal(content_path));
        icon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        TextureWidget w = new TextureWidget(icon);
        w.setOwnsTexture(true);
        Button b = new Button(id, texture, w);
        b.setSize(width, height);
        b.layout.fitBackground();
        b.layout.layout(x, y);
        return b;
    }
}
