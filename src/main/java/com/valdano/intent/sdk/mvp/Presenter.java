package com.valdano.intent.sdk.mvp;

import com.valdano.intent.sdk.context.PhonePeContext;

/** The logic side of an SDK screen. */
public interface Presenter {
    PhonePeContext buildPhonePeContext();

    void destroy();
}
