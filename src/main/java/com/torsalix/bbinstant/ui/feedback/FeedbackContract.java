/*
 * Contract between the feedback screen and its presenter: the presenter takes the submission, and
 * the view shows loading and the result.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.content.Context;

public interface FeedbackContract {

    interface View {

        void displayLoader();

        void dismissLoader();

        /**
         * promptRate tells the view whether to ask the user to rate the app after a successful
         * submission.
         */
        void onFeedbackSubmissionSuccess(boolean promptRate);

        void onFeedbackSubmissionFailed(String errorMessage);
    }

    interface Presenter {
        void submitFeedback(Context context, String answers, int rating, boolean sharePhone);
    }
}
