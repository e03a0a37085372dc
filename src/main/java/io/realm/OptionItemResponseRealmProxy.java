/*
 * Persists an object whose only stored field is an ordered list of links to OptionItem rows, and
 * moves such objects between plain Java instances, the database and JSON. The column key is
 * resolved once per schema into the nested ColumnInfo, and each proxy instance gets its Realm,
 * row, column info and default-value rules from the per-thread object context before its accessors
 * run. The static copy, insert, detach and JSON methods hand each list element to
 * OptionItemRealmProxy and pass along one identity cache, so an object met twice in a graph maps
 * to a single row or copy. Two proxies are equal when their Realm path, table name and row index
 * all match.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.welnotro.customer.model.OptionItem;
import com.welnotro.customer.model.OptionItemResponse;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptionItemResponseRealmProxy extends OptionItemResponse
    implements RealmObjectProxy, OptionItemResponseRealmProxyInterface {

  /**
   * Holds the column key of the single list column; super(1) sizes the base class for exactly one
   * column.
   */
  static final class OptionItemResponseColumnInfo extends ColumnInfo {
    long menuOptionsItemsColumn;

    OptionItemResponseColumnInfo(OsSchemaInfo schemaInfo) {
      super(1);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("OptionItemResponse");
      // The schema name "OptionItemResponse" and column name "menuOptionsItems" must match those
      // registered in createExpectedObjectSchemaInfo, or the lookup cannot find the column.
      this.menuOptionsItemsColumn = addColumnDetails("menuOptionsItems", objectSchemaInfo);
    }

    /**
     * Copy constructor: the base class takes the mutable flag, then copy(src, this) brings over
     * the column key.
     */
    OptionItemResponseColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new OptionItemResponseColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both casts fail with ClassCastException if another ColumnInfo subclass is passed, so only
      // instances of this class may be copied into each other.
      final OptionItemResponseColumnInfo src = (OptionItemResponseColumnInfo) rawSrc;
      final OptionItemResponseColumnInfo dst = (OptionItemResponseColumnInfo) rawDst;
      dst.menuOptionsItemsColumn = src.menuOptionsItemsColumn;
    }
  }

  /**
   * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  private static final List<String> FIELD_NAMES;

  static {
    // Capacity 1 matches the single persisted field, and the list is wrapped as unmodifiable so
    // callers of getFieldNames cannot change it.
    List<String> fieldNames = new ArrayList<String>(1);
    fieldNames.add("menuOptionsItems");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  private OptionItemResponseColumnInfo columnInfo;
  private ProxyState<OptionItemResponse> proxyState;
  /**
   * Lazily created wrapper around the row's native list; after the first getter call the same
   * RealmList is returned every time.
   */
  private RealmList<OptionItem> menuOptionsItemsRealmList;

  OptionItemResponseRealmProxy() {
    // proxyState is only assigned in realm$injectObjectContext, so that method must have run
    // before this line, otherwise this throws NullPointerException. After this call, realmSet$ no
    // longer takes its under-construction branch.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second injection returns here, so the state set by the first one is kept.
    if (this.proxyState != null) {
      return;
    }

    // The per-thread context supplies the row, column info, Realm and default-value settings for
    // the object now being created; all five values are copied into the new ProxyState.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (OptionItemResponseColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<OptionItemResponse>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public RealmList<OptionItem> realmGet$menuOptionsItems() {
    // The Realm is checked before the row is read; the cached wrapper below is returned only after
    // this check passes.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (menuOptionsItemsRealmList != null) {
      return menuOptionsItemsRealmList;
    } else {
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.menuOptionsItemsColumn);
      menuOptionsItemsRealmList = new RealmList<OptionItem>(OptionItem.class, osList, proxyState.getRealm$realm());
      return menuOptionsItemsRealmList;
    }
  }

  public void realmSet$menuOptionsItems(RealmList<OptionItem> value) {
    // Only while the object is still being constructed: the value is dropped when defaults are not
    // accepted or when the field is excluded, such as a key that createOrUpdateUsingJsonObject
    // will fill itself. An unmanaged list is rebuilt so that every non-null element is managed,
    // with unmanaged items copied in through copyToRealm.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("menuOptionsItems")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<OptionItem> original = value;
        value = new RealmList<OptionItem>();
        for (OptionItem item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.menuOptionsItemsColumn);
    // Equal sizes overwrite links position by position; any other case clears the list and
    // appends. Example: the stored list has 3 links and value has 3 elements, so there are three
    // setRow calls; if value has 2 elements, removeAll runs and then two addRow calls. A null
    // value leaves the list empty.
    if (value != null && value.size() == osList.size()) {
      // Same length: overwrite rows in place
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        // Each element must pass checkValidObject, and the cast below needs a proxy to read its
        // row index. Outside the construction branch, an unmanaged element therefore cannot be
        // stored.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      for (int i = 0; i < objects; i++) {
        RealmModel linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  @SuppressWarnings("cast")
  public static OptionItemResponse copyOrUpdate(Realm realm, OptionItemResponse object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // The thread check comes before the path check, so an object from another thread is
        // rejected even when the two Realms share a file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (OptionItemResponse) cachedRealmObject;
    } else {
      return copy(realm, object, update, cache);
    }
  }

  /**
   * The target row is created and registered in the cache before the list is copied. A list that
   * leads back to newObject therefore resolves to the new row instead of recursing again.
   */
  public static OptionItemResponse copy(Realm realm, OptionItemResponse newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (OptionItemResponse) cachedRealmObject;
    } else {
      OptionItemResponse realmObject = realm.createObjectInternal(OptionItemResponse.class, false, Collections.<String>emptyList());
      cache.put(newObject, (RealmObjectProxy) realmObject);
      RealmList<OptionItem> menuOptionsItemsList = newObject.realmGet$menuOptionsItems();
      if (menuOptionsItemsList != null) {
        RealmList<OptionItem> menuOptionsItemsRealmList = ((OptionItemResponseRealmProxyInterface) realmObject).realmGet$menuOptionsItems();
        // The new row's list is emptied before the elements are appended one by one in source
        // order.
        menuOptionsItemsRealmList.clear();
        for (int i = 0; i < menuOptionsItemsList.size(); i++) {
          OptionItem menuOptionsItemsItem = menuOptionsItemsList.get(i);
          OptionItem cachemenuOptionsItems = (OptionItem) cache.get(menuOptionsItemsItem);
          if (cachemenuOptionsItems != null) {
            menuOptionsItemsRealmList.add(cachemenuOptionsItems);
          } else {
            // An uncached element is copied, or returned as is if already managed, by
            // OptionItemRealmProxy, which receives the same cache and update flag.
            menuOptionsItemsRealmList.add(OptionItemRealmProxy.copyOrUpdate(realm, menuOptionsItemsItem, update, cache));
          }
        }
      }
      return realmObject;
    }
  }

  /**
   * Writes rows directly and returns the row index without creating a proxy for this object. An
   * object already managed by the same Realm path returns its existing index and nothing is
   * written.
   */
  public static long insert(Realm realm, OptionItemResponse object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(OptionItemResponse.class);
    table.getNativePtr();
    OptionItemResponseColumnInfo columnInfo = (OptionItemResponseColumnInfo) realm.getSchema().getColumnInfo(OptionItemResponse.class);
    long rowIndex = OsObject.createRow(table);
    // Caching the index before the list is filled lets an element graph that refers back to this
    // object reuse the row.
    cache.put(object, rowIndex);
    RealmList<OptionItem> menuOptionsItemsList = object.realmGet$menuOptionsItems();
    if (menuOptionsItemsList != null) {
      // The native list is opened only for a non-null list; a null list leaves the new row's list
      // empty.
      OsList menuOptionsItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuOptionsItemsColumn);
      for (OptionItem menuOptionsItemsItem : menuOptionsItemsList) {
        // An element already in the cache reuses its row index, so an OptionItem repeated in the
        // list is inserted once and linked several times.
        Long cacheItemIndexmenuOptionsItems = cache.get(menuOptionsItemsItem);
        if (cacheItemIndexmenuOptionsItems == null) {
          cacheItemIndexmenuOptionsItems = OptionItemRealmProxy.insert(realm, menuOptionsItemsItem, cache);
        }
        menuOptionsItemsOsList.addRow(cacheItemIndexmenuOptionsItems);
      }
    }
    return rowIndex;
  }

  /**
   * Bulk form of insert: the table and column info are looked up once for the whole iterator.
   * Objects already in the cache are skipped, so a duplicate in the iterator is written once.
   * Objects managed at this Realm path are only recorded with their existing index.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(OptionItemResponse.class);
    table.getNativePtr();
    OptionItemResponseColumnInfo columnInfo = (OptionItemResponseColumnInfo) realm.getSchema().getColumnInfo(OptionItemResponse.class);
    OptionItemResponse object = null;
    while (objects.hasNext()) {
      object = (OptionItemResponse) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      RealmList<OptionItem> menuOptionsItemsList = ((OptionItemResponseRealmProxyInterface) object).realmGet$menuOptionsItems();
      if (menuOptionsItemsList != null) {
        OsList menuOptionsItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuOptionsItemsColumn);
        for (OptionItem menuOptionsItemsItem : menuOptionsItemsList) {
          Long cacheItemIndexmenuOptionsItems = cache.get(menuOptionsItemsItem);
          if (cacheItemIndexmenuOptionsItems == null) {
            cacheItemIndexmenuOptionsItems = OptionItemRealmProxy.insert(realm, menuOptionsItemsItem, cache);
          }
          menuOptionsItemsOsList.addRow(cacheItemIndexmenuOptionsItems);
        }
      }
    }
  }

  /**
   * Creates a new row for every object that is not already managed at this path, then fills its
   * list. Elements go through OptionItemRealmProxy.insertOrUpdate rather than insert.
   */
  public static long insertOrUpdate(Realm realm, OptionItemResponse object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(OptionItemResponse.class);
    table.getNativePtr();
    OptionItemResponseColumnInfo columnInfo = (OptionItemResponseColumnInfo) realm.getSchema().getColumnInfo(OptionItemResponse.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    OsList menuOptionsItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuOptionsItemsColumn);
    RealmList<OptionItem> menuOptionsItemsList = object.realmGet$menuOptionsItems();
    // The list of a row just created has size 0, so the same-size branch runs only for an empty
    // source list and then does nothing. Example: a source list of 2 compares 2 against 0 and
    // takes the else branch, where removeAll clears nothing and two addRow calls follow.
    if (menuOptionsItemsList != null && menuOptionsItemsList.size() == menuOptionsItemsOsList.size()) {
      // Same length: overwrite rows in place
      int objects = menuOptionsItemsList.size();
      for (int i = 0; i < objects; i++) {
        OptionItem menuOptionsItemsItem = menuOptionsItemsList.get(i);
        Long cacheItemIndexmenuOptionsItems = cache.get(menuOptionsItemsItem);
        if (cacheItemIndexmenuOptionsItems == null) {
          cacheItemIndexmenuOptionsItems = OptionItemRealmProxy.insertOrUpdate(realm, menuOptionsItemsItem, cache);
        }
        menuOptionsItemsOsList.setRow(i, cacheItemIndexmenuOptionsItems);
      }
    } else {
      menuOptionsItemsOsList.removeAll();
      if (menuOptionsItemsList != null) {
        for (OptionItem menuOptionsItemsItem : menuOptionsItemsList) {
          Long cacheItemIndexmenuOptionsItems = cache.get(menuOptionsItemsItem);
          if (cacheItemIndexmenuOptionsItems == null) {
            cacheItemIndexmenuOptionsItems = OptionItemRealmProxy.insertOrUpdate(realm, menuOptionsItemsItem, cache);
          }
          menuOptionsItemsOsList.addRow(cacheItemIndexmenuOptionsItems);
        }
      }
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate, with the same cache skip and same-path shortcut as the bulk
   * insert, and the list filled as in the single-object version.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(OptionItemResponse.class);
    table.getNativePtr();
    OptionItemResponseColumnInfo columnInfo = (OptionItemResponseColumnInfo) realm.getSchema().getColumnInfo(OptionItemResponse.class);
    OptionItemResponse object = null;
    while (objects.hasNext()) {
      object = (OptionItemResponse) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      OsList menuOptionsItemsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.menuOptionsItemsColumn);
      RealmList<OptionItem> menuOptionsItemsList = ((OptionItemResponseRealmProxyInterface) object).realmGet$menuOptionsItems();
      if (menuOptionsItemsList != null && menuOptionsItemsList.size() == menuOptionsItemsOsList.size()) {
        // Same length: overwrite rows in place
        int objectNumber = menuOptionsItemsList.size();
        for (int i = 0; i < objectNumber; i++) {
          OptionItem menuOptionsItemsItem = menuOptionsItemsList.get(i);
          Long cacheItemIndexmenuOptionsItems = cache.get(menuOptionsItemsItem);
          if (cacheItemIndexmenuOptionsItems == null) {
            cacheItemIndexmenuOptionsItems = OptionItemRealmProxy.insertOrUpdate(realm, menuOptionsItemsItem, cache);
          }
          menuOptionsItemsOsList.setRow(i, cacheItemIndexmenuOptionsItems);
        }
      } else {
        menuOptionsItemsOsList.removeAll();
        if (menuOptionsItemsList != null) {
          for (OptionItem menuOptionsItemsItem : menuOptionsItemsList) {
            Long cacheItemIndexmenuOptionsItems = cache.get(menuOptionsItemsItem);
            if (cacheItemIndexmenuOptionsItems == null) {
              cacheItemIndexmenuOptionsItems = OptionItemRealmProxy.insertOrUpdate(realm, menuOptionsItemsItem, cache);
            }
            menuOptionsItemsOsList.addRow(cacheItemIndexmenuOptionsItems);
          }
        }
      }
    }
  }

  /**
   * Returns null once currentDepth exceeds maxDepth or for a null input. The cache, keyed by the
   * managed object, stores the shallowest depth at which each copy was made.
   */
  public static OptionItemResponse createDetachedCopy(OptionItemResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    OptionItemResponse unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new OptionItemResponse();
      cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (OptionItemResponse)cachedObject.object;
      }
      unmanagedObject = (OptionItemResponse)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // Deep copy of menuOptionsItems
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$menuOptionsItems(null);
    } else {
      RealmList<OptionItem> managedmenuOptionsItemsList = realmObject.realmGet$menuOptionsItems();
      // The unmanaged list is attached first and then filled in source order, with each item
      // copied one level deeper.
      RealmList<OptionItem> unmanagedmenuOptionsItemsList = new RealmList<OptionItem>();
      unmanagedObject.realmSet$menuOptionsItems(unmanagedmenuOptionsItemsList);
      int nextDepth = currentDepth + 1;
      int size = managedmenuOptionsItemsList.size();
      for (int i = 0; i < size; i++) {
        OptionItem item = OptionItemRealmProxy.createDetachedCopy(managedmenuOptionsItemsList.get(i), nextDepth, maxDepth, cache);
        unmanagedmenuOptionsItemsList.add(item);
      }
    }
    return unmanagedObject;
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static OptionItemResponse createUsingJsonStream(Realm realm, JsonReader reader)
          throws IOException {
    // Builds an unmanaged object from the stream, reading only the "menuOptionsItems" key and
    // skipping every other key, then copies the whole result into the Realm once at the end.
    OptionItemResponse obj = new OptionItemResponse();
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("menuOptionsItems")) {
        // A JSON null sets the list to null; otherwise a fresh list collects one element per array
        // entry, each parsed by OptionItemRealmProxy.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          obj.realmSet$menuOptionsItems(null);
        } else {
          obj.realmSet$menuOptionsItems(new RealmList<OptionItem>());
          reader.beginArray();
          while (reader.hasNext()) {
            OptionItem item = OptionItemRealmProxy.createUsingJsonStream(realm, reader);
            obj.realmGet$menuOptionsItems().add(item);
          }
          reader.endArray();
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    return realm.copyToRealm(obj);
  }

  public static OptionItemResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // When the key is present it is listed as excluded, so realmSet$ ignores any default value
    // assigned during construction and the JSON alone decides the list. When the key is absent,
    // the default is accepted, because createObjectInternal is called with true.
    final List<String> excludeFields = new ArrayList<String>(1);
    if (json.has("menuOptionsItems")) {
      excludeFields.add("menuOptionsItems");
    }
    OptionItemResponse obj = realm.createObjectInternal(OptionItemResponse.class, true, excludeFields);
    if (json.has("menuOptionsItems")) {
      // A JSON null clears the list through realmSet$(null). Otherwise the list is cleared and
      // each array entry is created or updated by OptionItemRealmProxy before being appended.
      if (json.isNull("menuOptionsItems")) {
        ((OptionItemResponseRealmProxyInterface) obj).realmSet$menuOptionsItems(null);
      } else {
        ((OptionItemResponseRealmProxyInterface) obj).realmGet$menuOptionsItems().clear();
        JSONArray array = json.getJSONArray("menuOptionsItems");
        for (int i = 0; i < array.length(); i++) {
          OptionItem item = OptionItemRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          ((OptionItemResponseRealmProxyInterface) obj).realmGet$menuOptionsItems().add(item);
        }
      }
    }
    return obj;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  public static OptionItemResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new OptionItemResponseColumnInfo(schemaInfo);
  }

  public static String getSimpleClassName() {
    return "OptionItemResponse";
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares a class named "OptionItemResponse" with one persisted property and no computed
    // ones: a LIST link to OptionItem.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("OptionItemResponse", 1, 0);
    builder.addPersistedLinkProperty("menuOptionsItems", RealmFieldType.LIST, "OptionItem");
    return builder.build();
  }

  @Override
  public String toString() {
    // Only the list size is shown, never its elements; 3 items print as "OptionItemResponse =
    // proxy[{menuOptionsItems:RealmList<OptionItem>[3]}]".
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    return "OptionItemResponse = proxy[{menuOptionsItems:RealmList<OptionItem>["
        + realmGet$menuOptionsItems().size() + "]}]";
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Combines the same three values that equals compares, so equal proxies get equal hashes. The
    // standard 17/31 mixing is used, and the row index's high and low 32 bits are XORed into an
    // int.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null) return false;
    // Requires the exact proxy class, so a plain OptionItemResponse or a subclass is never equal
    // to a proxy.
    if (OptionItemResponseRealmProxy.class != o.getClass()) return false;
    OptionItemResponseRealmProxy aOptionItemResponse = (OptionItemResponseRealmProxy)o;

    String path1 = proxyState.getRealm$realm().getPath();
    String path2 = aOptionItemResponse.proxyState.getRealm$realm().getPath();
    if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

    String tableName1 = proxyState.getRow$realm().getTable().getName();
    String tableName2 = aOptionItemResponse.proxyState.getRow$realm().getTable().getName();
    if (tableName1 != null ? !tableName1.equals(tableName2) : tableName2 != null) return false;

    if (proxyState.getRow$realm().getIndex() != aOptionItemResponse.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

}
