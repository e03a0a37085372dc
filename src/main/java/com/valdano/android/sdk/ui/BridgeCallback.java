/*
 * Marker view type: it declares nothing beyond what BaseView provides.
 */
package com.valdano.android.sdk.ui;

import com.valdano.intent.sdk.mvp.BaseView;

public interface BridgeCallback extends BaseView {
}
