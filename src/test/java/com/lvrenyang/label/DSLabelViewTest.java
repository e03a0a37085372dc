/*
 * Robolectric tests of DSLabelView with native graphics, so bitmaps are really drawn. Each test
 * starts from a 50 × 30 mm page at 203 dots per inch and adds items through the addPageItem
 * methods. The tests check millimetre and pixel sizes, touch selection, moving and scrolling,
 * printer command bytes, raster data, page bitmaps and the XML template round trip. Pixel sizes
 * exist only after the layout helper measures and lays the view out at 800 × 600.
 */
package com.lvrenyang.label;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DSLabelViewTest {

    /**
     * Each test gets its own temporary directory for template files, deleted afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private DSLabelView label;

    @Before
    public void setUp() {
        label = new DSLabelView(RuntimeEnvironment.getApplication());
        // The page is 50 mm wide and 30 mm tall. The tests convert with this 203 rate, as dots /
        // 203 × 25.4 mm.
        label.setPageSize(50, 30, 203, 203, 1);
    }

    /**
     * The view is attached to no window, so nothing else lays it out. Call this after every change
     * of scale or position that a later width or touch relies on.
     */
    private void layout() {
        label.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        label.layout(0, 0, 800, 600);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds one event at the current uptime with no meta state. Sending it through
        // dispatchTouchEvent lets the label's own routing choose the receiving child, and the
        // event is then recycled back to the pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void pageZoomResizesThePageAndItsItems() {
        DSItemBox box = label.addPageItemBox();
        View page = (View) box.getParent();
        layout();
        // At scale 1, 50 mm is 399.6 dots, drawn as 399 px; the default box is 20 mm, which is
        // 159.8 and becomes 159.
        assertEquals(399, page.getWidth());
        assertEquals(159, box.getWidth());

        label.setPageScale(2);
        layout();
        // Scale 2 applies before truncation: 799.2 becomes 799 and 319.7 becomes 319.
        assertEquals(799, page.getWidth());
        assertEquals(319, box.getWidth());

        label.setPageScaleToFitWidth();
        layout();
        // Fitting the width fills 800 px less 60 px of padding on each side, 680 px to within one
        // pixel, and every item takes the page's scale.
        assertEquals(800 - 2 * 60, page.getWidth(), 1);
        assertEquals(label.getPageScale(), box.getItemScale(), 0);
    }

    @Test
    public void itemsOfEachKindAreAddedAndEdited() {
        // One item of each kind is added, in the order of DSItemType's constants, which the array
        // assertion below relies on.
        DSItemBarcode barcode = label.addPageItemBarcode("12345678");
        label.addPageItemBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        label.addPageItemBox();
        DSItemHardtext hardtext = label.addPageItemHardtext("AB\u4e2d");
        DSItemLine line = label.addPageItemLine();
        DSItemQrcode qrcode = label.addPageItemQrcode("LABEL-0042");
        DSItemText text = label.addPageItemText("Text");

        List<DSItemType> types = new ArrayList<>();
        for (DSItemView item : label.getPageItems()) types.add(item.getItemType());
        assertArrayEquals(DSItemType.values(), types.toArray());

        double barcodeWidth = barcode.getItemSizeMmw();
        // A unit width of 2 exactly doubles the barcode's width.
        barcode.setUnitWidth(2);
        assertEquals(2 * barcodeWidth, barcode.getItemSizeMmw(), 1e-9);
        // 2 narrow and 1 wide character: 2 * 12 + 24 dots.
        assertEquals(48 / 203.0 * 25.4, hardtext.getItemSizeMmw(), 1e-9);
        // Direction 1 turns the text, so its 48 dots now count as height.
        hardtext.setDirection(1);
        assertEquals(48 / 203.0 * 25.4, hardtext.getItemSizeMmh(), 1e-9);
        line.setDegree(90);
        // A line turned to 90 degrees stands 20 mm tall, its default length.
        assertEquals(20, line.getItemSizeMmh(), 1e-9);
        // Version 1 at the default level H: 21 modules of 4 dots.
        assertEquals(1, qrcode.getVersion());
        // A version v QR code has 17 + 4v modules per side, which is 21 for version 1 and 29 for
        // version 3.
        assertEquals(21 * 4 / 203.0 * 25.4, qrcode.getItemSizeMmw(), 1e-9);
        qrcode.setVersion(3);
        assertEquals(29 * 4 / 203.0 * 25.4, qrcode.getItemSizeMmw(), 1e-9);
        double textHeight = text.getItemSizeMmh();
        text.setHeightScale(2);
        // The tolerance of 0.2 mm allows for rounding of the rendered text height.
        assertEquals(2 * textHeight, text.getItemSizeMmh(), 0.2);
    }

    @Test
    public void touchSelectsAndMovesItemsAndDraggingTheBackgroundScrolls() {
        // At scale 2, point (70, 70) lies 10 px into the page past the padding, inside the box at
        // the page origin.
        label.setPageScale(2);
        DSItemBox box = label.addPageItemBox();
        layout();
        // The page sits inside the scroll view's 60 px padding.
        float x = 70, y = 70;

        touch(label, MotionEvent.ACTION_DOWN, x, y);
        touch(label, MotionEvent.ACTION_UP, x, y);
        // A tap at one point checks the box.
        assertTrue(box.isChecked());

        touch(label, MotionEvent.ACTION_DOWN, x, y);
        touch(label, MotionEvent.ACTION_MOVE, x + 80, y);
        touch(label, MotionEvent.ACTION_UP, x + 80, y);
        assertTrue(box.isChecked());
        // An 80 px drag at scale 2 moves the box 40 dots, which is 40 / 203 × 25.4 ≈ 5.0 mm.
        assertEquals(40 / 203.0 * 25.4, box.getItemPositionMmx(), 1e-6);
        // Layout again so the box's new bounds are the ones hit at x + 80.
        layout();

        // Dragged past the page's right edge, the box stops at it.
        touch(label, MotionEvent.ACTION_DOWN, x + 80, y);
        touch(label, MotionEvent.ACTION_MOVE, x + 2000, y);
        // The clamp already applies during the move: a 50 mm page less the 20 mm box gives 30 mm.
        assertEquals(50 - 20, box.getItemPositionMmx(), 1e-9);
        touch(label, MotionEvent.ACTION_UP, x + 2000, y);
        layout();

        // A drag on the page's empty part scrolls the page, not the item; the page fits the
        // height, so it does not scroll up.
        View scroll = (View) box.getParent().getParent();
        // (700, 500) is on the page but off the box. The page is 799 + 120 px wide, more than 800,
        // so a 50 px leftward drag scrolls it 50 px. Its height of 479 + 120 = 599 px fits in 600,
        // so the 30 px upward drag scrolls nothing.
        touch(label, MotionEvent.ACTION_DOWN, 700, 500);
        touch(label, MotionEvent.ACTION_MOVE, 650, 470);
        assertEquals(50, scroll.getScrollX());
        assertEquals(0, scroll.getScrollY());
        assertEquals(50 - 20, box.getItemPositionMmx(), 1e-9);

        label.deletePageItem(box);
        // Deleting the only item leaves the list empty.
        assertTrue(label.getPageItems().isEmpty());
    }

    @Test
    public void cmdBytesFrameTheItemsInPageCommands() {
        DSItemBox box = label.addPageItemBox();
        // The position (10, 5) mm becomes dots (79, 39), since 10 / 25.4 × 203 = 79.9 and 5 / 25.4
        // × 203 = 39.96, truncated. The far corner adds the box's 159 × 79 dots (20 × 10 mm),
        // giving 238 and 118.
        box.setItemPosition(10, 5);
        byte[] expected = {
                0x1A, 0x5B, 1, 0, 0, 0, 0, (byte) 0x90, 0x01, (byte) 0xF0, 0x00, 0,
                // box from dot (79, 39) to (79 + 159, 39 + 79), border 3 dots, black
                0x1A, 0x26, 1, 79, 0, 39, 0, (byte) 238, 0, 118, 0, 3, 0, 1,
                0x1A, 0x5D, 0,
                0x1A, 0x4F, 1, 1 };
        // cmdBytes must equal this exact array, so any change to an item's command or to the
        // surrounding page commands breaks it.
        assertArrayEquals(expected, label.cmdBytes());
    }

    @Test
    public void rasterItemsSendDarkPixelsAsDotsLeftmostInTheHighBit() {
        // At 25.4 dots per inch there is one dot per millimetre, so the 24 × 5 size set below is
        // 24 × 5 dots.
        label.setPageSize(50, 30, 25.4, 25.4, 1);
        Bitmap bmp = Bitmap.createBitmap(24, 5, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.WHITE);
        // The three leftmost columns of every row are black.
        for (int i = 0; i < 5; i++) for (int j = 0; j < 3; j++) bmp.setPixel(j, i, Color.BLACK);
        DSItemBitmap bitmap = label.addPageItemBitmap(bmp);
        bitmap.setImgWidth(24);
        bitmap.setImgHeight(5);
        byte[] raster = bitmap.getRasterData();
        // A 13-byte header precedes 5 rows of 24 / 8 = 3 bytes.
        assertEquals(13 + 3 * 5, raster.length);
        for (int row = 0; row < 5; row++) {
            // Three dark dots in the high bits give 1110 0000, which is 0xE0.
            assertEquals((byte) 0xE0, raster[13 + row * 3]);
            assertEquals(0, raster[13 + row * 3 + 1]);
        }

        // Text is drawn on a transparent background, which must print as paper, not as dots.
        byte[] text = label.addPageItemText("I").getRasterData();
        int dots = 0;
        for (int i = 13; i < text.length; i++) dots += Integer.bitCount(text[i] & 0xFF);
        assertTrue(dots > 0);
        // Some ink must be set, but fewer than a quarter of all bits; a transparent background
        // printed as dots would far exceed that.
        assertTrue(dots < (text.length - 13) * 8 / 4);
    }

    @Test
    public void toBitmapDrawsThePageWithItsItems() {
        label.addPageItemBox();
        layout();
        Bitmap page = label.toBitmap();
        assertEquals(399, page.getWidth());
        // toBitmap draws the page at scale 1: 399 × 239 px, since 30 mm is 239.76.
        assertEquals(239, page.getHeight());
        // Pixel (1, 40) falls on the box's 3-dot left border, and (100, 40) falls in its white
        // interior.
        assertEquals(Color.BLACK, page.getPixel(1, 40));
        assertEquals(Color.WHITE, page.getPixel(100, 40));
    }

    @Test
    public void aQrCodeTooLongToEncodeLeavesThePageDrawnAndPrinted() {
        byte[] empty = label.cmdBytes();
        // 3000 characters exceed what any QR version can hold.
        label.addPageItemQrcode("x".repeat(3000));
        layout();
        assertEquals(399, label.toBitmap().getWidth());
        // The page still draws, and its commands match the empty page's, so the failed QR code
        // contributes nothing.
        assertArrayEquals(empty, label.cmdBytes());
    }

    @Test
    public void templateWrittenAndReadGivesTheSameLabel() throws Exception {
        // Non-default settings for each item kind and the page version are set so that any of them
        // lost in the file changes the comparison below.
        label.setPageVersion("2");
        label.addPageItemBarcode("12345678").setBarcodeHeight(8);
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bmp.setPixel(1, 1, Color.BLACK);
        label.addPageItemBitmap(bmp).setItemPosition(20, 3);
        label.addPageItemBox().setBorderWidth(1);
        DSItemHardtext hardtext = label.addPageItemHardtext("No. 42");
        hardtext.setBold(true);
        hardtext.setUnderline(true);
        label.addPageItemLine().setDegree(30);
        DSItemQrcode qrcode = label.addPageItemQrcode("LABEL-0042-ABCDEFGH");
        qrcode.setEcc(1);
        qrcode.setVersion(1);
        DSItemText text = label.addPageItemText("Text");
        text.setBold(true);
        text.setItemName("title");
        byte[] before = label.cmdBytes();

        String file = new File(tmp.getRoot(), "label.xml").getPath();
        assertTrue(label.write(file));
        label.clearPageItems();
        // Clearing the items and changing the page size prove that read restores both from the
        // file.
        label.setPageSize(10, 10, 300, 300, 1);
        assertTrue(label.read(file));

        assertEquals(50, label.getPageSizeMmw(), 0);
        assertEquals("2", label.getPageVersion());
        // Seven items come back in writing order: index 3 is the hardtext, index 5 is the QR code,
        // and the item named title is the text.
        assertEquals(7, label.getPageItems().size());
        assertTrue(label.getPageItem("title") instanceof DSItemText);
        assertEquals(1, ((DSItemQrcode) label.getPageItems().get(5)).getVersion());
        assertTrue(((DSItemHardtext) label.getPageItems().get(3)).getUnderline());
        // Equal command bytes show that every item's printed form survived the round trip.
        assertArrayEquals(before, label.cmdBytes());
    }

    @Test
    public void readingAFileThatIsNoTemplateFailsAndKeepsThePage() throws Exception {
        label.addPageItemBox();
        File file = tmp.newFile("notes.xml");
        try (FileWriter out = new FileWriter(file)) {
            out.write("<notes>not a label</notes>");
        }
        // An XML file with another root makes read return false, and the one box and the 50 mm
        // page are kept.
        assertFalse(label.read(file.getPath()));
        assertEquals(1, label.getPageItems().size());
        assertEquals(50, label.getPageSizeMmw(), 0);
    }
}
