/*
 * Button whose content is a text label of fixed size, centred horizontally and vertically. Padding
 * 0.15, 0.25 and scales 0.7, 0.5 make the background the label size divided by the scale, so a 140
 * by 50 label gets a 200 by 100 background with the label inset 30 and 25.
 */
package org.ui2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public final class LabelButton extends Button {

    private final TextWidget label;

    private LabelButton(final int id, final Texture texture, final BitmapFont font) {
        super(id, texture);
        label = new TextWidget(font, 2);
        label.centerY = true;

        content = label;

        layout.setLabel(content);
        layout.setPaddingAndScale(0.15f, 0.25f, 0.7f, 0.5f);
    }

    @Override
    public final void setSize(final float width, final float height) {
        label.setFixedSize(width, height);
    }

    public final void setText(final String text) {
        label.setText(text);
        layout.fitBackground();
    }

    public static LabelButton createLabel(final Texture texture, final BitmapFont font,
                                          final int id, final float x, final float y,
                                          final float width, final float height,
                                          final String label) {
        // Order matters: the fixed size must exist before fitBackground, and layout must run
        // before setText refits the background from the label's placed position.
        LabelButton b = new LabelButton(id, texture, font);
        b.setSize(width, height);
        b.layout.fitBackground();
        b.layout.layout(x, y);
        b.setText(label);
        return b;
    }
}
