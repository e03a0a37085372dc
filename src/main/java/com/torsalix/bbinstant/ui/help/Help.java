/*
 * Contract between the help screen, which only reports whether starting a chat failed, and a
 * presenter that handles each help action using a Context.
 */
package com.torsalix.bbinstant.ui.help;

import android.content.Context;

public interface Help {

    interface View {

        void onChatResult(boolean success);
    }

    interface Presenter {

        void onAppGuide(Context context);

        void onCall(Context context);

        void onChat(Context context);

        void onEmail(Context context);

        void onFAQs(Context context);
    }
}
