/*
 * Shows the after-purchase order summary: onCreateView reads the picked products, price and
 * whether anything was picked from the arguments, lists the products in a RecyclerView and fills
 * the total and summary texts, switching to incomplete-purchase wording when nothing was picked.
 * It also shows an unpaid balance from the credit wallet when one is due. Below that, a five-image
 * rating row and a comments box feed a feedback post. Submit stays disabled until a rating image
 * is chosen, and a successful post pops this screen. Callers build it through newInstance, whose
 * Bundle keys onCreateView reads back.
 */
package com.torsalix.bbinstant.ui.invoice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.payments.newiml.Kwik24Credit;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.feedback.repository.FeedbackRepository;
import com.torsalix.bbinstant.ui.help.HelpFragment;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Response;

public class OrderSummaryFragment extends NavigationFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener, View.OnTouchListener {

    /**
     * Bundle keys shared by newInstance and onCreateView; renaming one side alone loses that
     * argument.
     */
    public static final String TEMP_PRODUCTS = "tempProducts";
    public static final String PRICE = "price";
    public static final String TOTAL_QTY_PICKED = "totalQtyPicked";
    public static final String IS_ITEM_PICKED = "isItemPicked";
    /**
     * Price string shown in the totals; onCreateView sets it to "0" when the argument is absent,
     * and again for the HB app type on an incomplete purchase.
     */
    String priceText;
    /**
     * Inverse of the IS_ITEM_PICKED argument, set only when arguments exist.
     */
    Boolean incompletePurchase;
    View feedbackLayout;
    RatingBar ratingBar;
    EditText commentsInput;
    Button submitButton;
    RelativeLayout unpaidLayout;
    LinearLayout containerLayout;
    TextView olderSummaryText1, olderSummaryText2, olderSummaryText3;
    TextView viewOrderText, unpaidBalanceText;
    ArrayList<Product> products = new ArrayList<>();
    private Context mContext;
    /**
     * ivPreviouslySelectedEmoji holds the currently enlarged rating image so the next selection
     * can shrink it back.
     */
    private ImageView ivSuperAngry, ivAngry, ivSad, ivHappy, ivSuperHappy, ivPreviouslySelectedEmoji;
    /**
     * 0 until a rating image is chosen, then 1 to 5 from the EMOJI_ constants;
     * validateEnablingSubmit enables submit only above 0, and postFeedback sends it as both rating
     * values.
     */
    private int selectedEmojiId;
    private final int EMOJI_SUPER_ANGRY = 1, EMOJI_ANGRY = 2,
            EMOJI_SAD = 3, EMOJI_HAPPY = 4, EMOJI_SUPER_HAPPY = 5;

    /**
     * Read from the credit wallet in onCreateView; a value above 0 reveals the unpaid-balance
     * layout.
     */
    private double amountDue;

    @Override
    public boolean getHasToolbar() {
        return true;
    }

