package org.app.settings;

import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import org.app.util.MathUtils;
import org.b.geom.Edge;
import org.b.geom.Path;
import org.b.geom.Point3;
import org.b.geom.Vec2;
import org.ixveno.Stopwatch;

public final class ShapePainter {

    /**
     * Seven rainbow stops, red at index 0 to violet at 6. applyColor copies from them into
     * scratchColor, so the shared Color constants held here are never written.
     */
    private final Color[] palette = new Color[7];
    /**
     * Holds the same Color objects as palette in the opposite order, with violet first.
     */
    private final Color[] reversePalette = new Color[7];
    public static final int[] modeIds = new int[]{1, 2, 3, 4, 5, 6, 7};
    private Edge segmentCache;
    private Stopwatch timer;// timer for color change
    private VisualizerGame app;
    private float scale;
    private boolean smoothColors = true;
    private Color scratchColor = new Color();
    private final Stopwatch counter = new Stopwatch("MLT");

    /**
     * Names follow the order of modeIds. Mode 8 is not in that array, so it never appears in the
     * list.
     */
    static String[] getModeNames() {
        final String[] modeNames = new String[modeIds.length];
        for (int i = 0; i < modeIds.length; i++) {
            modeNames[i] = modeName(modeIds[i]);
        }
        return modeNames;
    }

    private Color fromColor, toColor;// for random timer based color
    public ShapePainter() {
        palette[6] = Color.VIOLET;
        palette[5] = new Color(75f / 255f, 0, 130f / 255f, 1);// indigo
        palette[4] = Color.BLUE;
        palette[3] = Color.GREEN;
        palette[2] = Color.YELLOW;
        palette[1] = Color.ORANGE;
        palette[0] = Color.RED;
        for (int i = 0; i < palette.length; i++) {
            reversePalette[palette.length - 1 - i] = palette[i];
        }
        // Copies are needed because mode 3 overwrites fromColor and toColor in place. Holding
        // Color.VIOLET or Color.RED directly would change those shared constants.
        fromColor = Color.VIOLET.cpy();
        toColor = Color.RED.cpy();
        setScale(5);
    }


    /**
     * Clamps to [1, 10], so 0.3 becomes 1 and 12 becomes 10. Every call restarts counter.
     */
    public final void setScale(float n) {
        if (n < 1) {
            n = 1;
        } else if (n > 10) {
            n = 10;
        }
        scale = n;
        counter.restart();
    }

