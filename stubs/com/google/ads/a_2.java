package com.google.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in, written for this project, for the stream helper that the ad library ships: b reads a
 * stream to its end, a closes one.
 */
public final class a_2 {

	public static byte[] b(InputStream in) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) != -1) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}

	public static void a(InputStream in) throws IOException {
		in.close();
	}
}
