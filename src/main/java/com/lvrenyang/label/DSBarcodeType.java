package com.lvrenyang.label;

/**
 * Barcode symbology of a barcode item. The int value is the type byte of the printer's barcode
 * command; Code128 is the one the designer encodes for the screen.
 */
public enum DSBarcodeType {
	Code128(0);

	private final int value;

	DSBarcodeType(int value) {
		this.value = value;
	}

	public int getIntValue() {
		return value;
	}

	/**
	 * The type for a command value, or null when none has it.
	 */
	public static DSBarcodeType valueOf(int value) {
		for (DSBarcodeType type : values()) {
			if (type.value == value) return type;
		}
		return null;
	}
}
