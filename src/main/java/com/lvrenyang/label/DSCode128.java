package com.lvrenyang.label;

import com.google.zxing.oned.Code128Writer;

/**
 * Code 128 module pattern for the on-screen barcode: one entry per module, true for a bar.
 */
public class DSCode128 {

	/**
	 * The modules of text (start, data, check and stop symbols, no quiet zone), or none when
	 * Code 128 cannot hold the text.
	 */
	public boolean[] Encode(String text) {
		try {
			return new Code128Writer().encode(text);
		} catch (IllegalArgumentException e) {
			return new boolean[0];
		}
	}
}
