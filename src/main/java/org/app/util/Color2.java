package org.app.util;

/**
 * Represents a color used for rendering etc as a compound class.
 *
 */
public final class Color2 
{
	/**
	 * Gets the individual channels.
	 */
	private float[] components = new float[4];

	// The created colors are not kept.
	static
	{
		new Color2( 1, 1, 1, 1 );
		new Color2( 0, 0, 0, 1 );
		new Color2( 0.5f, 0.5f, 0.5f, 1.0f );
		new Color2( 1, 0, 0, 1 );
		new Color2( 0, 1, 0, 1 );
		new Color2( 0, 0, 1, 1 );
		new Color2( 1, 1, 0, 1 );
		new Color2( 0, 0, 0, 0 );
		new Color2();
	}

	/**
	 * Creates a new default color.
	 */
	public Color2()
	{
		this.setRgba( 1, 1, 1, 1 );
	}

	/**
	 * Creates a new color instance using the RGBA components. The values are
	 * clamped to the range 0..1.
	 */
	private Color2( float r, float g, float b, float a )
	{
		// Out-of-range values are clamped, not rejected: 1.5 is stored as 1 and -0.2 as 0.
		this.setRgba( r, g, b, a );
	}

	/**
	 * Sets the RGB values of the specified array to match with the HSV. The array MUST have the 3
	 * slots for RGB components.
	 * 
	 * @param h
	 *            The hue.
	 * @param s
	 *            The saturation.
	 * @param v
	 *            The value.
	 * @param rgb
	 *            The array to return the colors to.
	 */
	public final static void hsvToRgb( final float h, final float s, final float v, final float[] rgb )
	{
		// Zero saturation is grey whatever the hue, so h is not read.
		if ( s == 0 )
		{
			// achromatic (grey)
			rgb[ 0 ] = rgb[ 1 ] = rgb[ 2 ] = v;
			return;
		}

		// h is in degrees, from 0 up to below 360. Example: h 90, s 1, v 1 gives sector 1.5, f
		// 0.5, p 0 and q 0.5, and case 1 yields (0.5, 1, 0).
		float sector = h / 60; // sector 0 to 5
		float i = (float) Math.floor( sector );
		float f = sector - i; // fractional part of the sector
		float p = v * ( 1 - s );
		float q = v * ( 1 - s * f );
		float t = v * ( 1 - s * ( 1 - f ) );

		// Inputs are not clamped; the default branch takes sector 5 and any value outside 0 to 4.
		switch ( (int) sector )
		{
			case 0:
			{
				rgb[ 0 ] = v;
				rgb[ 1 ] = t;
				rgb[ 2 ] = p;
				return;
			}

			case 1:
			{
				rgb[ 0 ] = q;
				rgb[ 1 ] = v;
				rgb[ 2 ] = p;
				return;
			}

			case 2:
			{
				rgb[ 0 ] = p;
				rgb[ 1 ] = v;
				rgb[ 2 ] = t;
				return;
			}

			case 3:
			{
				rgb[ 0 ] = p;
				rgb[ 1 ] = q;
				rgb[ 2 ] = v;
				return;
			}

			case 4:
			{
				rgb[ 0 ] = t;
				rgb[ 1 ] = p;
				rgb[ 2 ] = v;
				return;
			}

			default: // case 5:
			{
				rgb[ 0 ] = v;
				rgb[ 1 ] = p;
				rgb[ 2 ] = q;
				return;
			}
		}
	}

	/**
	 * Clamps the value to be a valid [0,1] range.
	 * 
	 * @param value
	 *            The value to clamp.
	 * @return The clamped value.
	 */
	private static float clamp( float value )
	{
		// NaN fails both comparisons and is returned unchanged.
		if ( value < 0 )
		{
			return 0;
		}

		if ( value > 1 )
		{
			return 1;
		}

		return value;
	}

	/**
	 * Sets the components of this color object. This will clamp the color to the range 0..1.
	 * 
	 * @param r
	 *            The red value.
	 * @param g
	 *            The green value.
	 * @param b
	 *            The blue value.
	 * @param a
	 *            The alpha value.
	 */
	private void setRgba( float r, float g, float b, float a )
	{
		this.components[ 0 ] = clamp( r );
		this.components[ 1 ] = clamp( g );
		this.components[ 2 ] = clamp( b );
		this.components[ 3 ] = clamp( a );
	}
}
