package org.app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.b.log.Logger;

/**
 * A buffer of audio samples. The samples are stored either as bytes in a
 * ByteArrayOutputStream or as shorts in a ShortArrayOutputStream.
 * 
 */
public final class SampleBuffer
{
	/**
	 * Used to store the audio pcm data.
	 */
	private ByteArrayOutputStream byteStream;

	/**
	 * Used to store audio pcm data.
	 */
	private ShortArrayOutputStream shortStream;

	/**
	 * Create a new audio buffer.
	 * @param signed True to store bytes, false to store shorts.
	 * @param startSize The initial size to set for the buffer.
	 */
	public SampleBuffer(final boolean signed, final int startSize)
	{
		// Only the stream for the chosen kind is created and the other stays null. A byte buffer
		// must use only the byte methods, and a short buffer only the short ones.
		if (signed)
		{
			this.byteStream = new ByteArrayOutputStream(startSize);
		}
		else
		{
			this.shortStream = new ShortArrayOutputStream(startSize);
		}
	}

	/**
	 * Writes a specified set of bytes to the stream.
	 * 
	 * @param samples The array with the bytes to store.
	 * @param offset The offset in the array to start at.
	 * @param length The amount of bytes to store.
	 */
	public final void writeBytes(byte[] samples, final int offset, final int length)
	{
		// Throws NullPointerException on a buffer created for shorts.
		this.byteStream.write(samples, offset, length);
	}

	/**
	 * Writes a specified set of shorts to the stream.
	 * 
	 * @param samples The array with the shorts to store.
	 * @param offset The offset in the array to start at.
	 * @param length The amount of shorts to store.
	 */
	public final void writeShorts(short[] samples, final int offset, final int length)
	{
		this.shortStream.writeShorts(samples, offset, length);
	}

	/**
	 * Returns a byte array for the stream.
	 * @return The single channel byte array.
	 */
	public final byte[] toByteArray()
	{
		return this.byteStream.toByteArray();
	}

	/**
	 * Returns a short array for the stream.
	 * @return The single channel short array.
	 */
	public final short[] toShortArray()
	{
		return this.shortStream.toArray();
	}

	/**
	 * Gets the size of the stream.
	 * @return The amount of samples in the stream.
	 */
	public final int size()
	{
		try
		{
			if (this.byteStream != null)
			{
				// The count is in bytes for a byte buffer and in shorts for a short buffer.
				return this.byteStream.size();
			}
			else if (this.shortStream != null)
			{
				return this.shortStream.size();
			}
		}
		catch (Exception e)
		{
		    Logger.logException(e);
		}

		return 0;
	}

	/**
	 * Resets the buffer back to the initial position.
	 */
	public final void reset()
	{
		try
		{
			if (this.byteStream != null)
			{
				// Both resets keep the allocated capacity for reuse.
				this.byteStream.reset();
			}

			if (this.shortStream != null)
			{
				this.shortStream.reset();
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	/**
	 * Closes the streams.
	 */
	public final void close()
	{
		try
		{
			if (this.byteStream != null)
			{
				// Closing a ByteArrayOutputStream has no effect, and the short stream's close does
				// nothing either, so the buffer stays usable after close.
				this.byteStream.close();
			}

			if (this.shortStream != null)
			{
				this.shortStream.close();
			}
		}
		catch (IOException e)
		{
			Logger.logException(e);
		}
	}
}
