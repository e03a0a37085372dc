/*
 * Wraps a single String as a Realm object, so text can be stored as a RealmObject.
 */
package com.welnotro.customer.model;

import io.realm.RealmObject;

public class RealmString extends RealmObject {
    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
