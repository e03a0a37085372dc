package com.lvrenyang.label.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lvrenyang.label.DSItemBarcode;
import com.lvrenyang.label.DSItemBitmap;
import com.lvrenyang.label.DSItemBox;
import com.lvrenyang.label.DSItemHardtext;
import com.lvrenyang.label.DSItemLine;
import com.lvrenyang.label.DSItemQrcode;
import com.lvrenyang.label.DSItemText;
import com.lvrenyang.label.DSLabelView;
import com.welnotro.customer.R;

import java.io.File;

/**
 * Example host of the label designer: builds a 60 x 40 mm label at 203 dpi with one item of each
 * kind, saves it as a template, reloads it, renders the page and shows the printer bytes' length.
 */
public class LabelExampleActivity extends Activity {

	private DSLabelView label;
	private TextView status;
	private ImageView preview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.label_example_title);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		root.addView(status);
		preview = new ImageView(this);
		preview.setAdjustViewBounds(true);
		root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		label = new DSLabelView(this);
		root.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		label.setPageSize(60, 40, 203, 203, 1.0);
		label.setPageVersion("1");
		buildLabel();

		final File file = new File(getFilesDir(), "label.xml");
		if (!label.write(file.getPath()) || !label.read(file.getPath())) {
			status.setText(R.string.label_example_failed);
			return;
		}
		// The page is drawn once it is laid out.
		label.post(new Runnable() {
			@Override
			public void run() {
				Bitmap page = label.toBitmap();
				preview.setImageBitmap(page);
				status.setText(getString(R.string.label_example_status, label.getPageItems().size(),
						file.getName(), page.getWidth(), page.getHeight(), label.cmdBytes().length));
			}
		});
	}

	private void buildLabel() {
		DSItemText text = label.addPageItemText("Label example");
		text.setBold(true);
		text.setItemPosition(2, 2);

		DSItemHardtext hardtext = label.addPageItemHardtext("No. 0042");
		hardtext.setUnderline(true);
		hardtext.setItemPosition(2, 9);

		DSItemBarcode barcode = label.addPageItemBarcode("12345678");
		barcode.setBarcodeHeight(8);
		barcode.setItemPosition(2, 14);

		DSItemQrcode qrcode = label.addPageItemQrcode("LABEL-0042");
		qrcode.setEcc(2);
		qrcode.setItemPosition(40, 2);

		DSItemBox box = label.addPageItemBox();
		box.setBoxWidth(56);
		box.setBoxHeight(6);
		box.setItemPosition(2, 32);

		DSItemLine line = label.addPageItemLine();
		line.setLineLength(56);
		line.setItemPosition(2, 28);

		Bitmap mark = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		mark.eraseColor(Color.WHITE);
		new Canvas(mark).drawCircle(16, 16, 14, new Paint());
		DSItemBitmap bitmap = label.addPageItemBitmap(mark);
		bitmap.setImgWidth(5);
		bitmap.setImgHeight(5);
		bitmap.setItemPosition(30, 14);
	}
}
