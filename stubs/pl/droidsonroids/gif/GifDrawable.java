// Stand-in for android-gif-drawable's GifDrawable: the served library decodes GIFs in native code that
// cannot load outside Android. This one draws the GIF's first frame (through the platform decoder) and
// keeps the playing state that start/stop/setLoopCount set.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {

    private boolean running;
    private int loopCount;

    public GifDrawable(Resources res, int id) {
        super(res, firstFrame(res, id));
    }

    private static Bitmap firstFrame(Resources res, int id) {
        Bitmap frame = BitmapFactory.decodeResource(res, id);
        return frame != null ? frame : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }
}
