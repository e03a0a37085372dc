/*
 * Declares one realmGet$ and one realmSet$ method for each stored Product field, so an
 * implementing class can serve reads and writes through its own storage instead of plain fields.
 * Each getter is followed by its setter, which takes the same type. Most pairs carry long, int,
 * double, boolean or String values, and the two exceptions hold links to other model objects.
 */
package io.realm;

import com.welnotro.customer.model.MenuOptionResponse;
import com.welnotro.customer.model.Nutrition;

public interface ProductRealmProxyInterface {
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$sortOrder();
    public void realmSet$sortOrder(int value);
    public int realmGet$active();
    public void realmSet$active(int value);
    public int realmGet$free();
    public void realmSet$free(int value);
    public int realmGet$freeQuantity();
    public void realmSet$freeQuantity(int value);
    public int realmGet$isFree();
    public void realmSet$isFree(int value);
    public int realmGet$isMrpItem();
    public void realmSet$isMrpItem(int value);
    public double realmGet$price();
    public void realmSet$price(double value);
    public double realmGet$discountedPrice();
    public void realmSet$discountedPrice(double value);
    public double realmGet$containerPrice();
    public void realmSet$containerPrice(double value);
    public double realmGet$containerCharge();
    public void realmSet$containerCharge(double value);
    public int realmGet$quantity();
    public void realmSet$quantity(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    /**
     * These two pairs differ from the rest: they pass whole MenuOptionResponse and Nutrition
     * objects instead of primitive or String values.
     */
    public MenuOptionResponse realmGet$optionResponse();
    public void realmSet$optionResponse(MenuOptionResponse value);
    public Nutrition realmGet$nutrition();
    public void realmSet$nutrition(Nutrition value);
    public double realmGet$calories();
    public void realmSet$calories(double value);
    public long realmGet$vendorId();
    public void realmSet$vendorId(long value);
    /**
     * Boolean pairs such as this one sit beside int pairs whose names also start with "is", such
     * as realmGet$isVeg; the declared type, not the name, decides what each accessor carries, and
     * implementations must keep it.
     */
    public boolean realmGet$isOrderingAllowed();
    public void realmSet$isOrderingAllowed(boolean value);
    public int realmGet$categorySortOrder();
    public void realmSet$categorySortOrder(int value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public long realmGet$categoryId();
    public void realmSet$categoryId(long value);
    public int realmGet$isVeg();
    public void realmSet$isVeg(int value);
    public int realmGet$recommeded();
    public void realmSet$recommeded(int value);
    public double realmGet$recommendationScore();
    public void realmSet$recommendationScore(double value);
    public String realmGet$recommendationType();
    public void realmSet$recommendationType(String value);
    public long realmGet$recommendationId();
    public void realmSet$recommendationId(long value);
    public boolean realmGet$isBookmarked();
    public void realmSet$isBookmarked(boolean value);
    public boolean realmGet$expressCheckout();
    public void realmSet$expressCheckout(boolean value);
    public String realmGet$vendorName();
    public void realmSet$vendorName(String value);
    public boolean realmGet$isTrendingItem();
    public void realmSet$isTrendingItem(boolean value);
    public boolean realmGet$isDescShowing();
    public void realmSet$isDescShowing(boolean value);
}
