package com.welnotro.customer.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A stored list of option choices.
 */
public class OptionItemResponse extends RealmObject {
    public RealmList<OptionItem> menuOptionsItems;
}
