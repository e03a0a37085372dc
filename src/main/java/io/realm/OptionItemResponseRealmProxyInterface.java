/*
 * Declares the getter and setter pair for the OptionItem list that OptionItemResponseRealmProxy
 * implements.
 */
package io.realm;

import com.welnotro.customer.model.OptionItem;

public interface OptionItemResponseRealmProxyInterface {
    public RealmList<OptionItem> realmGet$menuOptionsItems();
    public void realmSet$menuOptionsItems(RealmList<OptionItem> value);
}
