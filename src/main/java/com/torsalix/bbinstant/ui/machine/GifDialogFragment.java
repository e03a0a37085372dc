/*
 * Shows a non-cancelable dialog that plays an animated GIF from the app's assets in a WebView,
 * with a message matching the current door stage. Callers drive it through update(state).
 * onViewCreated caches both views and starts at the opening stage. Calls made before the views
 * exist are dropped.
 */
package com.torsalix.bbinstant.ui.machine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torsalix.bbinstant.R;

public class GifDialogFragment extends DialogFragment {

    /**
     * The only values update accepts; any other state value leaves the GIF and message unchanged.
     */
    public static final int STATE_OPENING = 0;
    public static final int STATE_OPENED = 1;
    public static final int STATE_CLOSED = 2;

    private static final String OPENING_DOOR_GIF = "file:///android_asset/gif/img_door_open_anim.gif";
    private static final String OPENED_DOOR_GIF = "file:///android_asset/gif/img_pick_item.gif";
    private static final String CLOSED_DOOR_GIF = "file:///android_asset/gif/img_door_open_anim.gif";
    private static final String OPENING_DOOR_MESSAGE = "Please wait for the \n door to open";
    private static final String OPENED_DOOR_MESSAGE = "Please pickup the item \n and close the door";
    private static final String CLOSED_DOOR_MESSAGE = "Processing your purchase";

    private WebView mGifPlayer;
    private TextView mMessage;

    public GifDialogFragment() {
    }

    /**
     * The null checks drop calls made before onViewCreated has cached the views; such calls are
     * not queued or replayed later.
     */
    private void load(String url, String message) {
        if (mGifPlayer != null) {
            mGifPlayer.loadUrl(url);
        }

        if (mMessage != null) {
            mMessage.setText(message);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb_dialog_machine_gif, container, false);
    }

    /**
     * Overridden without calling super, so nothing is written to outState for this fragment.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mGifPlayer = view.findViewById(R.id.webview);
        mMessage = view.findViewById(R.id.text);
        // With cancelable false, neither Back nor an outside touch dismisses the dialog; it has to
        // be dismissed in code.
        setCancelable(false);

        update(STATE_OPENING);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // commitAllowingStateLoss does not throw when the host has already saved its state, which
        // a plain commit would.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this,tag);
        ft.commitAllowingStateLoss();
    }

    public void update(int state) {
        String url;
        String message;

        // Example: update(STATE_OPENED) loads the pick-item GIF with the pickup message, while
        // update(5) returns early and loads nothing.
        switch (state) {
            case STATE_OPENING:
                url = OPENING_DOOR_GIF;
                message = OPENING_DOOR_MESSAGE;
                break;
            case STATE_OPENED:
                url = OPENED_DOOR_GIF;
                message = OPENED_DOOR_MESSAGE;
                break;
            case STATE_CLOSED:
                url = CLOSED_DOOR_GIF;
                message = CLOSED_DOOR_MESSAGE;
                break;
            default:
                return;
        }

        load(url, message);

    }
}