    /**
     * Error callback for the feedback post; it declares Exception so it fits the subscribe lambda.
     */
    private void showFeedbackError(Throwable throwable) throws Exception {
        Toast.makeText(mContext, "Error posting feedback", Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the keypad first, then for a successful status (Retrofit counts 200 to 299) thanks the
     * user and pops this screen; any other status shows the same toast as a failed request.
     */
    private void handleFeedbackResponse(Response response) throws Exception {
        hideKeypad();
        if (response.isSuccessful()) {
            Toast.makeText(mContext, "Thanks for your feedback", Toast.LENGTH_SHORT).show();
            popBackStack();
        } else Toast.makeText(mContext, "Error posting feedback", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shrinks the old image, then enlarges v, which records v as the new previous one; this order
     * matters because scaleOut clears ivPreviouslySelectedEmoji and scaleIn sets it again. The id
     * is stored before re-checking the submit button, which reads it.
     */
    private void animate(View v, int id) {
        scaleOut(ivPreviouslySelectedEmoji);
        scaleIn(v);
        selectedEmojiId = id;
        validateEnablingSubmit();
    }

    private void handleViewOrderClick(FragmentActivity activity) {
        viewOrderText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            }
        });
    }


    /**
     * The product list goes in through putSerializable and comes back out through getSerializable
     * in onCreateView. The key value is stored under TOTAL_QTY_PICKED, and passing isItemPicked as
     * false makes the screen use the incomplete-purchase wording.
     */
    public static OrderSummaryFragment newInstance(ArrayList<Product> productArrayList, String price, String key, Boolean isItemPicked) {
        OrderSummaryFragment fragment = new OrderSummaryFragment();
        Bundle args = new Bundle();
        args.putSerializable(TEMP_PRODUCTS, productArrayList);
        args.putString(PRICE, price);
        args.putString(TOTAL_QTY_PICKED, key);
        args.putBoolean(IS_ITEM_PICKED, isItemPicked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a snackbar anchored on unpaidLayout, then posts the selected rating twice with the
     * comment text. The request goes through the project's scheduler transformer before
     * subscribing, and its result goes to handleFeedbackResponse and any error to
     * showFeedbackError.
     */
    private void postFeedback() {
        Snackbar.make(unpaidLayout, "Sending feedback", Snackbar.LENGTH_SHORT).show();

        FeedbackRepository feedbackRepository = new FeedbackRepository();
        feedbackRepository.postFeedback(selectedEmojiId, selectedEmojiId, commentsInput.getText().toString(), false)
                .compose(RxUtils.applySingleSchedulers())
                .subscribe(feedbackResponse -> OrderSummaryFragment.this.handleFeedbackResponse(feedbackResponse), throwable -> OrderSummaryFragment.this.showFeedbackError(throwable));
    }

    /**
     * Choosing the rating already selected does nothing, so that image is not shrunk and enlarged
     * again.
     */
    private void processEmojiClick(View v, int id) {
        if (selectedEmojiId != id) animate(v, id);
    }

    /**
     * Grows the view to 1.5 times its size over 300 ms; a ViewPropertyAnimator starts on its own
     * without start(). The cast expects v to be one of the five rating images.
     */
    private void scaleIn(View v) {
        v.animate()
                .scaleX(1.5F)
                .scaleY(1.5F)
                .setDuration(300);
        ivPreviouslySelectedEmoji = (ImageView) v;
    }

    private void scaleOut(View v) {
        // Null on the first selection, when nothing is enlarged yet.
        if (v != null) {
            v.animate()
                    .scaleX(1F)
                    .scaleY(1F)
                    .setDuration(300);
            ivPreviouslySelectedEmoji = null;
        }
    }

    /**
     * Runs when the view is created, on each rating-bar change and on each image selection. Only
     * selectedEmojiId decides the state. Colours are skipped when the activity is gone or
     * finishing, but the clickable and enabled state is still updated.
     */
    private void validateEnablingSubmit() {
        hideKeypad();
        if (selectedEmojiId > 0) {
            submitButton.setClickable(true);
            submitButton.setEnabled(true);
            if(getActivity() != null && !getActivity().isFinishing())
                submitButton.setBackgroundColor(getActivity().getResources().getColor(R.color.bb_yellow));
        } else {
            if(getActivity() != null && !getActivity().isFinishing())
                submitButton.setBackgroundColor(getActivity().getResources().getColor(R.color.bb_light_grey));
            submitButton.setClickable(false);
            submitButton.setEnabled(false);
        }
    }

    /**
     * Does nothing without an activity or a focused view, because the window token comes from the
     * focused view.
     */
    public void hideKeypad() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Kept for the toasts shown from the feedback callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * One click handler for close, help, submit and taps on the background layouts; those
     * background taps only dismiss the keyboard.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ib_alertclose) {
            popBackStack();
        } else if (id == R.id.btn_help) {
            deeplink(HelpFragment.newInstance(null));
        } else if (id == R.id.submit_feedback) {
            postFeedback();
        } else if (id == R.id.container_layout || id == R.id.feedback_container_layout || id == R.id.include_feedback_layout) {
            hideKeypad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bb_fragment_order_summary, container, false);
        if (getArguments() != null) {
            // The balance is read whenever arguments exist; the cast expects the KWIK24CREDIT
            // wallet to be a Kwik24Credit.
            amountDue = ((Kwik24Credit) PaymentManager.get().getWallet(Payment.Type.KWIK24CREDIT)).amountDue();
            products = (ArrayList<Product>) getArguments().getSerializable(TEMP_PRODUCTS);
            priceText = getArguments().getString(PRICE);
            // For example, a missing price shows as "0" in both the total and the completion text.
            if (priceText == null) {
                priceText = Integer.toString(0);
            }
            getArguments().getString(TOTAL_QTY_PICKED);
            // For example, isItemPicked true gives incompletePurchase false, so the adapter
            // receives true.
            incompletePurchase = !getArguments().getBoolean(IS_ITEM_PICKED);
        }

        RelativeLayout relaytiveLayout = view.findViewById(R.id.rl_rv_alert);
        relaytiveLayout.setVisibility(View.VISIBLE);

        TextView totalAmt = view.findViewById(R.id.tv_totalAmntCheckout);
        Button closeBtn = view.findViewById(R.id.ib_alertclose);
        Button helpBtn = view.findViewById(R.id.btn_help);
        olderSummaryText1 = view.findViewById(R.id.tv_older_summary_text1);
        olderSummaryText2 = view.findViewById(R.id.tv_older_summary_text2);
        olderSummaryText3 = view.findViewById(R.id.tv_older_summary_text3);
        unpaidLayout = view.findViewById(R.id.rl_order_sum_prev_unpaid);
        viewOrderText = view.findViewById(R.id.tv_order_sum_prev_unpaid_view_order);
        unpaidBalanceText = view.findViewById(R.id.tv_order_sum_prev_unpaid_bal);
        TextView listText = view.findViewById(R.id.tv_listText);
        RecyclerView recyclerView = view.findViewById(R.id.rv_alert);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        AlertListAdatapter alertListAdatapter = new AlertListAdatapter(getActivity(), products, !incompletePurchase);
        recyclerView.setAdapter(alertListAdatapter);
        // The totals are written before the incomplete-purchase branch, which may overwrite them.
        totalAmt.setText("Total Amount  " + App.getInstance().getContext().getString(R.string.rupee_symbol) + priceText);
        olderSummaryText2.setText(getString(R.string.order_completion_text) + priceText);
        containerLayout = view.findViewById(R.id.container_layout);
        ivSuperAngry = view.findViewById(R.id.ivSuperAngry);
        ivAngry = view.findViewById(R.id.ivAngry);
        ivSad = view.findViewById(R.id.ivSad);
        ivHappy = view.findViewById(R.id.ivHappy);
        ivSuperHappy = view.findViewById(R.id.ivSuperHappy);
        // On an incomplete purchase, the HB type shows a zero total and hides the third line, and
        // other types describe a refund to the default payment method. Either way, lines one and
        // two are then overwritten, replacing the text set just below.
        if (incompletePurchase) {
            if (SDKParamStore.get().getAppType().equalsIgnoreCase("HB")) {
                priceText = "0";
                totalAmt.setText("Total Amount  " + StringUtils.prefixRupeeSymbol(priceText));
                olderSummaryText2.setText(getString(R.string.order_completion_text) + priceText);
                olderSummaryText3.setVisibility(View.INVISIBLE);
            } else {
                String paymentMethod = "Your ";
                paymentMethod += (PaymentManager.get().getDefaultPayment().displayName() + " ");
                // priceText is passed both as a string and as an int to the format resource, so
                // here it must be a whole-number string such as "120".
                olderSummaryText3.setText(paymentMethod + String.format(getString(R.string.older_summary_refund_text3), ("" + priceText), Integer.parseInt(priceText)));
            }
            olderSummaryText1.setText("Incomplete Purchase!");
            olderSummaryText2.setText("Looks like you changed your mind and did not pick up any item.");
        } else if(SDKParamStore.get().getAppType().equalsIgnoreCase("HB")){
            olderSummaryText3.setVisibility(View.INVISIBLE);
        }
        // The double is added to the text as is; for example, 50.0 shows as the symbol followed by
        // "50.0".
        if (amountDue > 0) {
            unpaidLayout.setVisibility(View.VISIBLE);
            unpaidBalanceText.setText("\u20B9 " + amountDue);
        } else
            unpaidLayout.setVisibility(View.GONE);

        closeBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        containerLayout.setOnClickListener(this);

        // The rating bar, comments box and submit button are looked up inside the included
        // feedback layout.
        feedbackLayout = view.findViewById(R.id.include_feedback_layout);
        ratingBar = feedbackLayout.findViewById(R.id.ratingBar_app);
        commentsInput = feedbackLayout.findViewById(R.id.enter_comments);
        submitButton = feedbackLayout.findViewById(R.id.submit_feedback);

        submitButton.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(this);

        feedbackLayout.setOnClickListener(this);
        handleViewOrderClick(getActivity());
        return view;
    }

    /**
     * Any rating-bar change re-runs the submit check, but the check ignores the bar's value, so
     * only an image selection enables submit.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        validateEnablingSubmit();
    }


    /**
     * Each image marks itself and every image to its left as selected and the rest as not
     * selected; for example, ivHappy fills the first four and sets rating 4. Returning true
     * consumes the touch. processEmojiClick ignores repeats of the current id, so the later events
     * of the same touch do not animate again.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int id = view.getId();
        if (id == R.id.ivSuperAngry) {
            ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivAngry.setImageResource(R.drawable.ic_not_selected_rating_star);
            ivSad.setImageResource(R.drawable.ic_not_selected_rating_star);
            ivHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            processEmojiClick(ivSuperAngry, EMOJI_SUPER_ANGRY);
        } else if (id == R.id.ivAngry) {
            ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivSad.setImageResource(R.drawable.ic_not_selected_rating_star);
            ivHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            processEmojiClick(ivAngry, EMOJI_ANGRY);
        } else if (id == R.id.ivSad) {
            ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivSad.setImageResource(R.drawable.ic_selected_rating_star);
            ivHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            processEmojiClick(ivSad, EMOJI_SAD);
        } else if (id == R.id.ivHappy) {
            ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivSad.setImageResource(R.drawable.ic_selected_rating_star);
            ivHappy.setImageResource(R.drawable.ic_selected_rating_star);
            ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
            processEmojiClick(ivHappy, EMOJI_HAPPY);
        } else if (id == R.id.ivSuperHappy) {
            ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
            ivSad.setImageResource(R.drawable.ic_selected_rating_star);
            ivHappy.setImageResource(R.drawable.ic_selected_rating_star);
            ivSuperHappy.setImageResource(R.drawable.ic_selected_rating_star);
            processEmojiClick(ivSuperHappy, EMOJI_SUPER_HAPPY);
        }
        return true;
    }

    /**
     * Listeners are attached here because onCreateView has already set the image fields. The first
     * check finds selectedEmojiId at 0, so submit starts greyed out and disabled.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        validateEnablingSubmit();
        ivSuperAngry.setOnTouchListener(this);
        ivAngry.setOnTouchListener(this);
        ivSad.setOnTouchListener(this);
        ivHappy.setOnTouchListener(this);
        ivSuperHappy.setOnTouchListener(this);
    }
}
