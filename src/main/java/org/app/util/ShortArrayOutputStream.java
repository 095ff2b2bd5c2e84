package org.app.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class implements an output stream in which the data is written into a 
 * short array. The buffer automatically grows as data is written to it. The 
 * data can be retrieved using <code>toArray()</code>.
 * 
 */
public final class ShortArrayOutputStream extends OutputStream
{
    /**
     * The counter.
     */
    private int length;

	/**
	 * The local short array.
	 */
    private short[] samples;

    /**
     * Creates a new stream. The buffer capacity is initially 32 shorts,
     * though its size increases if necessary.
     */
    public ShortArrayOutputStream()
    {
        this.samples = new short[32];
    }

    /**
     * Creates a new stream with the given initial capacity.
     * 
     * @param size The initial capacity in shorts.
     */
    public ShortArrayOutputStream(final int size)
    {
        if (size < 0)
        {
            // Zero is allowed; the first write grows the buffer.
            throw new IllegalArgumentException("size < 0");
        }

        this.samples = new short[size];
    }

    /**
     * Closes this stream by calling the <code>OutputStream</code> close
     * method.
     * 
     * @exception IOException If the method fails.
     */
    public final void close() throws IOException
    {
        // OutputStream.close does nothing, so writes still succeed after close.
        super.close();
    }

    /**
     * This method increases the size of the internal buffer if the current
     * length plus the given size does not fit into it.
     * 
     * @param size The size.
     */
    private void ensureCapacity(final int size)
    {
        // No allocation happens when the new data fits. Otherwise, length plus size is the
        // required count.
        if (this.length + size <= this.samples.length)
        {
            return;
        }

        // Grow to twice the required size.
        final short[] samples = new short[(this.length + size) << 1];
        // Only the valid part is copied; slots past length hold no data.
        System.arraycopy(this.samples, 0, samples, 0, this.length);

        this.samples = samples;
    }

    /**
     * Resets this stream, which means that the buffer will be logically cleared.
     * It does this by setting the count to 0, thereby discarding any previous
     * stream data.  This allows the caller to reuse the object without having to 
     * allocate or garbage collect a new one.  Note that the buffer is NOT 
     * truncated!  The same buffer will be reused.
     */
    public synchronized final void reset()
    {
        // Old samples stay in the buffer, but later writes overwrite them and toArray never
        // returns them.
        this.length = 0;
    }

    /**
     * Returns the number of shorts currently in the stream. It is not related
     * to the length of the actual buffer.
     * 
     * @return The number of shorts currently in the stream.
     */
    public final int size()
    {
        return this.length;
    }

    /**
     * Returns an empty string.
     * 
     * @return An empty string.
     */
    public String toString()
    {
        return "";
    }

    /**
     * Returns a short array that represents this object.  The array returned will
     * be a copy of the valid data and will not be linked to the internal 
     * buffer.  Therefore writing to it will not modify the internal buffer of
     * this object.
     * 
     * @return A short array with the data.
     */
    public synchronized final short[] toArray()
    {
        // A length of 0 gives an empty array, as after reset.
        final short[] newsamples = new short[this.length];
        System.arraycopy(this.samples, 0, newsamples, 0, this.length);
        return newsamples;
    }

    /**
     * This method adds the given shorts to the stream.
     * 
     * @param buffer The buffer to write,
     * @param begin  The offset in the buffer to start at.
     * @param end    The amount of shorts to write.
     */
    public synchronized final void writeShorts(final short[] buffer, final int begin, final int end)
    {
        // end is a count, not an end index. Zero is a no-op, even with a null buffer.
        if (end == 0)
        {
            return;
        }

        this.ensureCapacity(end);
        // length is raised only after the copy succeeds. A range outside the buffer leaves the
        // count unchanged, though the capacity may already have grown.
        System.arraycopy(buffer, begin, this.samples, this.length, end);

        this.length += end;
    }

    /**
     * Does nothing; bytes are not written to this stream.
     * 
     * @param buf The byte array to write.
     * @param off The offset to start at.
     * @param len The amount of bytes to write.
     */
    public synchronized final void write(byte[] buf, final int off, final int len)
    {
        // Required to maintain interface.
    }

    /**
     * This method adds a single value to the stream as a short.
     * 
     * @param value The value to add.
     */
    public synchronized final void write(final int value)
    {
        if (this.length == this.samples.length)
        {
            this.ensureCapacity(1);
        }

        // Only the low 16 bits are kept: 70000 is stored as 4464.
        this.samples[this.length++] = (short) value;
    }
}
