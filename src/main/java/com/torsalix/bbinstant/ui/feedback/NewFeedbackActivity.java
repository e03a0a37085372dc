/*
 * Presents a five-star rating screen with an optional comment and hands the result to
 * FeedbackPresenterImpl, which reports back through the FeedbackContract.View callbacks. Touching
 * a star fills the stars up to it and sets the captions. On the first touch it also expands the
 * compact, centred layout into the detail layout with the comment box, footer and keyboard. Submit
 * sends the comment and the selected rating value, while Skip sends an empty comment, rating 0 and
 * the skip flag. Leaving goes through checkAndNavigate, which asks for confirmation in a bottom
 * sheet when a comment is typed, and handleNavigation, which for mandatory feedback starts
 * BBInstantActivity before finishing.
 */
package com.torsalix.bbinstant.ui.feedback;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.KeyboardUtils;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.google.android.material.snackbar.Snackbar;

public class NewFeedbackActivity extends AppCompatActivity implements FeedbackContract.View,
        OnBottomSheetActionsCallback, View.OnTouchListener {

  private final String TAG = NewFeedbackActivity.class.getSimpleName();

  private Toolbar toolBar;
  private RelativeLayout rlRoot;
  private ScrollView scrollView;
  private LinearLayout llCaptionAndComment;
  private ProgressBar progressBar;
  private RelativeLayout rlFooter;
  private ImageView ivSuperAngry, ivAngry, ivSad, ivHappy, ivSuperHappy;
  private BackBtnPressInterceptingEditText etComment;

  private TextView tvScreenTitle, tvSkip, tvSubmit, tvCaptionLine1, tvCaptionLine2;
  private boolean backBtnPressed = false;

  private FeedbackPresenterImpl feedbackPresenter;

  /**
   * The star view currently scaled up; scaleIn sets it and scaleOut clears it, so it is null
   * whenever no star is enlarged.
   */
  private ImageView ivPreviouslySelectedEmoji = null;

  /**
   * Rating values passed to the presenter on submit; Skip sends 0 instead, so 0 stands for no
   * rating.
   */
  private final int EMOJI_SUPER_ANGRY = 1;
  private final int EMOJI_ANGRY = 2;
  private final int EMOJI_SAD = 3;
  private final int EMOJI_HAPPY = 4;
  private final int EMOJI_SUPER_HAPPY = 5;
  /**
   * Holds the last chosen rating value from the constants above and stays 0 until a star is
   * touched.
   */
  private int selectedEmojiId;

  /**
   * Set from the FeedbackType extra; when true the toolbar is hidden and leaving the screen starts
   * BBInstantActivity first.
   */
  private boolean isMandatoryFeedback = false;
  /**
   * Set when the rating sheet reports its rate-now action, so the next onResume finishes the
   * screen.
   */
  private boolean isComingBackFromPlayStoreApp = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.bb_activity_feedback_new);

    // The presenter is created before the listeners that call it, and views are looked up before
    // listeners are attached to them.
    init();
    initViews();
    initListeners();
  }

  private void init() {
    feedbackPresenter = new FeedbackPresenterImpl(this);
  }

  private void initViews() {
    toolBar = findViewById(R.id.toolBar);
    setSupportActionBar(toolBar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    rlRoot = findViewById(R.id.rlRoot);
    scrollView = findViewById(R.id.scrollView);
    llCaptionAndComment = findViewById(R.id.llCaptionAndComment);
    rlFooter = findViewById(R.id.rlFooter);
    ivSuperAngry = findViewById(R.id.ivSuperAngry);
    ivAngry = findViewById(R.id.ivAngry);
    ivSad = findViewById(R.id.ivSad);
    ivHappy = findViewById(R.id.ivHappy);
    ivSuperHappy = findViewById(R.id.ivSuperHappy);
    etComment = findViewById(R.id.etComment);
    tvScreenTitle = findViewById(R.id.tvScreenTitle);
    tvSkip = findViewById(R.id.tvSkip);
    tvSubmit = findViewById(R.id.tvSubmit);
    tvCaptionLine1 = findViewById(R.id.tvCaptionLine1);
    tvCaptionLine2 = findViewById(R.id.tvCaptionLine2);
    progressBar = findViewById(R.id.progressBar);

    // Only the exact value "mandatory" switches to mandatory mode; a missing extra or any other
    // value keeps the optional flow with the toolbar shown.
    String feedbackType = getIntent().getStringExtra("FeedbackType");
    if (feedbackType != null && feedbackType.equals("mandatory")) {
      isMandatoryFeedback = true;
      toolBar.setVisibility(View.GONE);
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initListeners() {
    // Touch listeners see every MotionEvent of a gesture, not just taps. Once the layout is
    // expanded, repeated events on the same star are stopped by the identity check in
    // processEmojiClick.
    ivSuperAngry.setOnTouchListener(this);
    ivAngry.setOnTouchListener(this);
    ivSad.setOnTouchListener(this);
    ivHappy.setOnTouchListener(this);
    ivSuperHappy.setOnTouchListener(this);

    // The comment field reports back presses through this listener, routing them into the same
    // exit check as onBackPressed.
    etComment.setBackPressInterceptListener(new OnBackPressInterceptListener() {
      @Override public void onBackPressed() {
        checkAndNavigate();
      }
    });

    tvSubmit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Sends the raw, untrimmed comment text together with the current selectedEmojiId and the
        // skip flag false.
        feedbackPresenter.submitFeedback(getApplicationContext(), etComment.getText().toString(),
            selectedEmojiId, false);
      }
    });

    tvSkip.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Ignores any typed comment and selected star, sending an empty comment with rating 0 and
        // the skip flag true.
        feedbackPresenter.submitFeedback(getApplicationContext(), "", 0, true);
      }
    });
  }

  /**
   * A hidden caption-and-comment block marks the compact layout: either no star has expanded the
   * screen yet or showAbstractView collapsed it.
   */
  private boolean shouldRearrangeView() {
    return llCaptionAndComment.getVisibility() == View.GONE;
  }

  /**
   * On the first touch the layout expands and the star is always animated. Once expanded, touching
   * the star that is already enlarged returns early, so its animation and rating are not
   * reapplied.
   */
  private void processEmojiClick(View v, int emojiId) {
    backBtnPressed = false;

    if (shouldRearrangeView()) {
      showDetailView();
    } else {
      if (ivPreviouslySelectedEmoji == v) {
        return;
      }
    }

    animate(v, emojiId);
  }

  /**
   * scaleOut must run before scaleIn because scaleOut clears ivPreviouslySelectedEmoji; the
   * reverse order would shrink the new star and lose track of it. Example: moving from star 2 to
   * star 4 shrinks ivAngry to 1x, enlarges ivHappy to 1.5x and sets selectedEmojiId to 4.
   */
  private void animate(View view, int emojiId) {
    scaleOut(ivPreviouslySelectedEmoji);
    scaleIn(view);

    selectedEmojiId = emojiId;
  }

  private void scaleIn(View v) {
    // Grows the star to 1.5 times its size over 300 ms after a 50 ms delay; the cast below
    // requires an ImageView.
    v.animate()
        .scaleX(1.5f)
        .scaleY(1.5f)
        .setDuration(300)
        .setStartDelay(50);

    ivPreviouslySelectedEmoji = (ImageView) v;
  }

  private void scaleOut(View v) {
    // The null check lets the first selection, with nothing enlarged yet, skip the shrink.
    if (v != null) {
      v.animate()
          .scaleX(1f)
          .scaleY(1f)
          .setDuration(300)
          .setStartDelay(50);

      ivPreviouslySelectedEmoji = null;
    }
  }

  /**
   * Asks for confirmation when a comment has been typed, otherwise closes the screen.
   */
  private boolean checkAndNavigate() {
    // The return value serves onSupportNavigateUp and is false while the confirmation sheet is
    // shown, since the screen stays open until an action is picked.
    boolean exit;
    if (etComment.getText() != null) {
      // A comment made only of whitespace counts as empty, so the screen closes without asking.
      if (etComment.getText().toString().trim().length() > 0) {
        showExitConfirmationDialog();
        exit = false;
      } else {
        handleNavigation();
        exit = true;
      }
    } else {
      exit = true;
    }

    return exit;
  }

  private void handleNavigation() {
    // Both outcomes finish this screen; mandatory feedback first starts BBInstantActivity without
    // a transition animation.
    if (isMandatoryFeedback) {
      Intent intent = new Intent(this, BBInstantActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      startActivity(intent);
    }

    finish();
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Each case fills the stars from the first up to the touched one and empties the rest, so
    // touching star 3 marks stars 1 to 3 selected and 4 to 5 not. Stars 1 to 3 share one caption
    // pair and stars 4 to 5 another.
    switch (v.getId()) {
      case R.id.ivSuperAngry:
        ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivAngry.setImageResource(R.drawable.ic_not_selected_rating_star);
        ivSad.setImageResource(R.drawable.ic_not_selected_rating_star);
        ivHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
        ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);

        setEmojiCaptions(getString(R.string.rating_1_to_3_caption_line_1),
            getString(R.string.rating_1_to_3_caption_line_2));
        processEmojiClick(ivSuperAngry, EMOJI_SUPER_ANGRY);
        break;

      case R.id.ivAngry:
        ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivSad.setImageResource(R.drawable.ic_not_selected_rating_star);
        ivHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
        ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);

        setEmojiCaptions(getString(R.string.rating_1_to_3_caption_line_1),
            getString(R.string.rating_1_to_3_caption_line_2));
        processEmojiClick(ivAngry, EMOJI_ANGRY);
        break;

      case R.id.ivSad:
        ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivSad.setImageResource(R.drawable.ic_selected_rating_star);
        ivHappy.setImageResource(R.drawable.ic_not_selected_rating_star);
        ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);

        setEmojiCaptions(getString(R.string.rating_1_to_3_caption_line_1),
            getString(R.string.rating_1_to_3_caption_line_2));
        processEmojiClick(ivSad, EMOJI_SAD);
        break;

      case R.id.ivHappy:
        ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivSad.setImageResource(R.drawable.ic_selected_rating_star);
        ivHappy.setImageResource(R.drawable.ic_selected_rating_star);
        ivSuperHappy.setImageResource(R.drawable.ic_not_selected_rating_star);

        setEmojiCaptions(getString(R.string.rating_4_to_5_caption_line_1),
            getString(R.string.rating_4_to_5_caption_line_2));
        processEmojiClick(ivHappy, EMOJI_HAPPY);
        break;

      case R.id.ivSuperHappy:
        ivSuperAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivAngry.setImageResource(R.drawable.ic_selected_rating_star);
        ivSad.setImageResource(R.drawable.ic_selected_rating_star);
        ivHappy.setImageResource(R.drawable.ic_selected_rating_star);
        ivSuperHappy.setImageResource(R.drawable.ic_selected_rating_star);

        setEmojiCaptions(getString(R.string.rating_4_to_5_caption_line_1),
            getString(R.string.rating_4_to_5_caption_line_2));
        processEmojiClick(ivSuperHappy, EMOJI_SUPER_HAPPY);
        break;
    }

    // Always consumes the event, so the star views get no further default touch handling such as
    // clicks.
    return true;
  }

  private void setEmojiCaptions(String line1, String line2) {
    tvCaptionLine1.setText(line1);
    tvCaptionLine2.setText(line2);
  }

  /**
   * Anchors the scroll view between the app bar and the footer instead of centring it, then
   * reveals the comment block and footer and opens the keyboard on the comment field.
   */
  private void showDetailView() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.BELOW, R.id.appBarLayout);
    params.addRule(RelativeLayout.ABOVE, R.id.rlFooter);
    scrollView.setLayoutParams(params);
    scrollView.requestLayout();

    llCaptionAndComment.setVisibility(View.VISIBLE);
    rlFooter.setVisibility(View.VISIBLE);

    KeyboardUtils.show(this, etComment);
  }

  /**
   * Reverses showDetailView: centres the scroll view vertically, hides the comment block and
   * footer, shrinks the enlarged star and closes the keyboard. selectedEmojiId keeps its last
   * value.
   */
  public void showAbstractView() {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.CENTER_VERTICAL);
    scrollView.setLayoutParams(params);
    scrollView.requestLayout();

    llCaptionAndComment.setVisibility(View.GONE);
    rlFooter.setVisibility(View.GONE);

    scaleOut(ivPreviouslySelectedEmoji);
    KeyboardUtils.hide(this, etComment);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The up arrow goes through the same exit check as the back key.
    return checkAndNavigate();
  }

  @Override
  public void onBackPressed() {
    // Skips super, so the system back action never closes the screen directly; checkAndNavigate
    // decides.
    checkAndNavigate();
  }

  /**
   * The disabled state is unclickable and uses the faded sky-blue colour; the enabled state
   * restores the full colour.
   */
  private void toggleSubmitButtonState(boolean isClickable) {
    if (isClickable) {
      tvSubmit.setClickable(true);
      tvSubmit.setTextColor(getResources().getColor(R.color.bb_sky_blue));
    } else {
      tvSubmit.setClickable(false);
      tvSubmit.setTextColor(getResources().getColor(R.color.bb_sky_blue_40));
    }
  }

  private void showExitConfirmationDialog() {
    ExitConfirmationDialogFragment exitConfirmationDialogFragment = new ExitConfirmationDialogFragment();
    // Non-cancelable, so back presses and outside touches do not dismiss the sheet; the choice
    // comes back through onBottomSheetAction.
    exitConfirmationDialogFragment.setCancelable(false);
    exitConfirmationDialogFragment.setBottomSheetActionCallback(this);
    exitConfirmationDialogFragment.show(getSupportFragmentManager(), "exitDialogFragment");
  }

  private void showRatingDialog() {
    // Shown after a successful submission that asks for a rating; it is also non-cancelable and
    // reports to onBottomSheetAction.
    PlayStoreRatingDialogFragment playStoreRatingDialogFragment = new PlayStoreRatingDialogFragment();
    playStoreRatingDialogFragment.setCancelable(false);
    playStoreRatingDialogFragment.setBottomSheetActionCallback(this);
    playStoreRatingDialogFragment.show(getSupportFragmentManager(), "playStoreRatingFragment");
  }

  @Override
  public void onBottomSheetAction(int actionId) {
    // Stay keeps the screen and reopens the keyboard, and Leave and Not Now exit through
    // handleNavigation. Rate Now only sets a flag, deferring the exit to onResume. Any other id is
    // ignored.
    switch (actionId) {
      case R.id.tvStay:
        KeyboardUtils.showKeyboard(this);
        break;

      case R.id.tvLeave:
      case R.id.tvNotNow:
        handleNavigation();
        break;

      case R.id.tvRateNow:
        isComingBackFromPlayStoreApp = true;
        break;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (isComingBackFromPlayStoreApp) {
      // The flag is cleared before navigating, so a later resume does not navigate again.
      isComingBackFromPlayStoreApp = false;
      handleNavigation();
    }
  }

  @Override
  public void onFeedbackSubmissionSuccess(boolean showRating) {
    if (showRating) {
      // Clearing the comment first means a later back press finds empty text and leaves without
      // the exit confirmation.
      etComment.setText("");

      showRatingDialog();
    } else {
      handleNavigation();
    }
  }

  @Override
  public void onFeedbackSubmissionFailed(String message) {
    // Hides the loader here as well as in dismissLoader, then shows the message briefly on the
    // root layout.
    progressBar.setVisibility(View.GONE);
    Snackbar snackbar = Snackbar.make(rlRoot, message, Snackbar.LENGTH_SHORT);
    snackbar.show();
  }

  @Override
  public void displayLoader() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void dismissLoader() {
    progressBar.setVisibility(View.GONE);
  }
}
