/*
 * Binds trays to product cards in a RecyclerView. The item count is a fixed size given at
 * construction, and positions past the tray list become hidden cards. Each bind resets the
 * overlay, discount and quantity views. updateBuyBtn then sets the price text, discount badge,
 * stock label and overlay from container status, quantity and the canBuy flag. A card click always
 * reaches the listener, but a buy-text click reaches it only while canBuy is true. Both read the
 * tray from the item view's tag, which bind sets.
 */
package com.torsalix.bbinstant.ui.machine;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsalix.bbinstant.R;
import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.core.machine.entity.Product;
import com.torsalix.bbinstant.core.machine.entity.Tray;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
  private List<Tray> items;
  private int color;
  private OnItemClickListener itemClickListener;
  /**
   * The count reported to the list, independent of items.size(). With size 6 and 4 trays,
   * positions 4 and 5 are hidden. With size 3 and 5 trays, the last two trays never appear.
   */
  private int size;
  private boolean canBuy;

  public ProductAdapter(List<Tray> items, int size) {
    this.items = items;
    this.size = size;
  }

  /**
   * A null or unrecognised dietary type fails both equalsIgnoreCase checks and yields -1, meaning
   * no icon.
   */
  private int getDietary(Product product) {

    if ("veg".equalsIgnoreCase(product.getDietaryType())) {
      return R.drawable.ic_dietary_veg;

    } else if ("non-veg".equalsIgnoreCase(product.getDietaryType())) {
      return R.drawable.ic_dietary_nonveg;

    } else {
      return -1;
    }
  }

  private void updateBuyBtn(ProductHolder holder, Tray tray) {

    // A null container status is treated the same as "ACTIVE".
    if (tray.getContainerStatus() == null || tray.getContainerStatus().equals("ACTIVE")) {

      // When quantity parses below 1, the card shows sold out and falls through to the disabling
      // code after the outer if.
      if (StringUtils.toInt(tray.getQuantity()) < 1) {
        holder.buyText.setText("SOLD OUT " + StringUtils.prefixRupeeSymbol(tray.getProduct().getPrice()));
        holder.buyText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.bb_secondary_text_color));
        holder.overlayText.setText("SOLD OUT");

      } else {

        if (tray.getProduct().getDiscountPercentage() > 0) {

          String mPriceStr = StringUtils.prefixRupeeSymbol(tray.getProduct().getMasterPrice());
          String price = StringUtils.prefixRupeeSymbol(tray.getProduct().getPrice());

          // The strike covers exactly the master price text before "\nBUY". With a discount of 20,
          // the badge reads "20%\nOFF".
          SpannableStringBuilder builder = new SpannableStringBuilder(mPriceStr.concat("\nBUY ") + price);
          builder.setSpan(new StrikethroughSpan(), 0, mPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

          holder.buyText.setText(builder);
          holder.discountText.setText(tray.getProduct().getDiscountPercentage() + "%\nOFF");
          holder.discountText.setVisibility(View.VISIBLE);

        } else {
          holder.buyText.setText("BUY " + StringUtils.prefixRupeeSymbol(tray.getProduct().getPrice()));

        }

        // Stock is shown only when it is low. A quantity of 2 shows "2\nleft", and anything above
        // 3 hides the label.
        if (StringUtils.toInt(tray.getQuantity()) > 3) {
          holder.quantityText.setVisibility(View.GONE);
        } else {
          holder.quantityText.setVisibility(View.VISIBLE);
          holder.quantityText.setText(tray.getQuantity() + "\nleft");
        }

        // Both branches leave the text enabled, so canBuy changes only the color here. Buying is
        // gated in onBuyClick instead.
        if (canBuy) {
          holder.buyText.setEnabled(true);
          holder.buyText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.bb_colorPrimary));
        } else {
          holder.buyText.setEnabled(true);
          holder.buyText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.bb_secondary_text_color));
        }
        // In-stock active trays return here, which skips the disabling and overlay code below.
        return;
      }
    } else {

      // Any status other than "ACTIVE" is shown word for word in the overlay.
      holder.buyText.setText("BUY" + StringUtils.prefixRupeeSymbol(tray.getProduct().getPrice()));
      holder.buyText.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.bb_secondary_text_color));

      holder.overlayText.setText(tray.getContainerStatus());
    }

    // Only the sold-out and non-active cases reach this point.
    holder.buyText.setEnabled(false);
    holder.overlayText.setVisibility(View.VISIBLE);
    holder.overlayContainer.setVisibility(View.VISIBLE);
  }

  public void canBuy(boolean canBuy) {
    this.canBuy = canBuy;
    // Rebinding every row applies the new flag to all colors and to the click gate.
    notifyDataSetChanged();
  }

  public boolean canBuy() {
    return canBuy;
  }

  @Override
  public int getItemCount() {
    return size;
  }

  @Override
  public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
    // Positions beyond the tray list bind as invisible placeholders.
    if (position >= items.size()) {
      holder.itemView.setVisibility(View.GONE);
    } else {
      holder.itemView.setVisibility(View.VISIBLE);
      holder.bind(items.get(position));
    }
  }

  @NonNull
  @Override
  public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_product_item, parent, false);
    return new ProductHolder(view);
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface OnItemClickListener {
    void item(View view, Tray tray);
  }

  public class ProductHolder extends RecyclerView.ViewHolder {

    ImageView
      productImage,
      dietaryImage,
      bannerImage;
    TextView
      buyText,
      nameText,
      discountText,
      overlayText,
      quantityText;
    View overlayContainer;

    public ProductHolder(@NonNull View view) {
      super(view);
      productImage = view.findViewById(R.id.iv_product);
      dietaryImage = view.findViewById(R.id.iv_dieatry);
      bannerImage = view.findViewById(R.id.iv_banner);

      discountText = view.findViewById(R.id.text_discount);

      overlayText = view.findViewById(R.id.text_overlay);
      // The overlay's parent is shown and hidden together with the overlay text.
      overlayContainer = (View) overlayText.getParent();

      quantityText = view.findViewById(R.id.text_qty);

      nameText = view.findViewById(R.id.text_name);

      buyText = view.findViewById(R.id.text_buy_now);

      ((View) buyText.getParent()).setBackgroundColor(buyText.getContext().getResources().getColor(R.color.bb_app_background));
      // Passes the item view, not the clicked text, so the tray can be read from the item's tag.
      buyText.setOnClickListener(v -> onBuyClick(view, v));
      view.setOnClickListener(v -> onItemClick(view, v));
    }

    private void onBuyClick(View view, View v) {

      // A tag that is missing or not a Tray drops the click silently.
      if (itemClickListener != null && canBuy && view.getTag() instanceof Tray) {
        itemClickListener.item(v, (Tray) view.getTag());
      }

    }

    private void onItemClick(View view, View v) {

      if (itemClickListener != null) {

        if (view.getTag() instanceof Tray) {
          itemClickListener.item(v, (Tray) view.getTag());
        }
      }
    }

    void bind(Tray tray) {
      // Recycled holders get the new tray as their tag before any click can read it.
      itemView.setTag(tray);
      Picasso.get().load(tray.getProduct().getImage()).into(productImage);
      Picasso.get().load(tray.getProduct().getLabelImage()).into(bannerImage);
      nameText.setText(tray.getProduct().getName());

      int img = getDietary(tray.getProduct());

      if (img > -1) {
        dietaryImage.setImageResource(img);
      } else {
        // Clearing the drawable removes an icon left over from a recycled holder.
        dietaryImage.setImageDrawable(null);
      }

      // Everything optional starts hidden, because holders are reused. updateBuyBtn then shows
      // only what applies to this tray.
      overlayText.setVisibility(View.GONE);
      discountText.setVisibility(View.GONE);
      quantityText.setVisibility(View.GONE);
      overlayContainer.setVisibility(View.GONE);
      updateBuyBtn(this, tray);
    }
  }
}
