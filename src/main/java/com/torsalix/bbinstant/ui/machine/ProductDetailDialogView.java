/*
 * Builds the product detail content for a dialog. with() fills the name, images, dietary icon and
 * buy button from a tray and a canBuy flag, then returns the same root view each time. The
 * constructor subscribes to SocketConnectivityBus, and any state that is not connected disables
 * the buy button. The caller must call dispose() when the dialog closes to end that subscription.
 * The buy button and close image are exposed so the caller can attach its own listeners.
 */
package com.torsalix.bbinstant.ui.machine;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.io.events.IOEvent;
import com.torsalix.bbinstant.core.io.socket.SocketConnectivityBus;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;

public class ProductDetailDialogView {

  private Button mBuyBtn;
  private View mRoot;
  private Disposable disposable;

  private TextView mNameText, mDiscountText;
  private ImageView mDietaryImage, mProductImage, mBanner, mCloseImage;

  public ProductDetailDialogView(Context context) {

    // The subscription starts at construction and stays live until dispose() is called.
    disposable = SocketConnectivityBus.get().getBus().subscribe(state -> onConnectivityChanged(state));

    View root = LayoutInflater.from(context).inflate(R.layout.bb_layout_product_detail, null);

    mNameText = (TextView) root.findViewById(R.id.text_name);
    mDiscountText = root.findViewById(R.id.text_discount);

    mBuyBtn = root.findViewById(R.id.btn_buy);
    mDietaryImage = root.findViewById(R.id.iv_dieatry);
    mProductImage = root.findViewById(R.id.image);
    mBanner = root.findViewById(R.id.iv_banner);
    mCloseImage = root.findViewById(R.id.iv_close);

    // Both views stay hidden until with() decides whether they apply.
    mDiscountText.setVisibility(View.GONE);
    mDietaryImage.setVisibility(View.GONE);

    mRoot = root;
  }

  /**
   * This handler only ever disables the button. Reconnecting does not re-enable it; only a later
   * with() call, through updateBuyBtn, does.
   */
  private void onConnectivityChanged(IOEvent.State state) throws Exception {

    if (!state.isOfConnectedState()) {
      mBuyBtn.setEnabled(false);
    }

  }

  /** Ends the connectivity subscription, once the dialog is gone. */
  public void dispose() {
    disposable.dispose();
  }

  /**
   * Returns -1 when there is no icon, and with() then hides the dietary image.
   */
  private int getDietary(Product product) {
    // dietary type "veg" or "non-veg"; anything else has no icon

    if ("veg".equalsIgnoreCase(product.getDietaryType())) {
      return R.drawable.ic_dietary_veg;

    } else if ("non-veg".equalsIgnoreCase(product.getDietaryType())) {
      return R.drawable.ic_dietary_nonveg;

    } else {
      return -1;
    }

  }

  public Button getmBuyBtn() {
    return mBuyBtn;
  }

  public ImageView getmCloseImage() {
    return mCloseImage;
  }

  /**
   * Replacing the button changes which one later updateBuyBtn calls and connectivity events act
   * on.
   */
  public void setmBuyBtn(Button mBuyBtn) {
    this.mBuyBtn = mBuyBtn;
  }

  public void setmCloseImage(ImageView mCloseImage) {
    this.mCloseImage = mCloseImage;
  }

  /**
   * Unlike the cards, this method ignores container status. Sold out returns early, so canBuy has
   * no effect in that case.
   */
  private void updateBuyBtn(Tray tray, boolean canBuy) {
    mDiscountText.setVisibility(View.GONE);
    if (StringUtils.toInt(tray.getQuantity()) < 1) {
      mBuyBtn.setText("SOLD OUT");
      mBuyBtn.setEnabled(false);
      mBuyBtn.setTextColor(mBuyBtn.getResources().getColor(R.color.bb_primary_text_color));
      return;
    } else {
      if (tray.getProduct().getDiscountPercentage() > 0) {

        String mPriceStr = StringUtils.prefixRupeeSymbol(tray.getProduct().getMasterPrice());
        String price = StringUtils.prefixRupeeSymbol(tray.getProduct().getPrice());

        // The prices share one line, separated by two spaces. The strike covers only the master
        // price text, and a discount of 15 makes the badge read "15%\nOFF".
        SpannableStringBuilder builder = new SpannableStringBuilder(mPriceStr.concat("  BUY ") + price);
        builder.setSpan(new StrikethroughSpan(), 0, mPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBuyBtn.setText(builder);
        mDiscountText.setText(tray.getProduct().getDiscountPercentage() + "%\nOFF");
        mDiscountText.setVisibility(View.VISIBLE);

      } else {
        mBuyBtn.setText("BUY " + StringUtils.prefixRupeeSymbol(tray.getProduct().getPrice()));
      }
    }

    // When canBuy is false the button is both disabled and drawn in the primary text color.
    if (canBuy) {
      mBuyBtn.setEnabled(true);
      mBuyBtn.setTextColor(mBuyBtn.getResources().getColor(R.color.bb_white));
    } else {
      mBuyBtn.setEnabled(false);
      mBuyBtn.setTextColor(mBuyBtn.getResources().getColor(R.color.bb_primary_text_color));
    }
  }

  /**
   * Can be called again for another tray, because every view it touches is overwritten.
   */
  public View with(Tray tray, boolean canBuy) {
    mNameText.setText(tray.getProduct().getName());
    Picasso.get().load(tray.getProduct().getImage()).into(mProductImage);
    Picasso.get().load(tray.getProduct().getLabelImage()).into(mBanner);

    int d = getDietary(tray.getProduct());

    if (-1 != d) {
      mDietaryImage.setImageResource(d);
      mDietaryImage.setVisibility(View.VISIBLE);
    } else {
      mDietaryImage.setVisibility(View.GONE);
    }

    updateBuyBtn(tray, canBuy);

    return mRoot;
  }

}
