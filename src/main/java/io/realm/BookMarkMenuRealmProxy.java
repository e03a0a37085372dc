package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.welnotro.customer.model.BookMarkMenu;
import com.welnotro.customer.model.MenuOptionResponse;
import com.welnotro.customer.model.Nutrition;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed subclass of BookMarkMenu. Each realmGet$ override first calls checkIfValid on the owning
 * Realm and then reads the column at the matching columnInfo index of the row in proxyState. Each
 * realmSet$ override takes one of two paths: a construction path that writes through the Table at
 * the row's index, and a normal path that checks the Realm and writes through the Row. Instances
 * are only usable while the Realm held in proxyState remains valid.
 */
public class BookMarkMenuRealmProxy extends BookMarkMenu
        implements RealmObjectProxy, BookMarkMenuRealmProxyInterface {

    /**
     * Holds the native column index of every BookMarkMenu property. The indexes are looked up by
     * property name in the schema rather than assumed from declaration order, and they reach each
     * proxy through the object context in realm$injectObjectContext. A property added to the model
     * needs a field here, a lookup in the schema constructor and a line in copy(ColumnInfo,
     * ColumnInfo).
     */
    static final class BookMarkMenuColumnInfo extends ColumnInfo {
        /**
         * Index of the primary key column. copyOrUpdate, createOrUpdateUsingJsonObject, insert and
         * insertOrUpdate all search this column to find an existing row for a given id.
         */
        long idColumn;
        long nameColumn;
        long vendorIdColumn;
        long priceColumn;
        long imageColumn;
        long descColumn;
        long categoryColumn;
        long categorySortOrderColumn;
        long isVegColumn;
        long typeColumn;
        long quantityColumn;
        long activeColumn;
        long isFreeColumn;
        long freeColumn;
        long freeQuantityColumn;
        long discountedPriceColumn;
        long containerPriceColumn;
        /**
         * Link column to a MenuOptionResponse row; it stores the linked row's index, or nothing
         * when the link is null.
         */
        long optionResponseColumn;
        long containerChargeColumn;
        long sortOrderColumn;
        long recommededColumn;
        long recommendationTypeColumn;
        long recommendationIdColumn;
        long recommendationScoreColumn;
        long expressCheckoutColumn;
        /**
         * Link column to a Nutrition row, used the same way as optionResponseColumn.
         */
        long nutritionColumn;
        long isBookmarkedColumn;
        long isOrderingAllowedColumn;
        long vendorNameColumn;
        long menuTypeColumn;

        /**
         * Resolves every column from the "BookMarkMenu" object schema. super(30) matches the 30
         * properties declared in createExpectedObjectSchemaInfo. Because each index comes from
         * addColumnDetails by name, the order of these calls does not decide the index values; a
         * name that is missing from the schema would not resolve to a valid column.
         */
        BookMarkMenuColumnInfo(OsSchemaInfo schemaInfo) {
            super(30);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookMarkMenu");
            this.idColumn = this.addColumnDetails("id", objectSchemaInfo);
            this.nameColumn = this.addColumnDetails("name", objectSchemaInfo);
            this.vendorIdColumn = this.addColumnDetails("vendorId", objectSchemaInfo);
            this.priceColumn = this.addColumnDetails("price", objectSchemaInfo);
            this.imageColumn = this.addColumnDetails("image", objectSchemaInfo);
            this.descColumn = this.addColumnDetails("desc", objectSchemaInfo);
            this.categoryColumn = this.addColumnDetails("category", objectSchemaInfo);
            this.categorySortOrderColumn = this.addColumnDetails("categorySortOrder", objectSchemaInfo);
            this.isVegColumn = this.addColumnDetails("isVeg", objectSchemaInfo);
            this.typeColumn = this.addColumnDetails("type", objectSchemaInfo);
            this.quantityColumn = this.addColumnDetails("quantity", objectSchemaInfo);
            this.activeColumn = this.addColumnDetails("active", objectSchemaInfo);
            this.isFreeColumn = this.addColumnDetails("isFree", objectSchemaInfo);
            this.freeColumn = this.addColumnDetails("free", objectSchemaInfo);
            this.freeQuantityColumn = this.addColumnDetails("freeQuantity", objectSchemaInfo);
            this.discountedPriceColumn = this.addColumnDetails("discountedPrice", objectSchemaInfo);
            this.containerPriceColumn = this.addColumnDetails("containerPrice", objectSchemaInfo);
            this.optionResponseColumn = this.addColumnDetails("optionResponse", objectSchemaInfo);
            this.containerChargeColumn = this.addColumnDetails("containerCharge", objectSchemaInfo);
            this.sortOrderColumn = this.addColumnDetails("sortOrder", objectSchemaInfo);
            this.recommededColumn = this.addColumnDetails("recommeded", objectSchemaInfo);
            this.recommendationTypeColumn = this.addColumnDetails("recommendationType", objectSchemaInfo);
            this.recommendationIdColumn = this.addColumnDetails("recommendationId", objectSchemaInfo);
            this.recommendationScoreColumn = this.addColumnDetails("recommendationScore", objectSchemaInfo);
            this.expressCheckoutColumn = this.addColumnDetails("expressCheckout", objectSchemaInfo);
            this.nutritionColumn = this.addColumnDetails("nutrition", objectSchemaInfo);
            this.isBookmarkedColumn = this.addColumnDetails("isBookmarked", objectSchemaInfo);
            this.isOrderingAllowedColumn = this.addColumnDetails("isOrderingAllowed", objectSchemaInfo);
            this.vendorNameColumn = this.addColumnDetails("vendorName", objectSchemaInfo);
            this.menuTypeColumn = this.addColumnDetails("menuType", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class records the mutability flag, and
         * copy(src, this) then fills every index field from src.
         */
        BookMarkMenuColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BookMarkMenuColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            BookMarkMenuColumnInfo srcCasted = (BookMarkMenuColumnInfo)src;
            BookMarkMenuColumnInfo dstCasted = (BookMarkMenuColumnInfo)dst;
            dstCasted.idColumn = srcCasted.idColumn;
            dstCasted.nameColumn = srcCasted.nameColumn;
            dstCasted.vendorIdColumn = srcCasted.vendorIdColumn;
            dstCasted.priceColumn = srcCasted.priceColumn;
            dstCasted.imageColumn = srcCasted.imageColumn;
            dstCasted.descColumn = srcCasted.descColumn;
            dstCasted.categoryColumn = srcCasted.categoryColumn;
            dstCasted.categorySortOrderColumn = srcCasted.categorySortOrderColumn;
            dstCasted.isVegColumn = srcCasted.isVegColumn;
            dstCasted.typeColumn = srcCasted.typeColumn;
            dstCasted.quantityColumn = srcCasted.quantityColumn;
            dstCasted.activeColumn = srcCasted.activeColumn;
            dstCasted.isFreeColumn = srcCasted.isFreeColumn;
            dstCasted.freeColumn = srcCasted.freeColumn;
            dstCasted.freeQuantityColumn = srcCasted.freeQuantityColumn;
            dstCasted.discountedPriceColumn = srcCasted.discountedPriceColumn;
            dstCasted.containerPriceColumn = srcCasted.containerPriceColumn;
            dstCasted.optionResponseColumn = srcCasted.optionResponseColumn;
            dstCasted.containerChargeColumn = srcCasted.containerChargeColumn;
            dstCasted.sortOrderColumn = srcCasted.sortOrderColumn;
            dstCasted.recommededColumn = srcCasted.recommededColumn;
            dstCasted.recommendationTypeColumn = srcCasted.recommendationTypeColumn;
            dstCasted.recommendationIdColumn = srcCasted.recommendationIdColumn;
            dstCasted.recommendationScoreColumn = srcCasted.recommendationScoreColumn;
            dstCasted.expressCheckoutColumn = srcCasted.expressCheckoutColumn;
            dstCasted.nutritionColumn = srcCasted.nutritionColumn;
            dstCasted.isBookmarkedColumn = srcCasted.isBookmarkedColumn;
            dstCasted.isOrderingAllowedColumn = srcCasted.isOrderingAllowedColumn;
            dstCasted.vendorNameColumn = srcCasted.vendorNameColumn;
            dstCasted.menuTypeColumn = srcCasted.menuTypeColumn;
        }
    }
    /**
     * Column indexes for this proxy's table. It is null until realm$injectObjectContext copies it
     * from the object context, and every accessor dereferences it.
     */
    private BookMarkMenuColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm and Row, and carries the flags the setters check: whether
     * construction is still under way, whether default values are accepted, and which fields are
     * excluded.
     */
    private ProxyState<BookMarkMenu> proxyState;
    /**
     * The 30 persisted property names in schema order, filled in the static block and returned by
     * getFieldNames. It is wrapped as unmodifiable, so callers cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Schema this class expects to find in the Realm file. The static block builds it once, after
     * FIELD_NAMES, and getExpectedObjectSchemaInfo returns it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * By the time this line runs, proxyState must already hold a ProxyState, set through
     * realm$injectObjectContext from the thread-local object context; if it is still null the call
     * throws NullPointerException. This is why copyOrUpdate and createOrUpdateUsingJsonObject set
     * the context immediately before construction. Marking construction finished moves every
     * setter from its construction branch to its normal write branch.
     */
    BookMarkMenuRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the Realm for the Nutrition
     * object at the linked row index, so the result always follows the row's current link and
     * never a field cached in Java.
     */
    public Nutrition realmGet$nutrition() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNullLink(this.columnInfo.nutritionColumn) ? null : (Nutrition)this.proxyState.getRealm$realm().get(Nutrition.class, this.proxyState.getRow$realm().getLink(this.columnInfo.nutritionColumn), false, Collections.emptyList());
    }

    /**
     * Points this row's nutrition link at a managed Nutrition row, or clears it when given null.
     * During construction the write is skipped when default values are not accepted or when
     * "nutrition" is in the excluded list. After construction, the Realm is checked and the target
     * is passed to checkValidObject before its row index is stored.
     */
    public void realmSet$nutrition(Nutrition nutrition) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // createOrUpdateUsingJsonObject puts "nutrition" in this list when its JSON carries
            // that key. The link is then left untouched during construction and set from the JSON
            // once the object has been built.
            if (this.proxyState.getExcludeFields$realm().contains("nutrition")) {
                return;
            }

            // An unmanaged Nutrition has no row to link to, so it is copied into this Realm first.
            // The cast to Realm requires the proxy's BaseRealm to be a Realm instance on this
            // path.
            if (nutrition != null) {
                boolean isManaged = RealmObject.isManaged(nutrition);
                if (!isManaged) {
                    nutrition = (Nutrition)((Realm)this.proxyState.getRealm$realm()).copyToRealm(nutrition);
                }
            }

            Row row = this.proxyState.getRow$realm();
            if (nutrition == null) {
                row.nullifyLink(this.columnInfo.nutritionColumn);
            } else {
                this.proxyState.checkValidObject(nutrition);
                // While under construction, the write goes through the Table using this row's
                // index and the linked object's own row index, taken from its proxy state.
                row.getTable().setLink(this.columnInfo.nutritionColumn, row.getIndex(), ((RealmObjectProxy)nutrition).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            // Normal path: the Realm is validated before any write, and a null argument removes
            // the link rather than storing a sentinel.
            this.proxyState.getRealm$realm().checkIfValid();
            if (nutrition == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.nutritionColumn);
            } else {
                this.proxyState.checkValidObject(nutrition);
                // The Row setter stores the target's row index directly; checkValidObject has
                // already vetted the target object on the line above.
                this.proxyState.getRow$realm().setLink(this.columnInfo.nutritionColumn, ((RealmObjectProxy)nutrition).realmGet$proxyState().getRow$realm().getIndex());
            }
        }

    }

    /**
     * The column is a 64-bit integer read with getLong and cast down to int. A stored value
     * outside the int range would wrap: 4294967301, which is 2^32 + 5, would read back as 5.
     */
    public int realmGet$sortOrder() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.sortOrderColumn);
    }

    /**
     * Widens the int to long before storing. During construction the value is dropped when default
     * values are not accepted, so the column keeps the value it was created with; otherwise it
     * goes through the Table at this row's index. After construction, checkIfValid runs before the
     * Row setter, so a write through a closed Realm fails before it reaches the native row.
     */
    public void realmSet$sortOrder(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.sortOrderColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.sortOrderColumn, (long)value);
        }

    }

    /**
     * Reads a required boolean column, so there is no null case: the schema declares
     * isOrderingAllowed with its required flag set.
     */
    public boolean realmGet$isOrderingAllowed() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isOrderingAllowedColumn);
    }

    /**
     * Writes a primitive boolean, so unlike the string setters there is no null branch. The
     * construction and normal branches follow the same rules as realmSet$sortOrder.
     */
    public void realmSet$isOrderingAllowed(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.isOrderingAllowedColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.isOrderingAllowedColumn, value);
        }

    }

    /**
     * checkIfValid comes before the read, so using this proxy after its Realm has become invalid
     * raises an error instead of reading the native row.
     */
    public boolean realmGet$isBookmarked() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.isBookmarkedColumn);
    }

    /**
     * Same pattern as realmSet$isOrderingAllowed. A write dropped during construction leaves the
     * column at the value it had when the row was created.
     */
    public void realmSet$isBookmarked(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.isBookmarkedColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.isBookmarkedColumn, value);
        }

    }

    /**
     * Creates a new managed row for a BookMarkMenu that is not yet in this Realm and fills it from
     * newObject. The id goes to createObjectInternal as the primary key, which is why no id setter
     * is called below. Every setter call here runs after the proxy's construction has finished, so
     * each takes its normal write branch. Scalars and strings are copied directly; the two links
     * either reuse a managed object already in the cache or recurse into the linked type's
     * copyOrUpdate with the same update flag.
     */
    public static BookMarkMenu copy(Realm realm, BookMarkMenu newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A source object that was already copied earlier in this operation returns the managed
        // object made for it, so it never gets a second row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BookMarkMenu)cachedRealmObject;
        } else {
            // Creates the row keyed by newObject's id. Compared with
            // createOrUpdateUsingJsonObject, this call passes false rather than true as the third
            // argument and an empty exclusion list.
            BookMarkMenu realmObject = (BookMarkMenu)realm.createObjectInternal(BookMarkMenu.class, (Object)newObject.realmGet$id(), false, Collections.emptyList());
            // The cache entry is added before any link is followed. If the links were copied
            // first, a link graph leading back to newObject would miss the cache and create a
            // duplicate row.
            cache.put(newObject, (RealmObjectProxy)realmObject);
            realmObject.realmSet$name(newObject.realmGet$name());
            realmObject.realmSet$vendorId(newObject.realmGet$vendorId());
            realmObject.realmSet$price(newObject.realmGet$price());
            realmObject.realmSet$image(newObject.realmGet$image());
            realmObject.realmSet$desc(newObject.realmGet$desc());
            realmObject.realmSet$category(newObject.realmGet$category());
            realmObject.realmSet$categorySortOrder(newObject.realmGet$categorySortOrder());
            realmObject.realmSet$isVeg(newObject.realmGet$isVeg());
            realmObject.realmSet$type(newObject.realmGet$type());
            realmObject.realmSet$quantity(newObject.realmGet$quantity());
            realmObject.realmSet$active(newObject.realmGet$active());
            realmObject.realmSet$isFree(newObject.realmGet$isFree());
            realmObject.realmSet$free(newObject.realmGet$free());
            realmObject.realmSet$freeQuantity(newObject.realmGet$freeQuantity());
            realmObject.realmSet$discountedPrice(newObject.realmGet$discountedPrice());
            realmObject.realmSet$containerPrice(newObject.realmGet$containerPrice());
            // Resolving the link takes three steps: a null link is cleared, a linked object that
            // already has a managed copy in the cache reuses that copy, and anything else goes
            // through MenuOptionResponseRealmProxy.copyOrUpdate with the caller's update flag and
            // the shared cache.
            MenuOptionResponse optionResponseObj = newObject.realmGet$optionResponse();
            if (optionResponseObj == null) {
                realmObject.realmSet$optionResponse(null);
            } else {
                MenuOptionResponse cachemenuoptionresponse = (MenuOptionResponse)cache.get(optionResponseObj);
                if (cachemenuoptionresponse != null) {
                    realmObject.realmSet$optionResponse(cachemenuoptionresponse);
                } else {
                    realmObject.realmSet$optionResponse(MenuOptionResponseRealmProxy.copyOrUpdate(realm, optionResponseObj, update, cache));
                }
            }

            realmObject.realmSet$containerCharge(newObject.realmGet$containerCharge());
            realmObject.realmSet$sortOrder(newObject.realmGet$sortOrder());
            realmObject.realmSet$recommeded(newObject.realmGet$recommeded());
            realmObject.realmSet$recommendationType(newObject.realmGet$recommendationType());
            realmObject.realmSet$recommendationId(newObject.realmGet$recommendationId());
            realmObject.realmSet$recommendationScore(newObject.realmGet$recommendationScore());
            realmObject.realmSet$expressCheckout(newObject.realmGet$expressCheckout());
            // The Nutrition link is resolved the same way as optionResponse, so one Nutrition
            // object shared by several menus ends up as a single row within one copy operation.
            Nutrition nutritionObj = newObject.realmGet$nutrition();
            if (nutritionObj == null) {
                realmObject.realmSet$nutrition(null);
            } else {
                Nutrition cachenutrition = (Nutrition)cache.get(nutritionObj);
                if (cachenutrition != null) {
                    realmObject.realmSet$nutrition(cachenutrition);
                } else {
                    realmObject.realmSet$nutrition(NutritionRealmProxy.copyOrUpdate(realm, nutritionObj, update, cache));
                }
            }

            realmObject.realmSet$isBookmarked(newObject.realmGet$isBookmarked());
            realmObject.realmSet$isOrderingAllowed(newObject.realmGet$isOrderingAllowed());
            realmObject.realmSet$vendorName(newObject.realmGet$vendorName());
            realmObject.realmSet$menuType(newObject.realmGet$menuType());
            // The returned object is the managed proxy, not newObject; later changes to newObject
            // do not reach the Realm.
            return realmObject;
        }
    }

    /**
     * Entry point for storing a BookMarkMenu in this Realm. It returns a managed object holding
     * newObject's values, either by returning the object unchanged when it already lives in this
     * Realm's file, by updating the row that has the same id, or by creating a new row. Example:
     * with update true and id 42 already stored at row 7, a proxy is built on row 7 and filled by
     * update. If id 42 is absent, findFirstLong returns -1, canUpdate becomes false, and copy
     * inserts a new row.
     */
    public static BookMarkMenu copyOrUpdate(Realm realm, BookMarkMenu object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Managed objects are screened first. One from a Realm on a different thread is rejected
        // with IllegalArgumentException. One from a Realm with the same path is already stored
        // there and is returned as it is. One from a different file falls through and is copied
        // like an unmanaged object.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }

        // Thread-local context that hands the realm, row and column info to the proxy constructor
        // below. It is only filled in on the update path.
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        // A BookMarkMenu that was already handled in this operation resolves to the same managed
        // object.
        BookMarkMenu realmObject = (BookMarkMenu)cache.get(object);
        if (realmObject != null) {
            return (BookMarkMenu)realmObject;
        } else {
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(BookMarkMenu.class);
                // Searches the primary key column for the incoming id. The returned row index is
                // -1 when no row holds that id.
                long pkColumnIndex = table.findFirstLong(((BookMarkMenuColumnInfo)realm.getSchema().getColumnInfo(BookMarkMenu.class)).idColumn, object.realmGet$id());
                if (pkColumnIndex == -1L) {
                    canUpdate = false;
                } else {
                    // The context has to be set before new BookMarkMenuRealmProxy() because
                    // construction reads it. The finally block clears it even when construction
                    // throws, so the next proxy built on this thread does not pick up a stale row.
                    try {
                        objectContext.set(realm, table.getUncheckedRow(pkColumnIndex), realm.getSchema().getColumnInfo(BookMarkMenu.class), false, Collections.emptyList());
                        realmObject = new BookMarkMenuRealmProxy();
                        // Caching the update target here lets update resolve any link that leads
                        // back to this object to the existing row.
                        cache.put(object, (RealmObjectProxy)realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }

            // update runs only when an existing row was found. When update was requested but no
            // row matched, a new row is still created, and the original update flag is passed down
            // so the links are also matched by key.
            return canUpdate ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * desc is a nullable string column, so a row whose desc was never set, or was set to null,
     * returns null here.
     */
    public String realmGet$desc() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.descColumn);
    }

    /**
     * Null is stored as a real null, which the optional desc column accepts. During construction
     * setNull or setString goes through the Table; after construction the Row setters are used
     * once the Realm has been checked.
     */
    public void realmSet$desc(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.descColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.descColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.descColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.descColumn, value);
            }
        }

    }

    /**
     * Resolves the optionResponse link in the same way realmGet$nutrition resolves its link: null
     * for an empty link, otherwise the managed MenuOptionResponse at the linked row.
     */
    public MenuOptionResponse realmGet$optionResponse() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().isNullLink(this.columnInfo.optionResponseColumn) ? null : (MenuOptionResponse)this.proxyState.getRealm$realm().get(MenuOptionResponse.class, this.proxyState.getRow$realm().getLink(this.columnInfo.optionResponseColumn), false, Collections.emptyList());
    }

    /**
     * Sets or clears the optionResponse link, following the same rules as realmSet$nutrition:
     * construction writes respect the default-value flag and the exclusion list, unmanaged values
     * are copied into the Realm before linking, and normal writes validate both the Realm and the
     * target.
     */
    public void realmSet$optionResponse(MenuOptionResponse menuOptionResponse) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            // The exclusion check uses the property name as a string, so it must match the name in
            // FIELD_NAMES exactly for createOrUpdateUsingJsonObject's exclusion to take effect.
            if (this.proxyState.getExcludeFields$realm().contains("optionResponse")) {
                return;
            }

            if (menuOptionResponse != null) {
                boolean isManaged = RealmObject.isManaged(menuOptionResponse);
                if (!isManaged) {
                    // copyToRealm gives the unmanaged MenuOptionResponse its own row. The managed
                    // copy returned replaces the argument, so the row index used below belongs to
                    // that new row.
                    menuOptionResponse = (MenuOptionResponse)((Realm)this.proxyState.getRealm$realm()).copyToRealm(menuOptionResponse);
                }
            }

            Row row = this.proxyState.getRow$realm();
            if (menuOptionResponse == null) {
                row.nullifyLink(this.columnInfo.optionResponseColumn);
            } else {
                this.proxyState.checkValidObject(menuOptionResponse);
                // Table-level write used only during construction; the target's row index comes
                // from its proxy state.
                row.getTable().setLink(this.columnInfo.optionResponseColumn, row.getIndex(), ((RealmObjectProxy)menuOptionResponse).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (menuOptionResponse == null) {
                this.proxyState.getRow$realm().nullifyLink(this.columnInfo.optionResponseColumn);
            } else {
                this.proxyState.checkValidObject(menuOptionResponse);
                // After construction the Row stores the link directly, once checkValidObject has
                // accepted the target.
                this.proxyState.getRow$realm().setLink(this.columnInfo.optionResponseColumn, ((RealmObjectProxy)menuOptionResponse).realmGet$proxyState().getRow$realm().getIndex());
            }
        }

    }

    /**
     * Integer column narrowed to int on read. A value such as 1 written through
     * realmSet$recommeded round-trips unchanged, because the setter only ever stores values that
     * fit in an int.
     */
    public int realmGet$recommeded() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.recommededColumn);
    }

    /**
     * Stores the int widened to long, so the column can never receive a value this getter would
     * truncate as long as writes go through this proxy.
     */
    public void realmSet$recommeded(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.recommededColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.recommededColumn, (long)value);
        }

    }

    /**
     * Required boolean; reading it never yields null and needs no conversion.
     */
    public boolean realmGet$expressCheckout() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(this.columnInfo.expressCheckoutColumn);
    }

    /**
     * The boolean goes straight to setBoolean with no conversion, through the Table during
     * construction and through the Row afterwards.
     */
    public void realmSet$expressCheckout(boolean value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setBoolean(this.columnInfo.expressCheckoutColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setBoolean(this.columnInfo.expressCheckoutColumn, value);
        }

    }

    /**
     * Despite holding a flag-like value, this column is declared INTEGER, so it is read as a long
     * and cast down to int: a stored 1 reads back as 1, and a stored 2 is returned as 2 rather
     * than being clamped.
     */
    public int realmGet$isFree() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.isFreeColumn);
    }

    /**
     * Any int is accepted, including negative values; nothing here limits it to 0 or 1.
     */
    public void realmSet$isFree(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.isFreeColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.isFreeColumn, (long)value);
        }

    }

    /**
     * Required DOUBLE column, returned without conversion; there is no null case.
     */
    public double realmGet$containerPrice() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.containerPriceColumn);
    }

    /**
     * Writes the double as given, so NaN or negative prices are stored unchanged; nothing in this
     * setter checks the range.
     */
    public void realmSet$containerPrice(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.containerPriceColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.containerPriceColumn, value);
        }

    }

    /**
     * Optional string column; returns null when no image value is stored.
     */
    public String realmGet$image() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.imageColumn);
    }

    /**
     * A null argument clears the column with setNull, and any other string replaces the stored
     * one. The same split applies in the construction branch and in the normal branch.
     */
    public void realmSet$image(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.imageColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.imageColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.imageColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.imageColumn, value);
            }
        }

    }

    /**
     * Required DOUBLE column, read directly from the row.
     */
    public double realmGet$containerCharge() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.containerChargeColumn);
    }

    /**
     * Construction writes obey the default-value flag; normal writes check the Realm first. The
     * value is stored unchanged in either case.
     */
    public void realmSet$containerCharge(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.containerChargeColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.containerChargeColumn, value);
        }

    }

    /**
     * INTEGER column cast down to int on read; values written by realmSet$active always fit.
     */
    public int realmGet$active() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.activeColumn);
    }

    /**
     * Widens the int to long for the integer column, following the same branch rules as
     * realmSet$sortOrder.
     */
    public void realmSet$active(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.activeColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.activeColumn, (long)value);
        }

    }

    /**
     * Optional string; null means no recommendation type is stored for this row.
     */
    public String realmGet$recommendationType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.recommendationTypeColumn);
    }

    /**
     * Null and non-null values take separate native calls, setNull and setString, in both the
     * construction branch and the normal branch.
     */
    public void realmSet$recommendationType(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.recommendationTypeColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.recommendationTypeColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.recommendationTypeColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.recommendationTypeColumn, value);
            }
        }

    }

    /**
     * The primary key is read as a full long with no narrowing, unlike the int-typed integer
     * columns.
     */
    public long realmGet$id() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.idColumn);
    }

    /**
     * The primary key is fixed when the row is created, because copy and
     * createOrUpdateUsingJsonObject pass it to createObjectInternal. During construction this call
     * is therefore a silent no-op; after construction it validates the Realm and then always
     * throws RealmException.
     */
    public void realmSet$id(long value) {
        if (this.proxyState.isUnderConstruction()) {
            return;
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Optional string column holding vendorName; null when it is unset.
     */
    public String realmGet$vendorName() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.vendorNameColumn);
    }

    /**
     * Stores null or the given string. Like every setter here, it writes nothing during
     * construction unless default values are accepted.
     */
    public void realmSet$vendorName(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.vendorNameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.vendorNameColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.vendorNameColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.vendorNameColumn, value);
            }
        }

    }

    /**
     * INTEGER column narrowed to int on read.
     */
    public int realmGet$quantity() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.quantityColumn);
    }

    /**
     * Widens the int to long. No range check is made, so zero and negative quantities are stored
     * as given.
     */
    public void realmSet$quantity(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.quantityColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.quantityColumn, (long)value);
        }

    }

    /**
     * Read as a long and cast to int.
     */
    public int realmGet$categorySortOrder() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.categorySortOrderColumn);
    }

    /**
     * Stored as a long; same branch rules as the other int setters.
     */
    public void realmSet$categorySortOrder(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.categorySortOrderColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.categorySortOrderColumn, (long)value);
        }

    }

    /**
     * vendorId keeps the full 64-bit range: it is read with getLong and returned without a cast.
     */
    public long realmGet$vendorId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.vendorIdColumn);
    }

    /**
     * Takes a long and stores it unchanged, with no widening step.
     */
    public void realmSet$vendorId(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.vendorIdColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.vendorIdColumn, value);
        }

    }

    /**
     * Required DOUBLE column with no conversion on read.
     */
    public double realmGet$price() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.priceColumn);
    }

    /**
     * Stores the double unchanged. JSON input reaches this setter through getDouble or nextDouble,
     * so an integer literal such as 12 arrives here as 12.0.
     */
    public void realmSet$price(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.priceColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.priceColumn, value);
        }

    }

    /**
     * Optional string column; null when no category is stored.
     */
    public String realmGet$category() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.categoryColumn);
    }

    /**
     * A null category clears the column with setNull rather than storing an empty string.
     */
    public void realmSet$category(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.categoryColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.categoryColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.categoryColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.categoryColumn, value);
            }
        }

    }

    /**
     * INTEGER column cast down to int.
     */
    public int realmGet$isVeg() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.isVegColumn);
    }

    /**
     * The int value is widened before storing; nothing restricts it to particular values.
     */
    public void realmSet$isVeg(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.isVegColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.isVegColumn, (long)value);
        }

    }

    /**
     * INTEGER column narrowed to int on read.
     */
    public int realmGet$freeQuantity() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.freeQuantityColumn);
    }

    /**
     * Widened to long and written through the Table during construction, or through the Row after
     * checkIfValid.
     */
    public void realmSet$freeQuantity(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.freeQuantityColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.freeQuantityColumn, (long)value);
        }

    }

    /**
     * Read with getLong and cast down to int.
     */
    public int realmGet$free() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.freeColumn);
    }

    /**
     * Same storage rules as realmSet$freeQuantity: the int is widened and nothing checks its
     * range.
     */
    public void realmSet$free(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.freeColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.freeColumn, (long)value);
        }

    }

    /**
     * Required DOUBLE column returned unchanged.
     */
    public double realmGet$discountedPrice() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.discountedPriceColumn);
    }

    /**
     * Stores the given double. Nothing checks it against price, so a discountedPrice above price
     * is accepted.
     */
    public void realmSet$discountedPrice(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.discountedPriceColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.discountedPriceColumn, value);
        }

    }

    /**
     * Full-width long read with no cast.
     */
    public long realmGet$recommendationId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(this.columnInfo.recommendationIdColumn);
    }

    /**
     * Stores the long unchanged through the Table or the Row, depending on the construction state.
     */
    public void realmSet$recommendationId(long value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.recommendationIdColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.recommendationIdColumn, value);
        }

    }

    /**
     * INTEGER column narrowed to int.
     */
    public int realmGet$type() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(this.columnInfo.typeColumn);
    }

    /**
     * Widens the int to long for storage.
     */
    public void realmSet$type(int value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.typeColumn, row.getIndex(), (long)value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setLong(this.columnInfo.typeColumn, (long)value);
        }

    }

    /**
     * Optional string; an unset name reads as null, not as an empty string.
     */
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameColumn);
    }

    /**
     * A null name is stored as null, which the optional column permits.
     * createOrUpdateUsingJsonObject and createUsingJsonStream both pass null through to here when
     * their JSON value is null.
     */
    public void realmSet$name(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.nameColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.nameColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.nameColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.nameColumn, value);
            }
        }

    }

    /**
     * Required DOUBLE column read directly.
     */
    public double realmGet$recommendationScore() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(this.columnInfo.recommendationScoreColumn);
    }

    /**
     * Stores the score unchanged; no bounds are applied.
     */
    public void realmSet$recommendationScore(double value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            row.getTable().setDouble(this.columnInfo.recommendationScoreColumn, row.getIndex(), value, true);
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            this.proxyState.getRow$realm().setDouble(this.columnInfo.recommendationScoreColumn, value);
        }

    }

    /**
     * Optional string column; null when no menuType is stored.
     */
    public String realmGet$menuType() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.menuTypeColumn);
    }

    /**
     * Null clears the column and any other string replaces it, following the same branch rules as
     * the other string setters.
     */
    public void realmSet$menuType(String value) {
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.menuTypeColumn, row.getIndex(), true);
            } else {
                row.getTable().setString(this.columnInfo.menuTypeColumn, row.getIndex(), value, true);
            }
        } else {
            this.proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                this.proxyState.getRow$realm().setNull(this.columnInfo.menuTypeColumn);
            } else {
                this.proxyState.getRow$realm().setString(this.columnInfo.menuTypeColumn, value);
            }
        }

    }

    /**
     * Describes the table this class expects: the class name, then each of the 30 properties with
     * its type and flags, in the same order as FIELD_NAMES. It runs once, from the static block.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 30 persisted properties and 0 computed ones; the count must match the properties added
        // below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BookMarkMenu", 30, 0);
        // The three booleans after the type are the primary-key, indexed and required flags. id is
        // the only property with all three set, which is why every path that creates a row needs
        // an id.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // Strings are added with all three flags false, making them optional. This is why the JSON
        // readers accept null for name, image, desc, category, recommendationType, vendorName and
        // menuType, but throw for the integer, double and boolean fields added as required.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("vendorId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("price", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("image", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("desc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("categorySortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isVeg", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("quantity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("active", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("isFree", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("free", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("freeQuantity", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("discountedPrice", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("containerPrice", RealmFieldType.DOUBLE, false, false, true);
        // Link properties name the target class instead of taking flags; an OBJECT link may be
        // empty, which the proxy reports as null.
        builder.addPersistedLinkProperty("optionResponse", RealmFieldType.OBJECT, "MenuOptionResponse");
        builder.addPersistedProperty("containerCharge", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recommeded", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recommendationType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recommendationId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recommendationScore", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("expressCheckout", RealmFieldType.BOOLEAN, false, false, true);
        // Second link property, pointing at the Nutrition class; it has the same nullable link
        // behaviour as optionResponse.
        builder.addPersistedLinkProperty("nutrition", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedProperty("isBookmarked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isOrderingAllowed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("vendorName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("menuType", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built during class initialisation; every call returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns the unmodifiable name list, in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds a fresh BookMarkMenuColumnInfo whose indexes are resolved from the given schema.
     */
    public static BookMarkMenuColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BookMarkMenuColumnInfo(schemaInfo);
    }

    /**
     * Fixed class name, the same name used for the schema and for the column lookups.
     */
    public static String getSimpleClassName() {
        return "BookMarkMenu";
    }

    /**
     * Creates or updates a BookMarkMenu from a JSONObject. With update true and an id that matches
     * a row, the existing row is changed. Otherwise a new row is created keyed by the JSON id, or
     * by a null key when the id is JSON null. Only keys that are present are written, so on update
     * any field missing from the JSON keeps its old value. Example: updating row id 5 with
     * {"id":5,"name":null} nulls only name, while {"id":5,"price":null} throws
     * IllegalArgumentException.
     */
    public static BookMarkMenu createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        BookMarkMenu obj = null;
        // Room for the two link names that may be excluded while the new object is being
        // constructed.
        List<String> excludeFields = new ArrayList(2);
        // Update path: tries to bind a proxy to the row already holding this id.
        if (update) {
            Table table = realm.getTable(BookMarkMenu.class);
            long pkColumnIndex = ((BookMarkMenuColumnInfo)realm.getSchema().getColumnInfo(BookMarkMenu.class)).idColumn;
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key, so an absent or null id skips the
            // search and leaves rowIndex at -1.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }

            // A match builds the proxy on the existing row. The context is set just before
            // construction and cleared in finally, as in copyOrUpdate.
            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();

                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(BookMarkMenu.class), false, Collections.emptyList());
                    obj = new BookMarkMenuRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Reached when update is false or no row matched the id.
        if (obj == null) {
            // A link present in the JSON is excluded from construction-time writes; its JSON value
            // is applied by the link block further down.
            if (json.has("optionResponse")) {
                excludeFields.add("optionResponse");
            }

            if (json.has("nutrition")) {
                excludeFields.add("nutrition");
            }

            // Only a new row requires the id key. On the update path, a JSON object without id
            // never reaches here if a row was found, but it does reach here, and throws, when none
            // was found.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }

            // An explicit null id creates the row with a null primary key. Compared with copy,
            // this call passes true rather than false as the third argument, and passes the
            // exclusion list built above.
            if (json.isNull("id")) {
                obj = (BookMarkMenuRealmProxy)realm.createObjectInternal(BookMarkMenu.class, (Object)null, true, excludeFields);
            } else {
                obj = (BookMarkMenuRealmProxy)realm.createObjectInternal(BookMarkMenu.class, json.getLong("id"), true, excludeFields);
            }
        }

        // The field blocks below run in schema order. Each is skipped when its key is absent;
        // nullable strings accept JSON null, and required fields throw on it.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$name((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$name((String)json.getString("name"));
            }
        }

        // vendorId is required, so JSON null is refused instead of being stored as zero. Fields
        // handled earlier in this method have already been written to the row when this throws.
        if (json.has("vendorId")) {
            if (json.isNull("vendorId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vendorId' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$vendorId(json.getLong("vendorId"));
        }

        // getDouble converts JSON numbers, and numeric strings such as "9.5", to a double; a value
        // that is not numeric throws JSONException.
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$price(json.getDouble("price"));
        }

        // Nullable string: JSON null clears the stored image. getString also turns a non-string
        // value into its text, so an image given as 12 is stored as "12".
        if (json.has("image")) {
            if (json.isNull("image")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$image((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$image((String)json.getString("image"));
            }
        }

        // desc follows the nullable string rule: JSON null clears it, and any other value is
        // stored as its string form.
        if (json.has("desc")) {
            if (json.isNull("desc")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$desc((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$desc((String)json.getString("desc"));
            }
        }

        // Nullable string handled like desc.
        if (json.has("category")) {
            if (json.isNull("category")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$category((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$category((String)json.getString("category"));
            }
        }

        // getInt narrows numbers toward zero, so "categorySortOrder": 2.9 is stored as 2, and a
        // numeric string such as "3" is accepted as 3.
        if (json.has("categorySortOrder")) {
            if (json.isNull("categorySortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'categorySortOrder' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$categorySortOrder(json.getInt("categorySortOrder"));
        }

        // Required integer; JSON null throws, and a fractional value is truncated by getInt.
        if (json.has("isVeg")) {
            if (json.isNull("isVeg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVeg' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$isVeg(json.getInt("isVeg"));
        }

        // Same required-integer handling as isVeg.
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$type(json.getInt("type"));
        }

        // A quantity given as 1.5 is stored as 1 after getInt truncates it.
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$quantity(json.getInt("quantity"));
        }

        // Required integer; an absent key leaves the column unchanged on update, and at the row's
        // initial value on create.
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$active(json.getInt("active"));
        }

        // isFree is read with getInt, so JSON true or false would throw JSONException here rather
        // than being converted to 1 or 0.
        if (json.has("isFree")) {
            if (json.isNull("isFree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$isFree(json.getInt("isFree"));
        }

        // Required integer handled like isFree.
        if (json.has("free")) {
            if (json.isNull("free")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'free' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$free(json.getInt("free"));
        }

        // Required integer; JSON null throws before anything is written to this column.
        if (json.has("freeQuantity")) {
            if (json.isNull("freeQuantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'freeQuantity' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$freeQuantity(json.getInt("freeQuantity"));
        }

        // Required double read with getDouble.
        if (json.has("discountedPrice")) {
            if (json.isNull("discountedPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountedPrice' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$discountedPrice(json.getDouble("discountedPrice"));
        }

        // Required double; JSON null throws.
        if (json.has("containerPrice")) {
            if (json.isNull("containerPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'containerPrice' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$containerPrice(json.getDouble("containerPrice"));
        }

        // A nested object is created or updated through MenuOptionResponseRealmProxy with the same
        // update flag, and the managed result is then linked. JSON null clears the link.
        if (json.has("optionResponse")) {
            if (json.isNull("optionResponse")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$optionResponse((MenuOptionResponse)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$optionResponse(MenuOptionResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("optionResponse"), update));
            }
        }

        // Required double handled like containerPrice.
        if (json.has("containerCharge")) {
            if (json.isNull("containerCharge")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'containerCharge' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$containerCharge(json.getDouble("containerCharge"));
        }

        // Required integer; fractional values are truncated by getInt.
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$sortOrder(json.getInt("sortOrder"));
        }

        // Required integer read with getInt.
        if (json.has("recommeded")) {
            if (json.isNull("recommeded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommeded' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$recommeded(json.getInt("recommeded"));
        }

        // Nullable string: JSON null clears it.
        if (json.has("recommendationType")) {
            if (json.isNull("recommendationType")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$recommendationType((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$recommendationType((String)json.getString("recommendationType"));
            }
        }

        // Read with getLong, so ids beyond the int range keep their full value.
        if (json.has("recommendationId")) {
            if (json.isNull("recommendationId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationId' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$recommendationId(json.getLong("recommendationId"));
        }

        // Required double; JSON null throws.
        if (json.has("recommendationScore")) {
            if (json.isNull("recommendationScore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationScore' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$recommendationScore(json.getDouble("recommendationScore"));
        }

        // getBoolean accepts JSON booleans and the strings "true" and "false" in any letter case;
        // anything else throws JSONException.
        if (json.has("expressCheckout")) {
            if (json.isNull("expressCheckout")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expressCheckout' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$expressCheckout(json.getBoolean("expressCheckout"));
        }

        // Like optionResponse, but created or updated through NutritionRealmProxy; JSON null
        // clears the link.
        if (json.has("nutrition")) {
            if (json.isNull("nutrition")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$nutrition((Nutrition)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$nutrition(NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("nutrition"), update));
            }
        }

        // Required boolean read with getBoolean.
        if (json.has("isBookmarked")) {
            if (json.isNull("isBookmarked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isBookmarked' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$isBookmarked(json.getBoolean("isBookmarked"));
        }

        // Required boolean; JSON null throws.
        if (json.has("isOrderingAllowed")) {
            if (json.isNull("isOrderingAllowed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isOrderingAllowed' to null.");
            }

            ((BookMarkMenuRealmProxyInterface)obj).realmSet$isOrderingAllowed(json.getBoolean("isOrderingAllowed"));
        }

        // Nullable string handled like name.
        if (json.has("vendorName")) {
            if (json.isNull("vendorName")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$vendorName((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$vendorName((String)json.getString("vendorName"));
            }
        }

        // Last nullable string field; JSON null clears it.
        if (json.has("menuType")) {
            if (json.isNull("menuType")) {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$menuType((String)null);
            } else {
                ((BookMarkMenuRealmProxyInterface)obj).realmSet$menuType((String)json.getString("menuType"));
            }
        }

        // Returns the managed proxy, either the one bound to the existing row or the newly created
        // one.
        return (BookMarkMenu)obj;
    }

    /**
     * JsonReader is an Android API that needs API level 11, hence the annotation.
     */
    @TargetApi(11)
    public static BookMarkMenu createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Values are collected into a plain, unmanaged BookMarkMenu and copied into the Realm only
        // after the whole object has been read. Unlike the JSONObject path, this path never
        // updates an existing row.
        BookMarkMenu obj = new BookMarkMenu();
        boolean jsonHasPrimaryKey = false;
        // The stream must start with a JSON object; each name in it is then handled in turn until
        // hasNext is false.
        reader.beginObject();

        while(reader.hasNext()) {
            String name = reader.nextName();
            // Sets the flag checked after endObject, which makes id mandatory no matter where it
            // appears in the object.
            if (name.equals("id")) {
                // The null token is consumed before throwing, so the reader is positioned past the
                // value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                }

                // nextLong reads the id as a full 64-bit value.
                obj.realmSet$id(reader.nextLong());
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                // JSON null sets name to null; any other value must be readable by nextString.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$name((String)null);
                } else {
                    obj.realmSet$name((String)reader.nextString());
                }
            } else if (name.equals("vendorId")) {
                // Required integer field: null is consumed and then refused.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vendorId' to null.");
                }

                obj.realmSet$vendorId(reader.nextLong());
            } else if (name.equals("price")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
                }

                obj.realmSet$price(reader.nextDouble());
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$image((String)null);
                } else {
                    obj.realmSet$image((String)reader.nextString());
                }
            } else if (name.equals("desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$desc((String)null);
                } else {
                    obj.realmSet$desc((String)reader.nextString());
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$category((String)null);
                } else {
                    obj.realmSet$category((String)reader.nextString());
                }
            } else if (name.equals("categorySortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'categorySortOrder' to null.");
                }

                obj.realmSet$categorySortOrder(reader.nextInt());
            } else if (name.equals("isVeg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVeg' to null.");
                }

                obj.realmSet$isVeg(reader.nextInt());
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                }

                obj.realmSet$type(reader.nextInt());
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
                }

                obj.realmSet$quantity(reader.nextInt());
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
                }

                obj.realmSet$active(reader.nextInt());
            } else if (name.equals("isFree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
                }

                obj.realmSet$isFree(reader.nextInt());
            } else if (name.equals("free")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'free' to null.");
                }

                obj.realmSet$free(reader.nextInt());
            } else if (name.equals("freeQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'freeQuantity' to null.");
                }

                obj.realmSet$freeQuantity(reader.nextInt());
            } else if (name.equals("discountedPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'discountedPrice' to null.");
                }

                obj.realmSet$discountedPrice(reader.nextDouble());
            } else if (name.equals("containerPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'containerPrice' to null.");
                }

                obj.realmSet$containerPrice(reader.nextDouble());
            } else if (name.equals("optionResponse")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$optionResponse((MenuOptionResponse)null);
                } else {
                    obj.realmSet$optionResponse(MenuOptionResponseRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("containerCharge")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'containerCharge' to null.");
                }

                obj.realmSet$containerCharge(reader.nextDouble());
            } else if (name.equals("sortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                }

                obj.realmSet$sortOrder(reader.nextInt());
            } else if (name.equals("recommeded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recommeded' to null.");
                }

                obj.realmSet$recommeded(reader.nextInt());
            } else if (name.equals("recommendationType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$recommendationType((String)null);
                } else {
                    obj.realmSet$recommendationType((String)reader.nextString());
                }
            } else if (name.equals("recommendationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationId' to null.");
                }

                obj.realmSet$recommendationId(reader.nextLong());
            } else if (name.equals("recommendationScore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationScore' to null.");
                }

                obj.realmSet$recommendationScore(reader.nextDouble());
            } else if (name.equals("expressCheckout")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expressCheckout' to null.");
                }

                obj.realmSet$expressCheckout(reader.nextBoolean());
            } else if (name.equals("nutrition")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$nutrition((Nutrition)null);
                } else {
                    obj.realmSet$nutrition(NutritionRealmProxy.createUsingJsonStream(realm, reader));
                }
            } else if (name.equals("isBookmarked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isBookmarked' to null.");
                }

                obj.realmSet$isBookmarked(reader.nextBoolean());
            } else if (name.equals("isOrderingAllowed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isOrderingAllowed' to null.");
                }

                obj.realmSet$isOrderingAllowed(reader.nextBoolean());
            } else if (name.equals("vendorName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$vendorName((String)null);
                } else {
                    obj.realmSet$vendorName((String)reader.nextString());
                }
            } else if (name.equals("menuType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.realmSet$menuType((String)null);
                } else {
                    obj.realmSet$menuType((String)reader.nextString());
                }
            } else {
                // Unknown names are skipped together with their values, so extra keys in the input
                // are ignored rather than causing a failure.
                reader.skipValue();
            }
        }

        // The closing brace is consumed before the primary key check, so a failure leaves the
        // reader past this object.
        reader.endObject();
        // Example: the input {"price":3.5} reads price and then throws here, because no id was
        // seen.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        } else {
            // Only now does the collected object become a row; the managed copy is what gets
            // returned.
            return (BookMarkMenu)realm.copyToRealm(obj);
        }
    }

    /**
     * Writes one BookMarkMenu as a new row through native table calls, without building a proxy,
     * and returns the row index. An object already managed by a Realm with the same path is not
     * written again; its existing index is returned. An id that already has a row causes a
     * duplicate primary key exception. Nullable strings and links that are null are skipped rather
     * than written.
     */
    public static long insert(Realm realm, BookMarkMenu object, Map<RealmModel, Long> cache) {
        // Already stored in this Realm file: the row index is enough for callers linking to it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            // Table pointer and column info are fetched once and reused for every native write
            // below.
            Table table = realm.getTable(BookMarkMenu.class);
            long tableNativePtr = table.getNativePtr();
            BookMarkMenuColumnInfo columnInfo = (BookMarkMenuColumnInfo)realm.getSchema().getColumnInfo(BookMarkMenu.class);
            long pkColumnIndex = columnInfo.idColumn;
            long rowIndex = Table.NO_MATCH;
            // The id is boxed to an Object so it can be handed to the duplicate-key exception
            // below.
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }

            // A fresh id creates a row keyed by that id; an id found in the table throws instead
            // of overwriting the row.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }

            // Recorded before the links are followed, so a link back to this object reuses this
            // row index instead of inserting it again.
            cache.put(object, rowIndex);
            // A null name is skipped, leaving the new row's column at its initial value.
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            }

            // Required columns are written unconditionally, in schema order.
            Table.nativeSetLong(tableNativePtr, columnInfo.vendorIdColumn, rowIndex, object.realmGet$vendorId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);
            String realmGet$image = object.realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageColumn, rowIndex, realmGet$image, false);
            }

            String realmGet$desc = object.realmGet$desc();
            if (realmGet$desc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descColumn, rowIndex, realmGet$desc, false);
            }

            String realmGet$category = object.realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColumn, rowIndex, realmGet$category, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.categorySortOrderColumn, rowIndex, object.realmGet$categorySortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isVegColumn, rowIndex, object.realmGet$isVeg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.quantityColumn, rowIndex, object.realmGet$quantity(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.activeColumn, rowIndex, object.realmGet$active(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isFreeColumn, rowIndex, object.realmGet$isFree(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.freeColumn, rowIndex, object.realmGet$free(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.freeQuantityColumn, rowIndex, object.realmGet$freeQuantity(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountedPriceColumn, rowIndex, object.realmGet$discountedPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.containerPriceColumn, rowIndex, object.realmGet$containerPrice(), false);
            // A null link leaves the column empty. Otherwise the linked object's row index comes
            // from the cache, or from inserting it through MenuOptionResponseRealmProxy.insert.
            MenuOptionResponse realmGet$optionResponse = object.realmGet$optionResponse();
            Long cacheoptionResponse;
            if (realmGet$optionResponse != null) {
                cacheoptionResponse = (Long)cache.get(realmGet$optionResponse);
                if (cacheoptionResponse == null) {
                    cacheoptionResponse = MenuOptionResponseRealmProxy.insert(realm, realmGet$optionResponse, cache);
                }

                // Stores the linked row index in this row's link column.
                Table.nativeSetLink(tableNativePtr, columnInfo.optionResponseColumn, rowIndex, cacheoptionResponse, false);
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.containerChargeColumn, rowIndex, object.realmGet$containerCharge(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColumn, rowIndex, object.realmGet$sortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recommededColumn, rowIndex, object.realmGet$recommeded(), false);
            String realmGet$recommendationType = object.realmGet$recommendationType();
            if (realmGet$recommendationType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recommendationTypeColumn, rowIndex, realmGet$recommendationType, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.recommendationIdColumn, rowIndex, object.realmGet$recommendationId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.recommendationScoreColumn, rowIndex, object.realmGet$recommendationScore(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.expressCheckoutColumn, rowIndex, object.realmGet$expressCheckout(), false);
            // Same link handling for Nutrition, using NutritionRealmProxy.insert when the object
            // has no cached row.
            Nutrition realmGet$nutrition = object.realmGet$nutrition();
            Long cachenutrition;
            if (realmGet$nutrition != null) {
                cachenutrition = (Long)cache.get(realmGet$nutrition);
                if (cachenutrition == null) {
                    cachenutrition = NutritionRealmProxy.insert(realm, realmGet$nutrition, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.nutritionColumn, rowIndex, cachenutrition, false);
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookmarkedColumn, rowIndex, object.realmGet$isBookmarked(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isOrderingAllowedColumn, rowIndex, object.realmGet$isOrderingAllowed(), false);
            String realmGet$vendorName = object.realmGet$vendorName();
            if (realmGet$vendorName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.vendorNameColumn, rowIndex, realmGet$vendorName, false);
            }

            String realmGet$menuType = object.realmGet$menuType();
            if (realmGet$menuType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.menuTypeColumn, rowIndex, realmGet$menuType, false);
            }

            // The returned index is also in the cache under this object, so callers that link to
            // it can find it there.
            return rowIndex;
        }
    }

    /**
     * Bulk version of insert. The table pointer, column info and key column are resolved once,
     * then each object from the iterator is written with the same rules as the single-object
     * insert. Objects already present in the cache are skipped, so an object that appears twice in
     * the iterator, or that was inserted earlier as a link target, is written only once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BookMarkMenu.class);
        long tableNativePtr = table.getNativePtr();
        BookMarkMenuColumnInfo columnInfo = (BookMarkMenuColumnInfo)realm.getSchema().getColumnInfo(BookMarkMenu.class);
        long pkColumnIndex = columnInfo.idColumn;

        while(objects.hasNext()) {
            BookMarkMenu object = (BookMarkMenu)objects.next();
            // An object handled earlier, directly or as a link target, already has a row, so the
            // iterator just moves on.
            if (!cache.containsKey(object)) {
                // Managed objects from this Realm file only need their row index recorded for
                // later link lookups.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Object primaryKeyValue = object.realmGet$id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                    }

                    // As in the single-object insert, an id that is already stored throws a
                    // duplicate primary key exception.
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                    } else {
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }

                    // Cached before the links are written, for the same cycle reason as in the
                    // single-object insert.
                    cache.put(object, rowIndex);
                    String realmGet$name = object.realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.vendorIdColumn, rowIndex, object.realmGet$vendorId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);
                    String realmGet$image = object.realmGet$image();
                    if (realmGet$image != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imageColumn, rowIndex, realmGet$image, false);
                    }

                    String realmGet$desc = object.realmGet$desc();
                    if (realmGet$desc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.descColumn, rowIndex, realmGet$desc, false);
                    }

                    String realmGet$category = object.realmGet$category();
                    if (realmGet$category != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.categoryColumn, rowIndex, realmGet$category, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.categorySortOrderColumn, rowIndex, object.realmGet$categorySortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.isVegColumn, rowIndex, object.realmGet$isVeg(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.realmGet$type(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.quantityColumn, rowIndex, object.realmGet$quantity(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.activeColumn, rowIndex, object.realmGet$active(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.isFreeColumn, rowIndex, object.realmGet$isFree(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.freeColumn, rowIndex, object.realmGet$free(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.freeQuantityColumn, rowIndex, object.realmGet$freeQuantity(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.discountedPriceColumn, rowIndex, object.realmGet$discountedPrice(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.containerPriceColumn, rowIndex, object.realmGet$containerPrice(), false);
                    MenuOptionResponse realmGet$optionResponse = object.realmGet$optionResponse();
                    Long cacheoptionResponse;
                    if (realmGet$optionResponse != null) {
                        cacheoptionResponse = (Long)cache.get(realmGet$optionResponse);
                        if (cacheoptionResponse == null) {
                            cacheoptionResponse = MenuOptionResponseRealmProxy.insert(realm, realmGet$optionResponse, cache);
                        }

                        // The link is set through the Table object here, using the index returned
                        // by the cache or by the nested insert.
                        table.setLink(columnInfo.optionResponseColumn, rowIndex, cacheoptionResponse, false);
                    }

                    Table.nativeSetDouble(tableNativePtr, columnInfo.containerChargeColumn, rowIndex, object.realmGet$containerCharge(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColumn, rowIndex, object.realmGet$sortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.recommededColumn, rowIndex, object.realmGet$recommeded(), false);
                    String realmGet$recommendationType = object.realmGet$recommendationType();
                    if (realmGet$recommendationType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.recommendationTypeColumn, rowIndex, realmGet$recommendationType, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.recommendationIdColumn, rowIndex, object.realmGet$recommendationId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.recommendationScoreColumn, rowIndex, object.realmGet$recommendationScore(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.expressCheckoutColumn, rowIndex, object.realmGet$expressCheckout(), false);
                    Nutrition realmGet$nutrition = object.realmGet$nutrition();
                    Long cachenutrition;
                    if (realmGet$nutrition != null) {
                        cachenutrition = (Long)cache.get(realmGet$nutrition);
                        if (cachenutrition == null) {
                            cachenutrition = NutritionRealmProxy.insert(realm, realmGet$nutrition, cache);
                        }

                        // Same as the optionResponse link above, with the row index coming from
                        // NutritionRealmProxy.insert when the object has no cached row.
                        table.setLink(columnInfo.nutritionColumn, rowIndex, cachenutrition, false);
                    }

                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookmarkedColumn, rowIndex, object.realmGet$isBookmarked(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isOrderingAllowedColumn, rowIndex, object.realmGet$isOrderingAllowed(), false);
                    String realmGet$vendorName = object.realmGet$vendorName();
                    if (realmGet$vendorName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.vendorNameColumn, rowIndex, realmGet$vendorName, false);
                    }

                    String realmGet$menuType = object.realmGet$menuType();
                    if (realmGet$menuType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.menuTypeColumn, rowIndex, realmGet$menuType, false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected.
     * Because the row may hold old values, null strings are written as null and null links are
     * explicitly cleared. Example: an existing row with id 9 and name "A", given an object with id
     * 9 and a null name, ends up with a null name; insert would have thrown on the same object.
     */
    public static long insertOrUpdate(Realm realm, BookMarkMenu object, Map<RealmModel, Long> cache) {
        // An object already managed in this Realm file is left as it is, and only its index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(BookMarkMenu.class);
            long tableNativePtr = table.getNativePtr();
            BookMarkMenuColumnInfo columnInfo = (BookMarkMenuColumnInfo)realm.getSchema().getColumnInfo(BookMarkMenu.class);
            long pkColumnIndex = columnInfo.idColumn;
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }

            // Only a missing id creates a row; a found row is reused without raising a duplicate
            // error.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            }

            // Cached before links are followed, so a link back to this object resolves to this
            // row.
            cache.put(object, rowIndex);
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
            } else {
                // Clears the old value; skipping the write, as insert does, would leave the
                // previous name in place.
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.vendorIdColumn, rowIndex, object.realmGet$vendorId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);
            String realmGet$image = object.realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.imageColumn, rowIndex, realmGet$image, false);
            } else {
                // Same clearing rule for image.
                Table.nativeSetNull(tableNativePtr, columnInfo.imageColumn, rowIndex, false);
            }

            String realmGet$desc = object.realmGet$desc();
            if (realmGet$desc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descColumn, rowIndex, realmGet$desc, false);
            } else {
                // Same clearing rule for desc.
                Table.nativeSetNull(tableNativePtr, columnInfo.descColumn, rowIndex, false);
            }

            String realmGet$category = object.realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.categoryColumn, rowIndex, realmGet$category, false);
            } else {
                // Same clearing rule for category.
                Table.nativeSetNull(tableNativePtr, columnInfo.categoryColumn, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.categorySortOrderColumn, rowIndex, object.realmGet$categorySortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isVegColumn, rowIndex, object.realmGet$isVeg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.quantityColumn, rowIndex, object.realmGet$quantity(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.activeColumn, rowIndex, object.realmGet$active(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.isFreeColumn, rowIndex, object.realmGet$isFree(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.freeColumn, rowIndex, object.realmGet$free(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.freeQuantityColumn, rowIndex, object.realmGet$freeQuantity(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountedPriceColumn, rowIndex, object.realmGet$discountedPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.containerPriceColumn, rowIndex, object.realmGet$containerPrice(), false);
            MenuOptionResponse realmGet$optionResponse = object.realmGet$optionResponse();
            Long cacheoptionResponse;
            if (realmGet$optionResponse != null) {
                cacheoptionResponse = (Long)cache.get(realmGet$optionResponse);
                if (cacheoptionResponse == null) {
                    // Nested objects are inserted or updated as well, so a changed
                    // MenuOptionResponse overwrites its own row by key.
                    cacheoptionResponse = MenuOptionResponseRealmProxy.insertOrUpdate(realm, realmGet$optionResponse, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.optionResponseColumn, rowIndex, cacheoptionResponse, false);
            } else {
                // Clears a link that the earlier version of this row may still hold.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.optionResponseColumn, rowIndex);
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.containerChargeColumn, rowIndex, object.realmGet$containerCharge(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColumn, rowIndex, object.realmGet$sortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.recommededColumn, rowIndex, object.realmGet$recommeded(), false);
            String realmGet$recommendationType = object.realmGet$recommendationType();
            if (realmGet$recommendationType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.recommendationTypeColumn, rowIndex, realmGet$recommendationType, false);
            } else {
                // A null recommendationType clears the stored value.
                Table.nativeSetNull(tableNativePtr, columnInfo.recommendationTypeColumn, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.recommendationIdColumn, rowIndex, object.realmGet$recommendationId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.recommendationScoreColumn, rowIndex, object.realmGet$recommendationScore(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.expressCheckoutColumn, rowIndex, object.realmGet$expressCheckout(), false);
            Nutrition realmGet$nutrition = object.realmGet$nutrition();
            Long cachenutrition;
            if (realmGet$nutrition != null) {
                cachenutrition = (Long)cache.get(realmGet$nutrition);
                if (cachenutrition == null) {
                    // Nutrition links are inserted or updated the same way as optionResponse.
                    cachenutrition = NutritionRealmProxy.insertOrUpdate(realm, realmGet$nutrition, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.nutritionColumn, rowIndex, cachenutrition, false);
            } else {
                // Removes any Nutrition link left from an earlier write to this row.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.nutritionColumn, rowIndex);
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookmarkedColumn, rowIndex, object.realmGet$isBookmarked(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isOrderingAllowedColumn, rowIndex, object.realmGet$isOrderingAllowed(), false);
            String realmGet$vendorName = object.realmGet$vendorName();
            if (realmGet$vendorName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.vendorNameColumn, rowIndex, realmGet$vendorName, false);
            } else {
                // Clears vendorName when the object's value is null.
                Table.nativeSetNull(tableNativePtr, columnInfo.vendorNameColumn, rowIndex, false);
            }

            String realmGet$menuType = object.realmGet$menuType();
            if (realmGet$menuType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.menuTypeColumn, rowIndex, realmGet$menuType, false);
            } else {
                // Clears menuType when the object's value is null.
                Table.nativeSetNull(tableNativePtr, columnInfo.menuTypeColumn, rowIndex, false);
            }

            // The index of the row that was created or overwritten.
            return rowIndex;
        }
    }

    /**
     * Bulk form of insertOrUpdate: it resolves the table and columns once, skips objects already
     * in the cache, records managed objects from this file by their row index, and creates or
     * overwrites rows for the rest using the same null-clearing rules as the single-object
     * version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(BookMarkMenu.class);
        long tableNativePtr = table.getNativePtr();
        BookMarkMenuColumnInfo columnInfo = (BookMarkMenuColumnInfo)realm.getSchema().getColumnInfo(BookMarkMenu.class);
        long pkColumnIndex = columnInfo.idColumn;

        while(objects.hasNext()) {
            BookMarkMenu object = (BookMarkMenu)objects.next();
            // Objects already handled in this call, or linked from earlier objects, are not
            // written a second time.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = Table.NO_MATCH;
                    Object primaryKeyValue = object.realmGet$id();
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                    }

                    // No duplicate check here: a matching id means the existing row is overwritten
                    // below.
                    if (rowIndex == Table.NO_MATCH) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                    }

                    // The cache entry must exist before nested insertOrUpdate calls, so that a
                    // link cycle stops at this row.
                    cache.put(object, rowIndex);
                    String realmGet$name = object.realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.nameColumn, rowIndex, realmGet$name, false);
                    } else {
                        // A null name overwrites the old value with null.
                        Table.nativeSetNull(tableNativePtr, columnInfo.nameColumn, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.vendorIdColumn, rowIndex, object.realmGet$vendorId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.priceColumn, rowIndex, object.realmGet$price(), false);
                    String realmGet$image = object.realmGet$image();
                    if (realmGet$image != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.imageColumn, rowIndex, realmGet$image, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.imageColumn, rowIndex, false);
                    }

                    String realmGet$desc = object.realmGet$desc();
                    if (realmGet$desc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.descColumn, rowIndex, realmGet$desc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.descColumn, rowIndex, false);
                    }

                    String realmGet$category = object.realmGet$category();
                    if (realmGet$category != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.categoryColumn, rowIndex, realmGet$category, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.categoryColumn, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.categorySortOrderColumn, rowIndex, object.realmGet$categorySortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.isVegColumn, rowIndex, object.realmGet$isVeg(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.typeColumn, rowIndex, object.realmGet$type(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.quantityColumn, rowIndex, object.realmGet$quantity(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.activeColumn, rowIndex, object.realmGet$active(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.isFreeColumn, rowIndex, object.realmGet$isFree(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.freeColumn, rowIndex, object.realmGet$free(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.freeQuantityColumn, rowIndex, object.realmGet$freeQuantity(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.discountedPriceColumn, rowIndex, object.realmGet$discountedPrice(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.containerPriceColumn, rowIndex, object.realmGet$containerPrice(), false);
                    MenuOptionResponse realmGet$optionResponse = object.realmGet$optionResponse();
                    if (realmGet$optionResponse != null) {
                        Long cacheoptionResponse = (Long)cache.get(realmGet$optionResponse);
                        if (cacheoptionResponse == null) {
                            cacheoptionResponse = MenuOptionResponseRealmProxy.insertOrUpdate(realm, realmGet$optionResponse, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.optionResponseColumn, rowIndex, cacheoptionResponse, false);
                    } else {
                        // Clears the optionResponse link when the object has none.
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.optionResponseColumn, rowIndex);
                    }

                    Table.nativeSetDouble(tableNativePtr, columnInfo.containerChargeColumn, rowIndex, object.realmGet$containerCharge(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderColumn, rowIndex, object.realmGet$sortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.recommededColumn, rowIndex, object.realmGet$recommeded(), false);
                    String realmGet$recommendationType = object.realmGet$recommendationType();
                    if (realmGet$recommendationType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.recommendationTypeColumn, rowIndex, realmGet$recommendationType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.recommendationTypeColumn, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.recommendationIdColumn, rowIndex, object.realmGet$recommendationId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.recommendationScoreColumn, rowIndex, object.realmGet$recommendationScore(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.expressCheckoutColumn, rowIndex, object.realmGet$expressCheckout(), false);
                    Nutrition realmGet$nutrition = object.realmGet$nutrition();
                    if (realmGet$nutrition != null) {
                        Long cachenutrition = (Long)cache.get(realmGet$nutrition);
                        if (cachenutrition == null) {
                            cachenutrition = NutritionRealmProxy.insertOrUpdate(realm, realmGet$nutrition, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.nutritionColumn, rowIndex, cachenutrition, false);
                    } else {
                        // Clears the nutrition link when the object has none.
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.nutritionColumn, rowIndex);
                    }

                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isBookmarkedColumn, rowIndex, object.realmGet$isBookmarked(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isOrderingAllowedColumn, rowIndex, object.realmGet$isOrderingAllowed(), false);
                    String realmGet$vendorName = object.realmGet$vendorName();
                    if (realmGet$vendorName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.vendorNameColumn, rowIndex, realmGet$vendorName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.vendorNameColumn, rowIndex, false);
                    }

                    String realmGet$menuType = object.realmGet$menuType();
                    if (realmGet$menuType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.menuTypeColumn, rowIndex, realmGet$menuType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.menuTypeColumn, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Builds a plain, unmanaged BookMarkMenu from a managed one, following links down to maxDepth.
     * The cache maps each managed object to its copy and to the shallowest depth at which it was
     * copied. A copy reached again at the same or a greater depth is returned as it is. A copy
     * reached at a shallower depth is refilled, so its links are followed further. Example with
     * maxDepth 1: an object first copied at depth 1 has its links requested at depth 2; if it is
     * later reached at depth 0, it is refilled and its links are requested at depth 1.
     */
    public static BookMarkMenu createDetachedCopy(BookMarkMenu realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // An object deeper than maxDepth, or a null object, yields null, which the caller stores
        // as an empty link.
        if (currentDepth <= maxDepth && realmObject != null) {
            RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData)cache.get(realmObject);
            BookMarkMenu unmanagedObject;
            // First visit: the new copy is cached with the current depth before the fields are
            // filled, so links that lead back to this object resolve to this copy.
            if (cachedObject == null) {
                unmanagedObject = new BookMarkMenu();
                cache.put(realmObject, new RealmObjectProxy.CacheData(currentDepth, unmanagedObject));
            } else {
                // Already copied at this depth or a shallower one: reuse the copy without copying
                // it again.
                if (currentDepth >= ((RealmObjectProxy.CacheData)cachedObject).minDepth) {
                    return (BookMarkMenu)((RealmObjectProxy.CacheData)cachedObject).object;
                }

                // Reached by a shorter path than before: the same copy object is refilled and its
                // recorded depth lowered, so every holder of the copy sees the deeper links.
                unmanagedObject = (BookMarkMenu)((RealmObjectProxy.CacheData)cachedObject).object;
                cachedObject.minDepth = currentDepth;
            }

            // On a plain BookMarkMenu the id setter is the model's own field setter, so copying
            // the primary key is allowed here, unlike on a managed proxy.
            unmanagedObject.realmSet$id(realmObject.realmGet$id());
            unmanagedObject.realmSet$name(realmObject.realmGet$name());
            unmanagedObject.realmSet$vendorId(realmObject.realmGet$vendorId());
            unmanagedObject.realmSet$price(realmObject.realmGet$price());
            unmanagedObject.realmSet$image(realmObject.realmGet$image());
            unmanagedObject.realmSet$desc(realmObject.realmGet$desc());
            unmanagedObject.realmSet$category(realmObject.realmGet$category());
            unmanagedObject.realmSet$categorySortOrder(realmObject.realmGet$categorySortOrder());
            unmanagedObject.realmSet$isVeg(realmObject.realmGet$isVeg());
            unmanagedObject.realmSet$type(realmObject.realmGet$type());
            unmanagedObject.realmSet$quantity(realmObject.realmGet$quantity());
            unmanagedObject.realmSet$active(realmObject.realmGet$active());
            unmanagedObject.realmSet$isFree(realmObject.realmGet$isFree());
            unmanagedObject.realmSet$free(realmObject.realmGet$free());
            unmanagedObject.realmSet$freeQuantity(realmObject.realmGet$freeQuantity());
            unmanagedObject.realmSet$discountedPrice(realmObject.realmGet$discountedPrice());
            unmanagedObject.realmSet$containerPrice(realmObject.realmGet$containerPrice());
            // Nested objects are requested one level deeper and share the same cache.
            unmanagedObject.realmSet$optionResponse(MenuOptionResponseRealmProxy.createDetachedCopy(realmObject.realmGet$optionResponse(), currentDepth + 1, maxDepth, cache));
            unmanagedObject.realmSet$containerCharge(realmObject.realmGet$containerCharge());
            unmanagedObject.realmSet$sortOrder(realmObject.realmGet$sortOrder());
            unmanagedObject.realmSet$recommeded(realmObject.realmGet$recommeded());
            unmanagedObject.realmSet$recommendationType(realmObject.realmGet$recommendationType());
            unmanagedObject.realmSet$recommendationId(realmObject.realmGet$recommendationId());
            unmanagedObject.realmSet$recommendationScore(realmObject.realmGet$recommendationScore());
            unmanagedObject.realmSet$expressCheckout(realmObject.realmGet$expressCheckout());
            // Nutrition is detached with the same depth step and cache as optionResponse.
            unmanagedObject.realmSet$nutrition(NutritionRealmProxy.createDetachedCopy(realmObject.realmGet$nutrition(), currentDepth + 1, maxDepth, cache));
            unmanagedObject.realmSet$isBookmarked(realmObject.realmGet$isBookmarked());
            unmanagedObject.realmSet$isOrderingAllowed(realmObject.realmGet$isOrderingAllowed());
            unmanagedObject.realmSet$vendorName(realmObject.realmGet$vendorName());
            unmanagedObject.realmSet$menuType(realmObject.realmGet$menuType());
            // The copy has no tie to the Realm; changes to it are not stored unless it is copied
            // back in.
            return unmanagedObject;
        } else {
            return null;
        }
    }

    /**
     * Overwrites every property except id on an existing managed row with newObject's values,
     * including nulls. copyOrUpdate calls it after binding realmObject to the row whose id
     * matches. Links are resolved through the cache or through the linked type's copyOrUpdate with
     * update fixed to true, so nested objects are matched by key as well.
     */
    static BookMarkMenu update(Realm realm, BookMarkMenu realmObject, BookMarkMenu newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // Each write goes through the proxy's normal setter branch, because realmObject has
        // finished construction.
        realmObject.realmSet$name(newObject.realmGet$name());
        realmObject.realmSet$vendorId(newObject.realmGet$vendorId());
        realmObject.realmSet$price(newObject.realmGet$price());
        realmObject.realmSet$image(newObject.realmGet$image());
        realmObject.realmSet$desc(newObject.realmGet$desc());
        realmObject.realmSet$category(newObject.realmGet$category());
        realmObject.realmSet$categorySortOrder(newObject.realmGet$categorySortOrder());
        realmObject.realmSet$isVeg(newObject.realmGet$isVeg());
        realmObject.realmSet$type(newObject.realmGet$type());
        realmObject.realmSet$quantity(newObject.realmGet$quantity());
        realmObject.realmSet$active(newObject.realmGet$active());
        realmObject.realmSet$isFree(newObject.realmGet$isFree());
        realmObject.realmSet$free(newObject.realmGet$free());
        realmObject.realmSet$freeQuantity(newObject.realmGet$freeQuantity());
        realmObject.realmSet$discountedPrice(newObject.realmGet$discountedPrice());
        realmObject.realmSet$containerPrice(newObject.realmGet$containerPrice());
        // A null link in newObject clears the existing link instead of keeping the old one.
        MenuOptionResponse optionResponseObj = newObject.realmGet$optionResponse();
        if (optionResponseObj == null) {
            realmObject.realmSet$optionResponse(null);
        } else {
            MenuOptionResponse cachemenuoptionresponse = (MenuOptionResponse)cache.get(optionResponseObj);
            if (cachemenuoptionresponse != null) {
                realmObject.realmSet$optionResponse(cachemenuoptionresponse);
            } else {
                // update is passed as true here regardless of how this method was reached, because
                // this path only runs in update mode.
                realmObject.realmSet$optionResponse(MenuOptionResponseRealmProxy.copyOrUpdate(realm, optionResponseObj, true, cache));
            }
        }

        realmObject.realmSet$containerCharge(newObject.realmGet$containerCharge());
        realmObject.realmSet$sortOrder(newObject.realmGet$sortOrder());
        realmObject.realmSet$recommeded(newObject.realmGet$recommeded());
        realmObject.realmSet$recommendationType(newObject.realmGet$recommendationType());
        realmObject.realmSet$recommendationId(newObject.realmGet$recommendationId());
        realmObject.realmSet$recommendationScore(newObject.realmGet$recommendationScore());
        realmObject.realmSet$expressCheckout(newObject.realmGet$expressCheckout());
        // Nutrition is resolved like optionResponse: clear on null, reuse a cached managed object,
        // otherwise copy or update by key.
        Nutrition nutritionObj = newObject.realmGet$nutrition();
        if (nutritionObj == null) {
            realmObject.realmSet$nutrition(null);
        } else {
            Nutrition cachenutrition = (Nutrition)cache.get(nutritionObj);
            if (cachenutrition != null) {
                realmObject.realmSet$nutrition(cachenutrition);
            } else {
                realmObject.realmSet$nutrition(NutritionRealmProxy.copyOrUpdate(realm, nutritionObj, true, cache));
            }
        }

        realmObject.realmSet$isBookmarked(newObject.realmGet$isBookmarked());
        realmObject.realmSet$isOrderingAllowed(newObject.realmGet$isOrderingAllowed());
        realmObject.realmSet$vendorName(newObject.realmGet$vendorName());
        realmObject.realmSet$menuType(newObject.realmGet$menuType());
        // Returns the same managed object it was given, now holding the new values.
        return realmObject;
    }

    /**
     * Two proxies are equal when they point at the same row: same Realm path, same table name and
     * same row index. Field values are never compared, so two rows holding identical data are not
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact proxy class, so a plain BookMarkMenu is never equal to a proxy, even
        // when its values match.
        if (o == null || BookMarkMenuRealmProxy.class != o.getClass()) {
            return false;
        }
        BookMarkMenuRealmProxy aBookMarkMenu = (BookMarkMenuRealmProxy)o;

        String path = this.proxyState.getRealm$realm().getPath();
        String otherPath = aBookMarkMenu.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }

        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookMarkMenu.proxyState.getRow$realm().getTable().getName();
        // Table names are compared with the same null-safe rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // With path and table already matching, the row index decides equality.
        return this.proxyState.getRow$realm().getIndex() == aBookMarkMenu.proxyState.getRow$realm().getIndex();
    }

    /**
     * Combines the same three values that equals compares, so equal proxies always hash alike.
     * Each step multiplies by 31 and adds the next part; a null path or table name adds 0.
     */
    @Override
    public int hashCode() {
        String realmName = this.proxyState.getRealm$realm().getPath();
        String tableName = this.proxyState.getRow$realm().getTable().getName();
        long rowIndex = this.proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half; a row
        // index of 7 contributes 7, and 2^32 + 7 also contributes 6, since 1 XOR 7 is 6.
        result = 31 * result + (int)(rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Exposes the proxy's state so that other proxies can read this object's Realm and Row, for
     * example to get its row index for a link.
     */
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the
     * thread-local object context into this proxy. It acts only while proxyState is null, so a
     * second call never rebinds an initialised proxy. The context must be set at that moment; the
     * callers in this class set it immediately before construction and clear it in finally.
     */
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
            this.columnInfo = (BookMarkMenuColumnInfo)context.getColumnInfo();
            this.proxyState = new ProxyState(this);
            this.proxyState.setRealm$realm(context.getRealm());
            this.proxyState.setRow$realm(context.getRow());
            this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
            this.proxyState.setExcludeFields$realm(context.getExcludeFields());
        }

    }

    static {
        // Names are added in the same order as the schema builder and the column info constructor;
        // the initial capacity of 30 matches that count.
        List<String> fieldNames = new ArrayList(30);
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("vendorId");
        fieldNames.add("price");
        fieldNames.add("image");
        fieldNames.add("desc");
        fieldNames.add("category");
        fieldNames.add("categorySortOrder");
        fieldNames.add("isVeg");
        fieldNames.add("type");
        fieldNames.add("quantity");
        fieldNames.add("active");
        fieldNames.add("isFree");
        fieldNames.add("free");
        fieldNames.add("freeQuantity");
        fieldNames.add("discountedPrice");
        fieldNames.add("containerPrice");
        fieldNames.add("optionResponse");
        fieldNames.add("containerCharge");
        fieldNames.add("sortOrder");
        fieldNames.add("recommeded");
        fieldNames.add("recommendationType");
        fieldNames.add("recommendationId");
        fieldNames.add("recommendationScore");
        fieldNames.add("expressCheckout");
        fieldNames.add("nutrition");
        fieldNames.add("isBookmarked");
        fieldNames.add("isOrderingAllowed");
        fieldNames.add("vendorName");
        fieldNames.add("menuType");
        // Frozen before it is stored, so getFieldNames hands out a list that callers cannot
        // change.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
        // Built after FIELD_NAMES; getExpectedObjectSchemaInfo returns this single instance.
        expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    }
}
