/*
 * Pairs a background widget with a label widget and keeps the label inset by padding fractions of
 * the background size. layout places the background and derives the label from it, fitBackground
 * works the other way from the label, and contains hit-tests against the background. Both widgets
 * must be set before any of these, draw or dispose.
 */
package org.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Disposable;

public final class CompositeWidget implements Disposable {

    private Widget background;
    private Widget label;
    private float padX, padY, scaleX, scaleY;
    private int id;

    public CompositeWidget(final int id) {
        this.id = id;
        padX = 0;
        padY = 0;
        scaleX = 1;
        scaleY = 1;
    }

    public final int getId() {
        return id;
    }

    public final void setBackground(final Widget widget) {
        this.background = widget;
    }

    public final void setLabel(final Widget widget) {
        this.label = widget;
    }

    public final void setPaddingAndScale(final float padX, final float padY, final float scaleX,
                                         final float scaleY) {
        this.padX = padX;
        this.padY = padY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public final void layout(final float x, final float y) {
        background.setPosition2(x, y);

        final float width = background.getWidth2(), height = background.getHeight2();
        // Example: a background at x 100 that is 200 wide, with padX 0.15, puts the label at x
        // 130.
        final float label_x = background.getX() + padX * width,
                label_y = background.getY() + padY * height;
        label.setPosition2(label_x, label_y);
    }

    public final boolean contains(final float x, final float y) {
        final float bx = background.getX(), by = background.getY();
        final float bw = bx + background.getWidth2(), bh = by + background.getHeight2();
        // Edges count as inside, so a point exactly on the border hits.
        if(x < bx)
            return false;
        if(y < by)
            return false;
        if(x > bw)
            return false;
        if(y > bh)
            return false;
        return true;
    }

    public final void fitBackground() {
        final float tw = label.getWidth2(), th = label.getHeight2();
        // Inverse of layout: a label 140 wide with scaleX 0.7 gives a 200-wide background, placed
        // padX * 200 = 30 left of the label, so the label keeps the same inset.
        final float w = tw / scaleX, h = th / scaleY;
        final float x = label.getX() - padX * w, y = label.getY() - padY * h;
        background.setSize2(w, h); // fit background to shifted label's size
        background.setPosition2(x, y); // re-position background according to label position
    }

    public final void draw(final Batch batch) {
        // Background first so the label draws on top.
        background.draw(batch);
        label.draw(batch);
    }

    @Override
    public final void dispose() {
        background.dispose();
        label.dispose();
    }
}
