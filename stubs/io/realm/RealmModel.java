// Stand-in for Realm Java's io.realm.RealmModel (Realm cannot load outside Android): the marker of stored classes.
package io.realm;

public interface RealmModel {
}
