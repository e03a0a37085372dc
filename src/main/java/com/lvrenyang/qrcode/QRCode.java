package com.lvrenyang.qrcode;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.util.EnumMap;
import java.util.Map;

/**
 * A QR symbol's module grid, encoded by ZXing. The error correction level is 0..3 for L, M, Q, H
 * and the type number is the QR version, 1..40.
 */
public class QRCode {

	private static final ErrorCorrectionLevel[] LEVELS = {
			ErrorCorrectionLevel.L, ErrorCorrectionLevel.M, ErrorCorrectionLevel.Q, ErrorCorrectionLevel.H };

	private final Boolean[][] modules;

	private QRCode(Boolean[][] modules) {
		this.modules = modules;
	}

	private static com.google.zxing.qrcode.encoder.QRCode encode(String text, int errorCorrectLevel,
			int typeNumber) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// The printer gets the text's UTF-8 bytes.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		if (typeNumber > 0) hints.put(EncodeHintType.QR_VERSION, typeNumber);
		return Encoder.encode(text, LEVELS[errorCorrectLevel], hints);
	}

	/**
	 * The smallest version that holds the text at this level, or 40 when none does.
	 */
	public static int getMinimumQRCodeTypeNumber(String text, int errorCorrectLevel) {
		try {
			return encode(text, errorCorrectLevel, 0).getVersion().getVersionNumber();
		} catch (WriterException e) {
			return 40;
		}
	}

	/**
	 * The symbol at exactly this version, or null when the text does not fit it.
	 */
	public static QRCode getFixedSizeQRCode(String text, int errorCorrectLevel, int typeNumber) {
		try {
			ByteMatrix matrix = encode(text, errorCorrectLevel, typeNumber).getMatrix();
			Boolean[][] modules = new Boolean[matrix.getHeight()][matrix.getWidth()];
			for (int row = 0; row < modules.length; row++) {
				for (int col = 0; col < modules[row].length; col++) {
					modules[row][col] = matrix.get(col, row) == 1;
				}
			}
			return new QRCode(modules);
		} catch (WriterException e) {
			return null;
		}
	}

	/**
	 * Modules by [row][column], true for dark, without a quiet zone.
	 */
	public Boolean[][] getModules() {
		return modules;
	}
}