    /**
     * Positions elem for one shape mode. A node's x and y must be set before applyColor, which
     * measures them. Its alpha must be assigned after, because applyColor resets alpha to 1.
     * init must have run so that app is set.
     */
    public final void applyMode(int mode, float angle, float size, final float rotation, final SpriteNode elem) {
        float radius = size / 2f;// make radius
        float magnitude;
        // scale [0.5..1]
        float scale = (rotation) / 2f + 0.5f;
        float rot = Math.abs(rotation);
        // The local scale hides the field of the same name. With rotation 0.6, scale is 0.8 and
        // magnitude 0.6 at or below the 0.02 level. Above that level both drop tenfold, to 0.08
        // and 0.06.
        if (app.mainScreen.getPointSize() <= 0.02f) {
            magnitude = rot;
        } else {
            scale /= 10f;
            magnitude = rot / 10f;
        }
        // reset all transforms (and child-level transforms)
        elem.root.reset();
        // Root and children are reset on every call, so fields a mode leaves unset don't keep
        // values from an earlier call. The root is unhidden for every mode, unknown ones
        // included.
        if (elem.children != null) {
            for (SpriteState child : elem.children) {
                child.reset();
            }
        }
        // enable drawing
        elem.root.hidden = false;
        // apply the mode
        switch (mode) {
            case 1:// Circle
                float angle2rad = (float) toRadians(angle);
                float cos = (float) cos(angle2rad), sin = (float) sin(angle2rad);
                // This is radius * (rotation + 1). With size 100, rotations -1, 0 and 1 give 0, 50
                // and 100.
                float radial = radius * rotation + radius;
                // startX and startY hold the point on the base circle. x and y hold the same
                // direction pushed out to radial.
                elem.root.startX = radius * cos;
                elem.root.startY = radius * sin;
                elem.root.x = cos * radial;
                elem.root.y = sin * radial;
                applyColor(size, elem, null);
                elem.root.alpha = scale;
                // frameCount 200, radial 75 and size 100 give frame 150.
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * radial / size);
                break;
            case 2:// Center
                float angleR2 = (float) toRadians(angle);
                float cosR = (float) cos(angleR2), sinR = (float) sin(angleR2);
                // draw origin circle
                float originalRadius = size * rot;
                elem.root.startX = 0;
                elem.root.startY = 0;
                elem.root.x = cosR * originalRadius;
                elem.root.y = sinR * originalRadius;
                applyColor(size, elem, null);
                elem.root.alpha = magnitude;
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * originalRadius / size);
                break;
            case 3:// Mix
                float angleM = (float) toRadians(angle);
                float ca = (float) cos(angleM), sa = (float) sin(angleM);
                // draw origin circle
                float radialM = radius * rotation + radius;
                elem.root.startX = radius * ca;
                elem.root.startY = radius * sa;
                elem.root.x = radialM * ca;
                elem.root.y = radialM * sa;
                applyColor(size, elem, null);
                elem.root.alpha = scale;
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * radialM / size);
                int cc2 = 1;// child count
                float rdq = (rotation < 0 ? -rotation : rotation) * size;
                // An existing children array is reused only when it has this mode's one entry.
                if (elem.children == null || elem.children.length != cc2) {
                    elem.allocateChildren(cc2);
                }
                elem.children[0].startX = 0;
                elem.children[0].startY = 0;
                elem.children[0].x = ca * rdq;
                elem.children[0].y = sa * rdq;
                elem.children[0].hidden = false;
                applyColor(size, null, elem.children[0]);
                elem.children[0].alpha = magnitude;
                elem.children[0].frameIndex = (int) (app.mainScreen.frameCount * rdq / size);
                break;
            case 4:// Linear
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * rot);
                break;
            case 5:// Sector
                float rd = radius * rotation + radius;
                // Quarters the angle and wraps it into [0, 90), so 400 gives 100 % 90 = 10
                // degrees.
                float radAngle = angle / 4f % 90;
                float angleRad = (float) toRadians(radAngle);
                float c = (float) cos(angleRad);
                float s = (float) sin(angleRad);
                elem.root.startX = radius * c;
                elem.root.startY = radius * s;
                elem.root.x = c * rd;
                elem.root.y = s * rd;
                elem.root.hidden = false;
                applyColor(size, elem, null);
                elem.root.alpha = scale;
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * rd / size);
                // 3 mirrored copies of the root
                int c2 = 3;// child count
                if (elem.children == null || elem.children.length != c2) {
                    elem.allocateChildren(c2);
                }
                float aang2 = 0;
                // Mirrors radAngle into the other three quadrants, each one degree short of the
                // exact reflection. 10 degrees gives 169, 190 and 349.
                for (int i = 0; i < c2; i++) {
                    switch (i) {
                        case 0:
                            aang2 = (180 - 1 - radAngle);
                            break;
                        case 1:
                            aang2 = (180 + radAngle);
                            break;
                        case 2:
                            aang2 = (360 - 1 - radAngle);
                            break;
                    }
                    float a2 = (float) toRadians(aang2);
                    float c2r = (float) cos(a2), s2r = (float) sin(a2);
                    elem.children[i].startX = radius * c2r;
                    elem.children[i].startY = radius * s2r;
                    elem.children[i].x = c2r * rd;
                    elem.children[i].y = s2r * rd;
                    elem.children[i].hidden = false;
                    applyColor(size, null, elem.children[i]);
                    // Copies the root alpha, so this must follow the root.alpha assignment.
                    elem.children[i].alpha = elem.root.alpha;
                    elem.children[i].frameIndex = (int) (app.mainScreen.frameCount * rd / size);
                }
                break;
            case 6:// Center, Sector
                float radAngle2 = angle / 4f % 90;
                float angleR6 = (float) toRadians(radAngle2);
                float cos6 = (float) cos(angleR6), sin6 = (float) sin(angleR6);
                // close is size / 2 * |rotation|. Size 100 and rotation 0.4 give 20, which makes
                // radiusL 80.
                float close = radius * rot;
                elem.root.startX = 0;
                elem.root.startY = 0;
                elem.root.x = cos6 * close;
                elem.root.y = sin6 * close;
                applyColor(size, elem, null);
                // The root and the three inner copies share a third of magnitude and the root
                // frame index.
                elem.root.alpha = magnitude / 3f;
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * close / size);
                int childCount = 7;// child count
                // Indices 0 to 6 are written below, so a children array of another length is
                // replaced.
                if (elem.children == null || elem.children.length != childCount) {
                    elem.allocateChildren(childCount);
                }
                // 3 mirrored copies near the center
                for (int i = 0; i < 3; i++) {
                    float dAngle = 0;
                    switch (i) {
                        case 0:
                            dAngle = (180 - 1 - radAngle2);
                            break;
                        case 1:
                            dAngle = (180 + radAngle2);
                            break;
                        case 2:
                            dAngle = (360 - 1 - radAngle2);
                            break;
                    }
                    float a2 = (float) toRadians(dAngle);
                    float c2r = (float) cos(a2), s2r = (float) sin(a2);
                    elem.children[i].startX = 0;
                    elem.children[i].startY = 0;
                    elem.children[i].x = c2r * close;
                    elem.children[i].y = s2r * close;
                    elem.children[i].hidden = false;
                    applyColor(size, null, elem.children[i]);
                    elem.children[i].alpha = elem.root.alpha;
                    elem.children[i].frameIndex = elem.root.frameIndex;
                }
                // 4 copies starting at the outer border
                float radiusL = size - close;
                for (int i = 3; i < childCount; i++) {
                    float dAngle2 = 0;
                    switch (i) {
                        case 3:
                            dAngle2 = radAngle2;
                            break;
                        case 4:
                            dAngle2 = (180 - 1 - radAngle2);
                            break;
                        case 5:
                            dAngle2 = (180 + radAngle2);
                            break;
                        case 6:
                            dAngle2 = (360 - 1 - radAngle2);
                            break;
                    }
                    float a2 = (float) toRadians(dAngle2);
                    float c2r = (float) cos(a2), s2r = (float) sin(a2);
                    elem.children[i].startX = size * c2r;
                    elem.children[i].startY = size * s2r;
                    elem.children[i].x = c2r * radiusL;
                    elem.children[i].y = s2r * radiusL;
                    elem.children[i].hidden = false;
                    applyColor(size, null, elem.children[i]);
                    elem.children[i].alpha = magnitude;
                    elem.children[i].frameIndex = (int) (app.mainScreen.frameCount * radiusL / size);
                }
                break;
            case 8:// TEST
                float phaseRad = (float) toRadians(app.mainScreen.elapsedSeconds * 18000f);
                float cosT = (float) cos(phaseRad), sinT = (float) sin(phaseRad);
                float step = size / 5f;
                // Runs linearly from step at angle 0, through 0 at 180, to -step at 360. Size 100
                // gives a step of 20.
                float offset = step - 2f * step * angle / 360f;
                elem.root.startX = cosT * offset;
                elem.root.startY = offset * sinT;
                elem.root.x = elem.root.startX;
                elem.root.y = (offset + offset / 10f * rotation) * sinT;
                applyColor(size, elem, null);
                elem.root.alpha = scale;
                elem.root.frameIndex = (int) (app.mainScreen.frameCount * app.mainScreen.elapsedSeconds);
                break;
            default:
                break;
        }
    }

    /**
     * Places elem at a point on path, pushed sideways by |rotation| * width. Point weights act as
     * consecutive shares of the whole path, and angle / 360 picks the share. init must have run.
     */
    public final void applyPath(final Path path,
                                float angle,
                                float width,
                                float maxSize,
                                final float rotation, final SpriteNode elem) {
        elem.root.hidden = false;// unhide
        float rot = (rotation < 0 ? -rotation : rotation);
        float magnitude;
        if (app.mainScreen.getPointSize() <= 0.02f) {
            magnitude = rot;
        } else {
            magnitude = rot / 10f;
        }
        float rt = (angle / 360f);// path % of curve
        // Angles above 360 clamp to the end of the path. Negative angles fall in no range and are
        // hidden below.
        if (rt > 1) {
            rt = 1;
        }
        // hide curve if walked 0%
        if (rt == 0) {
            elem.root.hidden = true;// hides curve
            return;
        }
        // The Edge is reused between calls to avoid an allocation. Its endpoints are cleared first
        // so that a miss can't keep the previous segment.
        Edge curve = segmentCache != null ? segmentCache : new Edge();
        // find ratio and split point on curve
        curve.from = null;
        curve.to = null;
        final int pointCount = path.size();
        if (pointCount >= 2) {
            // find points range
            float rangeStart = 0, rangeEnd = 0;
            Point3 previous = null;
            for (int i = 0; i < pointCount; i++) {
                Point3 current = path.get(i);
                // A zero-weight point takes no share of the path and breaks the chain. A last
                // point that follows it has no previous point and ends up hidden.
                if (current.weight == 0) {
                    previous = null;
                    continue;
                }
                rangeEnd += current.weight;
                // check if point on valid range
                if (rt >= rangeStart && rt <= rangeEnd) {
                    // path.count records the segment start index, and the cull below inspects the
                    // point before it.
                    if (i + 1 < pointCount) {
                        // start or mid point -> current and next
                        path.count = i;
                        Point3 next = path.get(i + 1);
                        curve.from = current;
                        curve.to = next;
                        // Fraction within this segment. Weights 0.5 and 0.5 with rt 0.25 give 0.5
                        // on the first segment.
                        curve.fraction = (rt - rangeStart) / (rangeEnd - rangeStart);
                        break;
                    } else {
                        // last point -> previous and last
                        path.count = i - 1;
                        curve.from = previous;
                        curve.to = current;
                        curve.fraction = (rt - rangeStart) / (rangeEnd - rangeStart);
                        break;
                    }
                }
                previous = current;
                rangeStart = rangeEnd;
            }
        }
        segmentCache = curve;
        // Fewer than two points, or an rt outside every weight range, leaves an endpoint null.
        if (segmentCache.from == null || segmentCache.to == null) {
            elem.root.hidden = true;
            return;
        }

        // cull if the point before the segment has no weight
        Point3 pEnd = path.count - 1 >= 0 ? path.get(path.count - 1) : null;
        if (pEnd != null && pEnd.weight == 0) {
            elem.root.hidden = true;
            return;
        }

        if (curve.from.weight == 0) {
            elem.root.hidden = true;
            return;
        }

        // A split exactly at the segment start is hidden.
        if (curve.fraction == 0) {
            elem.root.hidden = true;
            return;
        }
        final Vec2 point = new Vec2();// vector to calculate position on curve
        MathUtils.lerpPoint(point, curve.from.posX, curve.from.posY, curve.to.posX, curve.to.posY, curve.fraction);
        elem.root.startX = point.posX;
        elem.root.startY = point.posY;
        // direction from the split point to the segment end
        point.posX = curve.to.posX - point.posX;
        point.posY = curve.to.posY - point.posY;
        // normalize
        Vec2 normal = point;
        float len = (float) Math.sqrt(normal.posX * normal.posX + normal.posY * normal.posY);
        // A zero-length direction keeps the zero vector instead of dividing by zero.
        if (len != 0) {
            normal.posX /= len;
            normal.posY /= len;
        }
        // rotate normal by 90 degree in direction
        double declension = toRadians((rotation < 0 ? -90 : 90));// RU: боковое направление частиц
        // The sign of rotation picks the side. +90 turns (nx, ny) into (-ny, nx), and -90 turns it
        // into (ny, -nx).
        float nx = normal.posX;
        float ny = normal.posY;
        float sin = (float) Math.sin(declension);
        float cos = (float) Math.cos(declension);
        normal.posX = nx * cos - ny * sin;
        normal.posY = nx * sin + ny * cos;
        // point and normal are the same object, so this scales the rotated unit vector. rot 0.5
        // and width 20 give an offset of 10.
        point.posX *= rot * width;
        point.posY *= rot * width;
        elem.root.x = elem.root.startX + point.posX;
        elem.root.y = elem.root.startY + point.posY;
        applyColor(maxSize, elem, null);
        elem.root.alpha = magnitude;
        elem.root.frameIndex = (int) (app.mainScreen.frameCount * rot);
    }

    /**
     * Binds the running application and creates or drops the color timer for the current color mode.
     */
    public final void init() {
        app = (VisualizerGame) Gdx.app.getApplicationListener();
        // Mode 3 in applyColor reads timer, so init must run again after switching to that color
        // mode.
        if (app.mainScreen.getColorLevels() != 3) {
            timer = null;
        } else {
            if (timer == null) {
                timer = new Stopwatch();
            }
        }
    }

    /**
     * Apply color to node and reset its alpha.
     *
     * @param circleRadius base circle radius for maximum color range
     * @param leaf1        source root (optional)
     * @param leaf2        source child (optional)
     * @return distance of the node from the center divided by circleRadius
     */
    private float applyColor(float circleRadius, SpriteNode leaf1, SpriteState leaf2) {
        // The color goes into red, green and blue of the child when leaf2 is given, and of
        // leaf1's root otherwise; the colour's own alpha is not used, and the state's alpha is reset
        // to 1.
        final boolean isChild = leaf2 != null;
        float weightFactor;
        if (isChild) {
            weightFactor = MathUtils.distance(0, 0, leaf2.x, leaf2.y) / circleRadius;
        } else {
            weightFactor = MathUtils.distance(0, 0, leaf1.root.x, leaf1.root.y) / circleRadius;
        }
        // Beyond circleRadius the color stays at the last palette entry.
        final float newWeight = (weightFactor > 1) ? 1 : weightFactor;// cut off to screen border
        // apply color based on current color type
        final int m = app.mainScreen.getColorLevels();
        Color color = scratchColor;// use temporary object of color type for transformations
        switch (m) {
            case 0:// rainbow
            case 1:// reversed rainbow
                Color[] paletteUsed = m == 1 ? reversePalette : palette;
                // Weight 0.6 gives step 3.6, which is green blended 0.6 toward blue. Weight 1
                // gives index 6, where the bound check skips blending.
                float colorStep = newWeight * (paletteUsed.length - 1);
                int index = (int) colorStep;
                color.set(paletteUsed[index]);// floor with index
                if (smoothColors && index < paletteUsed.length - 1) {
                    color.lerp(paletteUsed[index + 1], colorStep - index);
                }
                break;
            case 2:// white
                // Only r, g and b are set, so alpha keeps whatever scratchColor held.
                color.r = color.g = color.b = 1;
                break;
            case 3:// random color changing over time
                // One transition lasts 3000 timer units, so at 1500 the color is halfway. When it
                // ends, the old target becomes the start, so the color changes without a jump.
                float texFactor = timer.getElapsed() / 3000f;
                if (texFactor > 1) {// apply new color
                    timer.restart();
                    fromColor.set(toColor);
                    toColor.r = MathUtils.randomFloat(0, 1);
                    toColor.g = MathUtils.randomFloat(0, 1);
                    toColor.b = MathUtils.randomFloat(0, 1);
                    toColor.a = 1;
                    texFactor = 0;
                }
                color.set(fromColor);
                color.lerp(toColor, texFactor);
                break;
            default:
                break;
        }
        // retrieve active object
        SpriteState state = isChild ? leaf2 : leaf1.root;
        state.red = color.r;
        state.green = color.g;
        state.blue = color.b;
        state.alpha = 1;
        return weightFactor;
    }

    public static void warmUp() {
    }

    public static String modeName(int mode) {
        String name;
        switch (mode) {
            case 8:
                name = "TEST";
                break;
            case 1:
                name = "Circle";
                break;
            case 2:
                name = "Center";
                break;
            case 4:
                name = "Linear";
                break;
            case 5:
                name = "Sector";
                break;
            case 3:
                name = "Mix";
                break;
            case 6:
                name = "Center, Sector";
                break;
            case 7:
                name = "Path";
                break;
            default:
                name = "Unknown";
                break;
        }
        return name;
    }

}
