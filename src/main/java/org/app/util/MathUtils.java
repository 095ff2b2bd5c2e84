package org.app.util;

import app.math.Atan2Table;
import org.b.geom.Bounds;
import org.b.geom.Vec2;

/**
 * Represents a class that can perform mathematical operations like
 * distance etc.
 * 
 */
public final class MathUtils
{
    // The created instance is not kept.
    static
    {
        new Bounds();
    }

    /**
     * Looks for the given object in the array or list of objects. This method
     * uses the equals() and == methods to compare the object pairs. If the
     * arguments are null, this method will directly return a false value.
     * 
     * @param object
     *            The object to search for.
     * @param objectArgs
     *            The list of the objects to search within.
     * @return True if the object is in the objectArgs array, false otherwise.
     *         This can be used as a IN() statement for objects.
     */
    public static boolean containsObject(final Object object,
            final Object... objectArgs)
    {
        // Only a null array is handled. A null object with a non-empty array throws
        // NullPointerException at the equals call.
        if (objectArgs == null)
        {
            return false;
        }

        for (final Object obj : objectArgs)
        {
            if (object.equals(obj) || object == obj)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Looks for the given object in the array or list of objects. This method
     * uses the equals() and == methods to compare the object pairs. If the
     * arguments are null, this method will directly return a not found index.
     * 
     * @param object
     *            The object to search for.
     * @param objectArgs
     *            The list of the objects to search within.
     * @return The index of the first occurrence of the object.
     */
    public static int indexOfObject(final Object object,
            final Object... objectArgs)
    {
        // Returns the index of the first match only, and -1 for a null or empty array.
        if (objectArgs == null)
        {
            return -1;
        }

        for (int i = 0; i < objectArgs.length; i++)
        {
            if (object.equals(objectArgs[i]) || object == objectArgs[i])
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns a random number inside the specified interval [start,end],
     * rounded to the nearest integer.
     * 
     * @param startValue
     *            The lower limit for the random number.
     * @param endValue
     *            The upper limit for the random number.
     * @return A pseudo random number.
     */
    public static int randomInt(final int startValue, final int endValue)
    {
        // Rounding makes both ends reachable but half as likely: randomInt(0, 2) gives 0 about
        // 25%, 1 about 50% and 2 about 25% of the time. If end is below start, the result lies
        // between end and start.
        return (int) Math.round((float) startValue + (float) (endValue - startValue) * Math.random());
    }

    /**
     * Returns a random number inside the specified interval [min,max).
     * 
     * @param min
     *            The lower limit (inclusive) for the random number.
     * @param max
     *            The upper limit for the random number to be generated.
     * @return A pseudo random float number.
     */
    public static float randomFloat(final float min, final float max)
    {
        // min is reachable. In exact arithmetic max is not, since Math.random stays below 1.
        return min + ((max - min) * (float) Math.random());
    }

    /**
     * Returns a point which is interpolated between the start and the endPoint.
     * The output point will be in the specified instance vector.
     * 
     * @param position
     *            The position vector to put the result into.
     * @param startX
     *            The start point x coordinate.
     * @param startY
     *            The start point y coordinate.
     * @param endX
     *            The end point x coordinate.
     * @param endY
     *            The end point y coordinate.
     * @param dur
     *            The influence coefficient between 0 and 1.
     */
    public static void lerpPoint(final Vec2 position, final float startX, final float startY, final float endX, final float endY, final float dur)
    {
        // dur is not clamped, so values outside 0 to 1 extrapolate. Example: start 0, end 8 and
        // dur 0.25 give 2, while dur 1.5 gives 12.
        final float x = startX + ((endX - startX) * dur);
        final float y = startY + ((endY - startY) * dur);

        position.posX = x;
        position.posY = y;
    }

    /**
     * Returns the distance between the specified points.
     * 
     * @param startX
     *            The x coordinate of the first point.
     * @param startY
     *            The y coordinate of the first point.
     * @param endX
     *            The x coordinate of the second point.
     * @param endY
     *            The y coordinate of the second point.
     * @return The distance between the points as a float.
     */
    public static float distance(final float startX, final float startY, final float endX, final float endY)
    {
        final float mX = (float) endX - startX;
        final float mY = (float) endY - startY;
        // Example: the points (0, 0) and (3, 4) are 5 apart.
        return (float) Math.sqrt(mX * mX + mY * mY);
    }

    /**
     * Returns the angle that the start point has with respect to the endPoint.
     * 
     * @param startX
     *            The start point x coordinate.
     * @param startY
     *            The start point y coordinate.
     * @param endX
     *            The end point x coordinate.
     * @param endY
     *            The end point y coordinate.
     * @return The angle.
     */
    public static float angleBetween(final float startX, final float startY, final float endX, final float endY)
    {
        final float sy = endY - startY;
        final float sx = endX - startX;

        // The vector runs from the start point to the end point. y is passed before x, as in
        // atan2.
        return Atan2Table.fastAtan2(sy, sx);
    }
}
