/*
 * Text widget whose bounds live in top-down coordinates and whose layout is worked out lazily on
 * draw. Without fitToBounds or fixedSize it takes the measured text size at scale 1. With
 * fitToBounds it stretches the text to its bounds, and with fixedSize it keeps both size and scale
 * as they are. draw moves and scales the batch transform, renders the text at the origin, then
 * undoes the change.
 */
package org.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

public final class TextWidget extends Rectangle implements Widget {

    private GlyphLayout glyphLayout;
    private String text;
    private float scaleX, scaleY;
    /**
     * dirty is raised by setText and setSize2 and cleared only by a draw with a non-null batch.
     */
    private boolean dirty, fitToBounds, fixedSize;
    public boolean centerY;
    private BitmapFont font;
    private int alignment;

    public TextWidget(final BitmapFont font, final int alignment) {
        super();
        text = "";
        scaleX = 1;
        scaleY = 1;
        dirty = true;
        fitToBounds = false;
        fixedSize = false;
        centerY = false;

        this.font = font;
        this.alignment = alignment;
    }

    @Override
    public final void setSize2(final float width, final float height) {
        setSize(width, height);
        dirty = true;
        fixedSize = false;
    }

    public final void setFixedSize(final float width, final float height) {
        // Does not raise dirty; a fixed size keeps whatever scale is current, which is 1 unless
        // fitToBounds ran before.
        setSize(width, height);
        fixedSize = true;
    }

    @Override
    public final float getWidth2() {
        return width;
    }

    @Override
    public final float getHeight2() {
        return height;
    }

    @Override
    public final void setPosition2(final float x, final float y) {
        setPosition(x, y);
    }

    public final void setText(final String text) {
        this.text = text;
        dirty = true; // fit on next draw
    }

    public final void setTextAndSize(final String text, final float width, final float height) {
        this.text = text;
        dirty = true; // fit on next draw
        setText(text);
        setSize2(width, height);
        // fitToBounds is set after setSize2, and no other method here clears it, so later setSize2
        // calls keep stretching.
        fitToBounds = true;
        dirty = true;
    }

    @Override
    public final void draw(final Batch batch) {
        // Measures the text afresh on every draw, even when nothing changed.
        glyphLayout = font.getCache().setText(text, 0, 0);

        // re-layout the label contents for the current width/height
        // (done lazily on the next draw after a change)
        if(dirty && batch != null) {
            dirty = false;
            if(!fixedSize) {
                if(fitToBounds) {
                    // Stretch to bounds, e.g. bounds 200 wide with text 100 wide gives scaleX 2.
                    // Text that measures nothing, such as "", keeps scale 1.
                    scaleX = glyphLayout.width > 0 ? width / glyphLayout.width : 1;
                    scaleY = glyphLayout.height > 0 ? height / glyphLayout.height : 1;
                } else {
                    scaleX = 1;
                    scaleY = 1;
                    width = glyphLayout.width;
                    height = glyphLayout.height;
                }
            }
        }

        Matrix4 mat = batch.getTransformMatrix();

        // Centring example: height 50 and text height 20 shift the top by 15 before mirroring.
        float x = this.x,
              y = centerY ? GameUtil.mirrorY(this.y + ((height - glyphLayout.height) / 2.0f))
                          : GameUtil.mirrorY(this.y);

        // 2 centres the text horizontally, 3 aligns it right
        switch(alignment) {
            case 2:
                x = this.x + width / 2.0f - glyphLayout.width / 2.0f;
                break;
            case 3:
                x = this.x + width - glyphLayout.width;
                break;
            default:
                break;
        }

        mat.translate(x, y, 0);
        // Translate first so the scale happens about the text's anchor rather than the screen
        // origin.
        mat.scale(scaleX, scaleY, 1);
        batch.setTransformMatrix(mat);

        font.draw(batch, text, 0, 0);

        mat.scale(1.0f / scaleX, 1.0f / scaleY, 1);
        // Reverse order undoes both steps, leaving the transform as it was for later draws.
        mat.translate(-x, -y, 0);
        batch.setTransformMatrix(mat);
    }

    @Override
    public final void dispose() {
        // Frees nothing; the font stays with its owner.
        text = null;
    }

}
