/*
 * Sends feedback through FeedbackRepository and reports the result to the view. submitFeedback
 * shows the loader, then subscribes to the repository's Single through RxUtils schedulers. A
 * successful response calls the success callback. An HTTP error and a thrown error both call the
 * failure callback with the same retry message from resources.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;

import retrofit2.Response;

public class FeedbackPresenterImpl implements FeedbackContract.Presenter {

    private final String TAG = FeedbackPresenterImpl.class.getSimpleName();
    private Context mContext;
    private FeedbackContract.View mView;
    private int rating;


    private FeedbackRepository repository = new FeedbackRepository();

    public FeedbackPresenterImpl(@NonNull FeedbackContract.View view) {
        this.mView = view;
    }

    private void onFeedbackResponse(int rating, Response response) throws Exception {
        if (response.isSuccessful()) {
            // promptRate is true only for ratings of 4 or more when "hasUserPressedRateNow" is
            // false. For example, rating 5 with the flag unset gives true, rating 5 with it set
            // gives false, and rating 3 gives false.
            mView.onFeedbackSubmissionSuccess(rating >= 4 && !PreferenceStore.get().getDefaultsBoolean("hasUserPressedRateNow"));
        } else {
            // Reached for a non-successful HTTP status; the message is the same as for a network
            // failure.
            mView.onFeedbackSubmissionFailed(App.get().getResources().getString(R.string.posting_feedback_retry));
        }
    }

    /**
     * Called for errors raised in the Single, such as I/O failures, rather than error status
     * codes.
     */
    private void onFeedbackError(Throwable e) throws Exception {
        mView.onFeedbackSubmissionFailed(App.get().getResources().getString(R.string.posting_feedback_retry));
    }

    @Override
    public void submitFeedback(Context mContext, String answers, int rating, boolean sharePhone) {
        this.mContext = mContext;
        this.rating = rating;
        if (this.mView != null) this.mView.displayLoader();
        // The callbacks capture the rating parameter, not the field, so each response is judged by
        // the rating it was sent with.
        this.repository.postFeedback(rating, rating, answers, sharePhone).compose(RxUtils.applySingleSchedulers()).subscribe(response -> onFeedbackResponse(rating, response), e -> onFeedbackError(e));
    }

}
