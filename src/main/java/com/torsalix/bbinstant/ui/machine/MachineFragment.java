/*
 * Shows the machines at the active location as tabs, and each machine's trays as rows of products
 * that scroll sideways together; it also runs the purchase dialogs, the door animation, checkout
 * error sheets, offer prompts and status tooltips. The fragment is the passive view of a
 * MachinePresenter created with it. It forwards lifecycle events (attach, detach, activity and
 * permission results) and user actions (tab, menu, retry, buy) to the presenter, which calls back
 * through the MachineViewContract.View methods. Loading starts in onViewCreated when location
 * permission is already held, or else after the permission result returns. trayItems is the shared
 * state: it is rebuilt on each onTrays call and read by scroll syncing, canBuy and the buy-flag
 * updates.
 */
package com.torsalix.bbinstant.ui.machine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.App;
import com.torsalix.bbinstant.PermissionHandler;
import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.analytics.MoEngageHelper;
import com.torsalix.bbinstant.analytics.snowplow.PlowUtils;
import com.torsalix.bbinstant.core.TooltipManager;
import com.torsalix.bbinstant.core.location.entity.Location;
import com.torsalix.bbinstant.core.machine.entity.MachineEntity;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.torsalix.bbinstant.core.offers.entity.OfferData;
import com.torsalix.bbinstant.core.payments.exceptions.CheckoutException;
import com.torsalix.bbinstant.core.payments.newiml.Payment;
import com.torsalix.bbinstant.core.payments.newiml.PaymentManager;
import com.torsalix.bbinstant.core.persistance.LocationStore;
import com.torsalix.bbinstant.core.persistance.PreferenceStore;
import com.torsalix.bbinstant.core.persistance.SDKParamStore;
import com.torsalix.bbinstant.core.rx.RxUtils;
import com.torsalix.bbinstant.lab.rusk.Rusk;
import com.torsalix.bbinstant.labs.plower.events.Connection;
import com.torsalix.bbinstant.labs.plower.events.MachineInteraction;
import com.torsalix.bbinstant.labs.plower.events.ScreenView;
import com.torsalix.bbinstant.ui.BBInstantActivity;
import com.torsalix.bbinstant.ui.NavigationFragment;
import com.torsalix.bbinstant.ui.invoice.OrderSummaryFragment;
import com.torsalix.bbinstant.ui.payments.LowBalanceAlertSheet;
import com.torsalix.bbinstant.ui.payments.errors.CheckoutErrorView;
import com.torsalix.bbinstant.ui.payments.list.PaymentFragment;
import com.torsalix.bbinstant.ui.widgets.Tooltip;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MachineFragment extends NavigationFragment
  implements MachineViewContract.View {

  /**
   * Request code used when asking for location permission; onRequestPermissionsResult does not
   * check it and loads for any code.
   */
  private static final int RQ_LOCATION = 212;
  /**
   * One view per tray of the current machine, in the order they were added to mContainer;
   * clearScreen empties it before each rebuild.
   */
  private List<MachineTrayItemView> trayItems = new ArrayList<>();
  private Button mErrorRetryBtn;
  /**
   * Pending 10-second dismiss timer for the door animation; attachTimer disposes and replaces it,
   * so only the most recent timer can fire.
   */
  private Disposable mAnimationDisposable;
  /**
   * Holds the last progress dialog created by onWifiStatus for status 0, so a later non-zero
   * status can dismiss it.
   */
  private ProgressDialog mWifiProgressDialog;
  private TabLayout mTablayout;
  private ViewGroup mContainer;
  private NestedScrollView mNestedScrollView;
  /**
   * Built during field initialisation, so the presenter already exists when onAttach forwards to
   * it.
   */
  private MachineViewContract.Presenter mPresenter = new MachinePresenter(this);
  private Button mScanBtn;
  private ImageView mMachineIndicator;
  private BBInstantActivity parent;
  private ShimmerFrameLayout loadingScreen;
  private ViewGroup errorScreen;
  private TextView locationNameText;
  private TextView machineStatusText;
  /**
   * Created once in onDoorOpening and reused across door cycles; the door callbacks show, update
   * or dismiss this same instance.
   */
  private GifDialogFragment mGifDialogFragment;
  private ImageView mMachineShowLoc;
  private String TAG_GIF_DIALOG = "gif-dialog";
  private View.OnClickListener tabClickListener = this::onTabClick;
  private PopupMenu.OnMenuItemClickListener menuItemClickListener = this::onPopupItemClick;
  /**
   * Handed to every ProductAdapter in createTrays, so all product clicks reach onProductClick.
   */
  public ProductAdapter.OnItemClickListener listener = this::onProductClick;
  /**
   * One listener shared by every tray RecyclerView, so a horizontal scroll in one tray moves all
   * the other trays by the same offset.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

    // Re-entry guard. scrollBy on a sibling fires onScrolled again on this same listener; while
    // the flag is true those nested calls skip the loop, which stops trays from bouncing scrolls
    // back and forth.
    private boolean isScrolling;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);


    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      if (!isScrolling) {

        isScrolling = true;
        for (MachineTrayItemView view : trayItems) {
          // The tray that raised the event has already moved, so it is skipped.
          if (!recyclerView.equals(view.recyclerView())) {
            view.recyclerView().scrollBy(dx, dy);
          }
        }
        isScrolling = false;
      }

      // Any horizontal movement clears all tooltips, including moves that were propagated to other
      // trays.
      if (dx != 0) {
        TooltipManager.get().removeAll();
      }
    }
  };

  public MachineFragment() {

  }

  private void scrollToTop() {
    mNestedScrollView.smoothScrollTo(0, 0);
  }

  private static void dismissDialog(Dialog dialog, View view1) {
    dialog.dismiss();
  }

  /**
   * Handler for No in the buy confirmation: it closes the dialog and records the cancel event, and
   * the tray is not opened.
   */
  private void onCancelDoorClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    PlowUtils.MachineInteractionHelper.trackDoorEvent
      (mPresenter.activeMachine(), MachineInteraction.Status.CANCEL_CLICK);
  }

  /**
   * Tab views carry a tag of the form position:machineId, set in createTabs. For example "2:M17"
   * selects tab 2 and reports machine M17 to the presenter.
   */
  private void onTabClick(View view) {

    String tag = (String) view.getTag();
    // Views with no tag, or with a tag that has no colon, are ignored.
    if (tag == null) return;

    String[] idArray = tag.split(":");
    if (idArray.length < 2) return;

    // A non-numeric position or a missing tab is caught and printed; the presenter is still told
    // about the machine id.
    try {
      int position = Integer.valueOf(idArray[0]);
      mTablayout.getTabAt(position).select();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mPresenter.onTabChange(idArray[1]);

    // The screen state comes from the error layout: OFFLINE when it is visible, ONLINE otherwise.
    PlowUtils.ScreenViewHelper.trackMachineScreen(
      MachineFragment.class.getName(),
      ScreenView.InPageContext.NEW_MACHINE_SELECTED,
      (errorScreen.getVisibility() != View.VISIBLE) ? ScreenView.ScreenState.ONLINE : ScreenView.ScreenState.OFFLINE
    );
  }

  /**
   * The buy now button opens a Yes/No confirmation. Any other click on the item opens the product
   * detail dialog with the current buy flag.
   */
  private void onProductClick(View view, Tray item) {
    if (view.getId() == R.id.text_buy_now) {

      if (getActivity() == null) return;

      new AlertDialog.Builder(getActivity(), R.style.DialogTheme)
        .setTitle("Confirmation")
        .setMessage("Are you sure you want to buy the product?")
        .setPositiveButton("Yes", (dialog, which) -> onBuyConfirmClick(item, dialog, which))
        .setNegativeButton("No", (dialog, which) -> onCancelDoorClick(dialog, which)).create().show();

      // These events are logged when the dialog appears, before the user answers it.
      PlowUtils.ProductInteractionHelper.trackBuyNow(mPresenter.activeMachine(), item);
      PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.BUTTON_CLICK);
    } else {
      showProductDetail(item, canBuy());
      PlowUtils.ScreenViewHelper.trackProductItemClick();
    }

  }

  /**
   * Reads the buy flag from the first tray's adapter only. With no trays, get(0) throws; with no
   * adapter, the call on null throws. Both are caught, and false is returned.
   */
  private boolean canBuy() {
    try {
      return ((ProductAdapter) trayItems.get(0).recyclerView().getAdapter()).canBuy();
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  /**
   * A vertical move of more than 10 pixels clears all tooltips: scrolling from 40 to 55 is a
   * change of 15, so it clears them. Smaller jitter leaves them in place.
   */
  private static void onNestedScrollChanged(NestedScrollView v, int scrollX, int scrollY,
                                            int oldScrollX, int oldScrollY) {
    if (Math.abs(oldScrollY - scrollY) > 10) {
      TooltipManager.get().removeAll();
    }
  }

  /**
   * Buy button of the product detail dialog. It opens the tray at once, with no Yes/No step, logs
   * the button and OK door events and the detail buy event, then closes the dialog.
   */
  private void onDetailBuyClick(Tray item, Dialog dialog, View view) {
    mPresenter.openTray(item);

    PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.BUTTON_CLICK);
    PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.OK_CLICK);
    PlowUtils.ProductInteractionHelper.trackProductDetailBuyNow(mPresenter.activeMachine(), item);

    dialog.dismiss();
  }

  /**
   * Yes in the buy confirmation: asks the presenter to open the tray, then logs the OK door event.
   */
  private void onBuyConfirmClick(Tray tray, DialogInterface dialog, int which) {
    mPresenter.openTray(tray);
    PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.OK_CLICK);
  }

  private void onOfferTooltipClick(OfferData offerData, Tooltip tooltip, View view) {
    showOfferDialog(offerData);
    tooltip.dismiss();
  }

  /**
   * Opens the payments screen with a deeplink bundle that names the wallet type to relink, then
   * closes the sheet.
   */
  private void onWalletRelinkClick(Payment.Wallet paymentType, BottomSheetDialog dialog, View view) {
    Bundle bundle = new Bundle();
    bundle.putString("deeplink", "link");
    bundle.putString("paymentType", paymentType.model().type().value());

    deeplink(PaymentFragment.newInstance(bundle));
    dialog.dismiss();
  }

  /**
   * Runs on the UI thread through the post in onMachineState. An AnimationDrawable background must
   * be started explicitly, or it stays on its first frame.
   */
  private void applyMachineState(MachineViewContract.MachineState state) {
    machineStatusText.setText(state.message());
    machineStatusText.setTextColor(state.textColor());
    mMachineIndicator.setBackgroundResource(state.drawable());

    if (mMachineIndicator.getBackground() instanceof AnimationDrawable) {
      ((AnimationDrawable) mMachineIndicator.getBackground()).start();
    }
  }

  private static void dismissAuthSheet(BottomSheetDialog dialog, View view1) {
    dialog.dismiss();
  }

  /**
   * Every item goes to the presenter. The location-selected screen event is logged for every item
   * except View More.
   */
  private boolean onPopupItemClick(MenuItem item) {
    mPresenter.onPopMenuClick(item);
    if (item.getItemId() != R.id.action_view_more)
      PlowUtils.ScreenViewHelper.trackMachineScreen(
        MachineFragment.class.getName(),
        ScreenView.InPageContext.NEW_LOCATION_SELECTED,
        (errorScreen.getVisibility() != View.VISIBLE) ? ScreenView.ScreenState.ONLINE : ScreenView.ScreenState.OFFLINE
      );
    return true;
  }

  /**
   * Restarts the auto-dismiss countdown: the old timer is disposed, and 10 seconds later
   * dismissAnimation runs on the main thread. Each door callback calls this, so the animation
   * closes 10 seconds after the latest door event.
   */
  private void attachTimer() {

    if (getActivity() == null) return;

    RxUtils.dispose(mAnimationDisposable);
    mAnimationDisposable = Completable.timer(10, TimeUnit.SECONDS)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(this::dismissAnimation, Throwable::printStackTrace);
  }

  private void onEnableWalletClick(View view) {
    deeplink(PaymentFragment.newInstance(null));
  }

  private static void dismissWalletSheet(BottomSheetDialog dialog, View view) {
    dialog.dismiss();
  }

  private void onAddAccountClick(View view) {
    deeplink(PaymentFragment.newInstance(null));
  }

  /**
   * Empties trayItems and the container, then removes the offline heads-up view that
   * showOfflineHeadsup placed in the container's parent, so it can be added again for the next
   * machine.
   */
  private void clearScreen() {
    trayItems.clear();

    mContainer.removeAllViews();

    if (mContainer.getParent() instanceof ViewGroup) {
      ViewGroup v = (ViewGroup) mContainer.getParent();
      View quickTip = v.findViewById(R.id.lite_mode_info);
      if (quickTip != null) {
        v.removeView(quickTip);
      }
    }
  }

  /**
   * Builds the location switcher anchored on the title. Recent locations from index 1 onward fill
   * the menu items in order. For example, with 4 recent locations i runs from 0 to 2 and items 0
   * to 2 get locations 1 to 3. Locations past the menu's item count are skipped.
   */
  private void createPopupMenu() {
    ContextThemeWrapper ctw = new ContextThemeWrapper(parent, R.style.popupMenuStyle);
    PopupMenu locationMenu = new PopupMenu(ctw, locationNameText);
    locationMenu.getMenuInflater().inflate(R.menu.bb_recent_location_popup, locationMenu.getMenu());

    SpannableString spannableString;
    List<Location> recentLocations = LocationStore.get().getRecentLocations();
    // Menu items show the recent locations after the first one
    for (int i = 0; i < recentLocations.size() - 1; i++) {
      if (i + 1 <= recentLocations.size()) {

        spannableString = new SpannableString((recentLocations.get(i + 1)).getName());
        // Location names are left-aligned, so only View More appears centered.
        spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 0, spannableString.length(), 0);

        if (i < locationMenu.getMenu().size()) {
          locationMenu.getMenu().getItem(i).setTitle(spannableString);
          locationMenu.getMenu().getItem(i).setVisible(true);
        }
      }
    }

    //Centering the View More item
    spannableString = new SpannableString("View More");
    spannableString.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), 0, spannableString.length(), 0);
    // The last item of the menu resource is retitled as View More, even if the loop above wrote a
    // location name into it.
    locationMenu.getMenu().getItem(locationMenu.getMenu().size() - 1).setTitle(spannableString);

    locationMenu.setOnMenuItemClickListener(menuItemClickListener);
    locationMenu.show();
  }

  /**
   * Adds one custom tab per machine, in location order. The counter starts at -1 and is
   * pre-incremented, so the first tag is 0:id; the tags match TabLayout positions because
   * onLocation removes all tabs first.
   */
  private void createTabs(Location activeLocation) {
    int i = -1;
    for (MachineEntity entity : activeLocation.getMachines()) {
      // Inflated with the application context and no parent, since the TabLayout becomes the
      // parent when the tab is added.
      View view = LayoutInflater.from(App.get()).inflate(R.layout.bb_template_tab, null);
      ((TextView) view.findViewById(R.id.text_name)).setText(entity.getDisplayName());
      setTabIcon(entity.getType(), view.findViewById(R.id.icon));

      TabLayout.Tab tab = mTablayout.newTab().setCustomView(view);
      tab.getCustomView().getRootView().setOnClickListener(tabClickListener);
      tab.getCustomView().getRootView().setTag(++i + ":" + entity.getId());
      mTablayout.addTab(tab);
    }
  }

  /**
   * The first pass finds the longest tray: trays of 3, 5 and 4 items give 5. Every adapter gets
   * that shared column count. Trays appear in the HashMap's iteration order, which is not sorted
   * by key.
   */
  private void createTrays(HashMap<String, List<Tray>> data) {

    int column = 0;
    for (String key : data.keySet()) {
      if (column < data.get(key).size()) {
        column = data.get(key).size();
      }
    }

    for (String key : data.keySet()) {
      MachineTrayItemView trayItem = new MachineTrayItemView(getContext());
      trayItem.setTrayName("Tray " + key);
      ProductAdapter adapter = new ProductAdapter(data.get(key), column);
      adapter.setItemClickListener(listener);
      trayItem.recyclerView().setAdapter(adapter);
      trayItem.recyclerView().addOnScrollListener(scrollListener);

      trayItems.add(trayItem);
      mContainer.addView(trayItem.view());
    }
  }

  /**
   * The location menu opens only when the app type is not HB; setupForSDK also hides the dropdown
   * arrow in that case.
   */
  private void onMenuClick(View view) {
    if (!SDKParamStore.get().getAppType().equalsIgnoreCase("HB"))
      createPopupMenu();
  }

  private static void dismissUnsupportedSheet(BottomSheetDialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Timer callback, guarded because it can fire after the fragment has been detached.
   * dismissAllowingStateLoss avoids the exception thrown when state has already been saved.
   */
  private void dismissAnimation() {

    if (getActivity() == null) return;

    if (mGifDialogFragment != null) {
      mGifDialogFragment.dismissAllowingStateLoss();
    }
  }

  private void onDrawerClick(View view) {
    openDrawer();
  }

  private void onRetryClick(View view) {
    onRetry();
  }

  private void onScanClick(View view) {
    onScan();
  }

  /**
   * Factory that stores machineId in the arguments; onViewCreated and the permission result pass
   * these arguments to the presenter's onLoad.
   */
  public static MachineFragment instance(String machineId) {
    MachineFragment fragment = new MachineFragment();
    Bundle bundle = new Bundle();
    bundle.putString("machineId", machineId);
    fragment.setArguments(bundle);

    return fragment;
  }

  /**
   * Relink sheet for the wallet of the default payment. Nothing is shown when no wallet matches
   * that payment.
   */
  private void onAuthenticationFailed() {
    if (getActivity() == null) return;

    Payment.Wallet paymentType = PaymentManager.get().getWallet(PaymentManager.get().getDefaultPayment());
    if (paymentType == null) return;

    CheckoutErrorView checkoutErrorView = new CheckoutErrorView(getActivity());
    checkoutErrorView.setTitle("Relink " + paymentType.name() + ".");
    checkoutErrorView.setDescription(paymentType.model().type().displayName() + " session timeout. Kindly relink.");
    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
    bottomSheetDialog.setContentView(checkoutErrorView.getView());

    checkoutErrorView.positiveBtn().setOnClickListener(view1 -> onWalletRelinkClick(paymentType, bottomSheetDialog, view1));
    checkoutErrorView.cancelBtn().setOnClickListener(view1 -> dismissAuthSheet(bottomSheetDialog, view1));
    bottomSheetDialog.show();
  }

  private void onDisabledWalletError() {
    if (getActivity() == null) return;

    // This sheet is built from getContext, while the other error sheets use getActivity.
    CheckoutErrorView checkoutErrorView = new CheckoutErrorView(getContext());
    checkoutErrorView.setTitle("Your payment method " + Payment.Type.KWIK24CREDIT.displayName() + " is disabled");
    checkoutErrorView.setDescription("Your payment method " + Payment.Type.KWIK24CREDIT.displayName() + " is disabled. Please enable it to continue purchase");
    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
    bottomSheetDialog.setContentView(checkoutErrorView.getView());

    // The enable button opens the payments screen with no bundle and leaves this sheet open.
    checkoutErrorView.positiveBtn().setOnClickListener(this::onEnableWalletClick);
    checkoutErrorView.cancelBtn().setOnClickListener(view1 -> dismissWalletSheet(bottomSheetDialog, view1));
    bottomSheetDialog.show();
  }

  private void onRetry() {
    mPresenter.onRetry();
  }

  /**
   * Does nothing until onViewCreated has set parent. Otherwise it logs the scan attempt and hands
   * the scan to the activity.
   */
  private void onScan() {
    if (parent != null) {
      PlowUtils.ConnectionHelper.trackScanEvent(Connection.State.ATTEMPT, "");
      PlowUtils.ScreenViewHelper.trackScanEvent(ScreenView.Screens.PRODUCT_LIST);
      parent.onScan();
    }
  }

  /**
   * Generic error sheet with one OK button. The cancel button is made INVISIBLE, so it still takes
   * up its space in the layout.
   */
  private void onUnKnowErrors() {
    if (getActivity() == null) return;

    CheckoutErrorView checkoutErrorView = new CheckoutErrorView(getActivity());
    checkoutErrorView.setTitle("Something went wrong");
    checkoutErrorView.setDescription("Something went wrong, please try again.");
    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
    bottomSheetDialog.setContentView(checkoutErrorView.getView());
    checkoutErrorView.cancelBtn().setVisibility(View.INVISIBLE);
    checkoutErrorView.positiveBtn().setText("OK");
    checkoutErrorView.positiveBtn().setOnClickListener(view1 -> dismissErrorSheet(bottomSheetDialog, view1));
    bottomSheetDialog.show();
  }

  private static void dismissErrorSheet(BottomSheetDialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * If the machine's payment type string does not match any Payment.Type, the method returns and
   * the half-built sheet is never shown.
   */
  private void onUnsupportedPaymentType() {
    if (getActivity() == null) return;

    CheckoutErrorView checkoutErrorView = new CheckoutErrorView(getActivity());
    checkoutErrorView.setTitle("Unsupported Payment Type");

    Payment.Type type = Payment.Type.from(mPresenter.activeMachine().model().getPayment_type());
    if (type == null) return;
    checkoutErrorView.setDescription("This machine supports only " + type.displayName() + ". " +
      "Please add your " + type.displayName() + " account to use this machine. Add now?");

    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
    bottomSheetDialog.setContentView(checkoutErrorView.getView());

    checkoutErrorView.positiveBtn().setOnClickListener(this::onAddAccountClick);
    checkoutErrorView.cancelBtn().setOnClickListener(view1 -> dismissUnsupportedSheet(bottomSheetDialog, view1));
    bottomSheetDialog.show();
  }

  /**
   * Sets the buy flag on every tray adapter; trays whose RecyclerView has no adapter are skipped.
   */
  @Override
  public void canBuy(boolean value) {
    for (MachineTrayItemView itemView : trayItems) {
      ProductAdapter adapter = (ProductAdapter) itemView.recyclerView().getAdapter();
      if (adapter == null) continue;
      adapter.canBuy(value);
    }
  }

  /**
   * Tooltip shown inside the root container, anchored to the scan button, for 3000 ms. It reads
   * the presenter's active location and machine, so both must be set.
   */
  public Rusk getConnectedTooltip() {
    return Rusk.withIn((ViewGroup) machineStatusText.getRootView().findViewById(R.id.container), Rusk.Type.DEFAULT)
      .setMessage("Connected to " + mPresenter.activeLocation().getName() + " (" + mPresenter.activeMachine().model().getDisplayName() + ")")
      .setAnchor(R.id.fab_scan_btn)
      .setOffsetY(50)
      .setDuration(3000)
      .setBackground(getResources().getColor(R.color.bb_colorPrimary));
  }

  @Override
  public boolean getHasToolbar() {
    return true;
  }

  /**
   * Unlike the connected tooltip's 3000, this one gets a duration of -1, plus a pointer facing up
   * and extra vertical padding.
   */
  public Rusk getScanTooltip() {
    Rusk rusk = Rusk.withIn((ViewGroup) machineStatusText.getRootView().findViewById(R.id.container), Rusk.Type.DEFAULT)
      .setDuration(-1)
      .setAnchor(R.id.fab_scan_btn)
      .setMessage("Scan and Connect")
      .setPointed(true)
      .setPointDirection(Rusk.Direction.TOP)
      .setOffsetY(30);

    rusk.addPadding(0, 20, 0, 20);
    return rusk;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mPresenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mPresenter.onAttach();
  }

  /**
   * Maps each checkout exception subtype to its own UI. A cancelled transaction only logs the
   * low-balance machine event. Low balance shows a toast for HB and a bottom sheet otherwise.
   * Authentication and unregistered-type errors both show the relink sheet. Disabled wallet,
   * unknown type and unsupported type each get their own sheet, and any other CheckoutException
   * gets the generic sheet. Subtypes are tested before the base class so the last branch catches
   * only the rest. Errors that are not CheckoutExceptions show nothing.
   */
  @Override
  public void onCheckoutFailed(Throwable error) {
    if (getActivity() == null) return;

    if (error instanceof CheckoutException.TransactionCancelled) {
      PlowUtils.MachineInteractionHelper.trackLowBalance(mPresenter.activeMachine());
    } else if (error instanceof CheckoutException.LowBalance) {
      if (SDKParamStore.get().getAppType().equalsIgnoreCase("HB")) {
        Toast.makeText(getContext(), "Minimum balance not available", Toast.LENGTH_LONG).show();
      } else {
        // Any low-balance sheet still showing is dismissed before a new one is shown under the
        // same tag, so repeated failures do not stack sheets.
        DialogFragment lowBalanceAlert = (DialogFragment)
          getChildFragmentManager().findFragmentByTag("lowBalanceAlert");
        if (lowBalanceAlert != null) {
          lowBalanceAlert.dismissAllowingStateLoss();
        }
        LowBalanceAlertSheet.getInstance().show(getChildFragmentManager(), "lowBalanceAlert");
      }
      PlowUtils.MachineInteractionHelper.trackLowBalance(mPresenter.activeMachine());
      PlowUtils.ProductInteractionHelper.trackLowBalance(mPresenter.activeMachine(), mPresenter.selectedTray());
    } else if (error instanceof CheckoutException.UnRegisteredType) {
      onAuthenticationFailed();
    } else if (error instanceof CheckoutException.Authentication) {
      onAuthenticationFailed();
    } else if (error instanceof CheckoutException.DisabledWallet) {
      onDisabledWalletError();
    } else if (error instanceof CheckoutException.UnknownPaymentType) {
      onUnKnowErrors();
    } else if (error instanceof CheckoutException.UnSupportedPaymentType) {
      onUnsupportedPaymentType();
    } else if (error instanceof CheckoutException) {
      onUnKnowErrors();
    }

  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.bb_fragment_machine, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mPresenter.onDetach();
  }

  /**
   * Moves the animation to stage 2 and restarts the dismiss timer. For offline machines it is then
   * dismissed at once.
   */
  @Override
  public void onDoorClose() {

    if (getActivity() == null) return;

    if (mGifDialogFragment != null) {
      mGifDialogFragment.update(2);
      attachTimer();
    }


    // For offline machines the door animation is dismissed right away
    if (mGifDialogFragment != null && (mPresenter.activeMachine().type().isOffline())) {
      mGifDialogFragment.dismissAllowingStateLoss();
    }

    PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.CLOSED);
  }

  /**
   * Moves the animation to stage 1 and restarts the 10-second dismiss timer.
   */
  @Override
  public void onDoorOpen() {


    if (getActivity() == null) return;

    if (mGifDialogFragment != null) {
      mGifDialogFragment.update(1);
      attachTimer();
    }

    PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.OPENED);
  }

  /**
   * A failed opening closes the animation at once. The pending timer still fires later, but by
   * then the dialog is already closed.
   */
  @Override
  public void onDoorOpenFailed() {

    if (getActivity() == null) return;

    if (mGifDialogFragment != null) {
      mGifDialogFragment.dismissAllowingStateLoss();
    }
  }

  /**
   * Start of the door flow. The animation dialog is created on first use and shown under
   * TAG_GIF_DIALOG, and the 10-second timer is armed in case no later door event arrives.
   */
  @Override
  public void onDoorOpening() {

    if (getActivity() == null) return;

    if (mGifDialogFragment == null) {
      mGifDialogFragment = new GifDialogFragment();
    }

    mGifDialogFragment.show(getChildFragmentManager(), TAG_GIF_DIALOG);
    PlowUtils.MachineInteractionHelper.trackDoorEvent(mPresenter.activeMachine(), MachineInteraction.Status.ATTEMPT);
    attachTimer();
  }

  @Override
  public void onLocation(Location activeLocation) {
    onLocation(activeLocation, 0);
  }

  /**
   * Rebuilds the tabs for the location and selects position i. i must be below the machine count:
   * getTabAt returns null outside that range, and select then throws.
   */
  @Override
  public void onLocation(Location activeLocation, int i) {
    mTablayout.removeAllTabs();
    locationNameText.setText(activeLocation.getName());
    createTabs(activeLocation);
    mTablayout.getTabAt(i).select();
    // Analytics user attributes are refreshed after every location change.
    MoEngageHelper.setMoEngageUserAttributes();
  }

  /**
   * The status text and indicator update later through post, while navigation blocking and
   * tooltips run at once. A connected state shows the connected tooltip. Otherwise the scan
   * tooltip is shown if its anchor is missing or visible.
   */
  @Override
  public void onMachineState(MachineViewContract.MachineState state) {

    if (getActivity() == null) return;

    machineStatusText.post(() -> applyMachineState(state));
    setupNavigation(state);


    if (getActivity() == null) return;
    if (state.isConnected()) {
      TooltipManager.get().show("connected", getConnectedTooltip(), true);
    } else {
      Rusk rusk = getScanTooltip();
      if (rusk.getAnchor() == null || rusk.getAnchor().getVisibility() == View.VISIBLE) {
        TooltipManager.get().show("disconnected", rusk, true);
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Loads whether or not permission was granted, using the fragment's arguments.
    mPresenter.onLoad(getArguments()); // Load once the permission request has returned
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
  }

  @Override
  public void onStop() {
    super.onStop();
    TooltipManager.get().removeAll();
  }

  /**
   * Replaces every tray view with those of the active machine. For offline machines the heads-up
   * banner is added only while the stored shouldShowOfflineHeadsUp flag is true.
   */
  @Override
  public void onTrays(HashMap<String, List<Tray>> data) {
    clearScreen();
    createTrays(data);

    if (mPresenter.activeMachine().type().isOffline()) {
      if (PreferenceStore.get().getDefaultsBoolean("shouldShowOfflineHeadsUp")) {
        showOfflineHeadsup();
      }
    }
  }

  /**
   * Sizes the dialog to 80% of the display's width and 45% of its height: a 1080x2340 display
   * gives 864x1053. The detail view is disposed whenever the dialog is dismissed, by any path.
   */
  private void showProductDetail(Tray item, boolean canBuy) {

    if (getActivity() == null) return;

    Dialog dialog = new Dialog(getActivity());
    ProductDetailDialogView productDetailDialogView = new ProductDetailDialogView(App.get());
    // A transparent window background leaves only the custom view's own shape visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(App.get().getResources().getColor(android.R.color.transparent)));
    dialog.setContentView(productDetailDialogView.with(item, canBuy));
    productDetailDialogView.getmBuyBtn().setOnClickListener(v -> onDetailBuyClick(item, dialog, v));
    productDetailDialogView.getmCloseImage().setOnClickListener(v -> dismissDialog(dialog, v));
    dialog.setOnDismissListener(d -> productDetailDialogView.dispose());

    DisplayMetrics displayMetrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int width = (int) (displayMetrics.widthPixels * 0.8);
    int height = (int) (displayMetrics.heightPixels * 0.45);
    dialog.getWindow().setLayout(width, height);
    dialog.show();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mContainer = view.findViewById(R.id.content);
    errorScreen = view.findViewById(R.id.error_layout);
    mTablayout = view.findViewById(R.id.tablayout);
    mErrorRetryBtn = view.findViewById(R.id.btnRetry);
    mNestedScrollView = view.findViewById(R.id.nested_scrollview);
    mScanBtn = view.findViewById(R.id.btn_scan);
    mMachineIndicator = view.findViewById(R.id.iv_machine_indicator);
    // The hosting activity must be a BBInstantActivity, or this cast throws. onScan,
    // createPopupMenu and the heads-up banner rely on parent being set here.
    parent = ((BBInstantActivity) getActivity());
    loadingScreen = view.findViewById(R.id.shimmer);
    locationNameText = view.findViewById(R.id.title);
    machineStatusText = view.findViewById(R.id.subtitle);

    ((View) locationNameText.getParent().getParent()).setOnClickListener(this::onMenuClick);
    view.findViewById(R.id.action_menu_iv).setOnClickListener(this::onDrawerClick);
    mErrorRetryBtn.setOnClickListener(this::onRetryClick);
    mScanBtn.setOnClickListener(this::onScanClick);

    // With permission already held, loading starts now; otherwise it starts from
    // onRequestPermissionsResult.
    if (PermissionHandler.hasLocationPermission(getActivity()))
      mPresenter.onLoad(getArguments());
    else
      PermissionHandler.requestLocationPermission(this, RQ_LOCATION);

    mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) MachineFragment::onNestedScrollChanged);

    setupForSDK(view);
  }

  /**
   * Acts only while the presenter reports proximity. Status 0 creates and shows a new progress
   * dialog; any other value dismisses the one held in mWifiProgressDialog.
   */
  @Override
  public void onWifiStatus(int wifiStatus) {

    if (!mPresenter.isInProximity() || getActivity() == null) {
      return;
    }

    if (wifiStatus == 0) {
      if (getActivity() == null) return;

      mWifiProgressDialog = new ProgressDialog(getActivity());
      mWifiProgressDialog.setMessage("Please wait while we connect to quickmart Wi-Fi");
      mWifiProgressDialog.show();
    } else {
      if (mWifiProgressDialog != null) {
        mWifiProgressDialog.dismiss();
      }
    }
  }

  /**
   * Navigation is blocked only in OFFLINE_CONNECTED; every other state unblocks it.
   */
  public void setupNavigation(MachineViewContract.MachineState state) {

    if (getActivity() == null) return;

    if (state == MachineViewContract.MachineState.OFFLINE_CONNECTED) {
      blockNavigation();

    } else {
      unblockNavigation();
    }
  }

  /**
   * Switches screens by code. 1 is loading: shimmer runs, content and error are hidden. 2 is
   * content: shimmer stops, and the error layout's visibility is left as it was. 3 is error:
   * shimmer stops and tooltips are cleared. Other values change nothing.
   */
  @Override
  public void show(int view) {
    if (view == 1) {
      loadingScreen.setVisibility(View.VISIBLE);
      errorScreen.setVisibility(View.GONE);
      mContainer.setVisibility(View.GONE);
      loadingScreen.startShimmer();
    } else if (view == 2) {
      loadingScreen.setVisibility(View.GONE);
      mContainer.setVisibility(View.VISIBLE);
      loadingScreen.stopShimmer();
    } else if (view == 3) {
      loadingScreen.setVisibility(View.GONE);
      errorScreen.setVisibility(View.VISIBLE);
      mContainer.setVisibility(View.GONE);
      loadingScreen.stopShimmer();
      TooltipManager.get().removeAll();
    }
  }

  @Override
  public void show(Dialog dialog) {
    dialog.show();
  }

  /**
   * Only the first activation detail can open the dialog. A tooltip is built for each detail that
   * qualifies: transaction id 0, active, and amount above 0.
   */
  @Override
  public void showActivationOffer(OfferData offerData) {

    if (getActivity() == null) return;

    // An empty detail list skips the dialog, and the loop below does nothing.
    if (offerData.getActivationDetails().size() > 0) {
      OfferData.ActivationDetail details = offerData.getActivationDetails().get(0);
      if (details.getTransactionId().intValue() == 0 && details.getIsActive() && details.getAmount().intValue() > 0) {
        showOfferDialog(offerData);
      }
    }

    for (OfferData.ActivationDetail detail : offerData.getActivationDetails()) {
      if (detail.getTransactionId().intValue() == 0 && detail.getIsActive() && detail.getAmount().intValue() > 0) {
        showOfferTooltip(offerData, detail);
      }
    }
  }

  /**
   * Replaces any dialog already under the offerDialog tag, and passes the whole OfferData as a
   * Serializable argument.
   */
  private void showOfferDialog(OfferData offerData) {

    if (getActivity() == null) return;

    DialogFragment activationOfferDialogFragment = (DialogFragment)
      getChildFragmentManager().findFragmentByTag("offerDialog");
    if (activationOfferDialogFragment != null) {
      activationOfferDialogFragment.dismissAllowingStateLoss();
    }
    activationOfferDialogFragment = new ActivationOfferDialogFragment();
    activationOfferDialogFragment.setCancelable(true);
    Bundle bundle = new Bundle();
    bundle.putSerializable("offerList", offerData);
    activationOfferDialogFragment.setArguments(bundle);
    activationOfferDialogFragment.show(getChildFragmentManager(), "offerDialog");
  }

  /**
   * Builds a tooltip with the rupee symbol and the detail's amount, anchored to the app bar, with
   * auto-close turned off. Tapping its action opens the offer dialog and dismisses the tooltip.
   */
  private void showOfferTooltip(OfferData data, OfferData.ActivationDetail activationDetail) {

    if (getActivity() == null) return;

    Tooltip tooltip = Tooltip.makeTooltip(getActivity(), R.drawable.bbcoin,
      "Get " + getText(R.string.rupee_symbol) + activationDetail.getAmount() + " credited to your instant wallet on your next transaction");
    tooltip.setBackground(getResources().getColor(R.color.bb_blue));
    tooltip.setAnchor(R.id.app_bar_layout);
    tooltip.setAutoCloseEnabled(false);
    tooltip.setActionListener(view -> onOfferTooltipClick(data, tooltip, view));
  }

  /**
   * Inserts the banner as the first child of the container's parent. The lookup by lite_mode_info,
   * the same id clearScreen removes, keeps it to one copy. After 100 ms the scroll view moves to
   * the top.
   */
  private void showOfflineHeadsup() {
    if (mContainer.getParent() instanceof ViewGroup) {
      ViewGroup v = (ViewGroup) mContainer.getParent();
      if (v.findViewById(R.id.lite_mode_info) == null) {
        v.addView(new OfflineHeadsupView(parent).getView(), 0);
        mNestedScrollView.postDelayed(this::scrollToTop, 100);
      }
    }
  }

  /**
   * Matches the machine type ignoring case; any other value gets the hybrid icon. A null type
   * throws.
   */
  private void setTabIcon(String type, ImageView imageView) {
    int resInt;

    if (type.equalsIgnoreCase("warm")) {
      resInt = R.drawable.ic_tab_warm;
    } else if (type.equalsIgnoreCase("cold")) {
      resInt = R.drawable.ic_tab_cold;
    } else if (type.equalsIgnoreCase("ambient")) {
      resInt = R.drawable.ic_tab_ambient;
    } else {
      resInt = R.drawable.ic_tab_hybrid;
    }

    imageView.setImageResource(resInt);
  }

  /**
   * For HB the dropdown arrow is hidden with INVISIBLE, so the title layout keeps its space.
   */
  private void setupForSDK(View view) {
    if (SDKParamStore.get().getAppType().equalsIgnoreCase("HB")) {
      view.findViewById(R.id.iv_frag_machine_dropdown).setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Closes the door animation, then opens the order summary through the activity with a copy of
   * the products list, and logs the thank-you page.
   */
  @Override
  public void showOrderSummary(List<Product> products, String message, String amount, boolean status) {


    if (getActivity() == null) return;

    String TAG = message + amount + products;

    if (mGifDialogFragment != null) {
      mGifDialogFragment.dismissAllowingStateLoss();
    }

    OrderSummaryFragment orderFragment = OrderSummaryFragment.newInstance(new ArrayList<>(products), message, amount, status);
    parent.loadFragment(orderFragment, "", true);
    PlowUtils.ScreenViewHelper.trackThankyouPage();
  }
}
