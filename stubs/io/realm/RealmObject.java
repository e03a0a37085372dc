// Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's stored models, in memory.
package io.realm;

public abstract class RealmObject implements RealmModel {

    /** An object stays valid while the in-memory store holds it, or while it is not stored at all. */
    public final boolean isValid() {
        return isValid(this);
    }

    public static boolean isValid(RealmModel object) {
        return object != null && (!Realm.isStored(object) || Realm.holds(object));
    }
}
