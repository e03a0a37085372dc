package com.lvrenyang.label;

/**
 * Kind of a page item. The int value is the typeCode stored in a saved template.
 */
public enum DSItemType {
	BARCODE(0), BITMAP(1), BOX(2), HARDTEXT(3), LINE(4), QRCODE(5), TEXT(6);

	private final int value;

	DSItemType(int value) {
		this.value = value;
	}

	public int getIntValue() {
		return value;
	}

	/**
	 * The type for a stored typeCode, or null when none has it.
	 */
	public static DSItemType valueOf(int value) {
		for (DSItemType type : values()) {
			if (type.value == value) return type;
		}
		return null;
	}
}
