/*
 * Maps the Vendor model onto a Realm table: each proxy instance is bound to one row, and it reads
 * or writes that row's 31 columns through ProxyState, using column indexes held in the nested
 * VendorColumnInfo. Static helpers carry data the other way. They create or update rows from a
 * JSONObject or a streaming JsonReader, copy unmanaged Vendor graphs into a realm (copyOrUpdate,
 * then copy or update), bulk-write rows through native table calls (insert, insertOrUpdate), and
 * build detached unmanaged copies. Links in menu and newMenu are handed to
 * ProductResponseRealmProxy. The copy, insert and detach helpers pass their cache map along, so an
 * object met twice maps to one result. FIELD_NAMES, the schema builder, VendorColumnInfo and every
 * per-field block must describe the same 31 properties.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.welnotro.customer.model.ProductResponse;
import com.welnotro.customer.model.Vendor;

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
 * A proxy is only usable once it is bound: proxyState and columnInfo stay null until
 * realm$injectObjectContext fills them from the thread-local object context. Every accessor works
 * on the bound row rather than on Java fields. So two proxies for one row see each other's writes,
 * and equals and hashCode are defined by the row, not by field values.
 */
public class VendorRealmProxy extends Vendor
    implements RealmObjectProxy, VendorRealmProxyInterface {

  /**
   * Holds the column index of each Vendor property as resolved from the realm's schema, one long
   * per property. Accessors read indexes from here instead of looking names up on each call. A
   * property added to the schema builder therefore also needs a field here, an assignment in the
   * schema constructor, and a line in the copying a(ColumnInfo, ColumnInfo).
   */
  static final class VendorColumnInfo extends ColumnInfo {
    /**
     * Index of the link column to ProductResponse. The getter tests it with isNullLink before
     * following the link, and the setters store the target's row index in it.
     */
    long menuIndex;
    long newMenuIndex;
    long sortOrderIndex;
    /**
     * Column of the primary key. createOrUpdateUsingJsonObject, copyOrUpdate, insert and
     * insertOrUpdate all search this column for an existing row before deciding whether to create
     * one.
     */
    long idIndex;
    long vendorNameIndex;
    long descIndex;
    long avgOrderTimeIndex;
    long isBuffetAvailableIndex;
    long serviceTaxIndex;
    long taxIndex;
    long cgstIndex;
    long sgstIndex;
    long deliveryChargeIndex;
    long conatainerChargeIndex;
    long typeIndex;
    long isRestaurantIndex;
    long minimumOrderAmountIndex;
    long activeIndex;
    long logoImageSrcIndex;
    long imageSrcIndex;
    long displayTimeIndex;
    long startTimeIndex;
    long endTimeIndex;
    long queuedOrdersIndex;
    long isPlaceOrderEnabledIndex;
    long vendorPhoneIndex;
    long ratingIndex;
    long customerGstIndex;
    long deskOrderingEnabledIndex;
    long badgeTypeIndex;
    long sdkTypeIndex;

    /**
     * Resolves each index by property name from the "Vendor" object schema. The 31 passed to the
     * superclass equals the number of assignments that follow, the size given to FIELD_NAMES and
     * the count given to the schema builder; all four must change together.
     */
    VendorColumnInfo(OsSchemaInfo schemaInfo) {
      super(31);
      // The class name is the same literal used by getSimpleClassName and
      // createExpectedObjectSchemaInfo.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Vendor");
      this.menuIndex = a("menu", objectSchemaInfo);
      this.newMenuIndex = a("newMenu", objectSchemaInfo);
      this.sortOrderIndex = a("sortOrder", objectSchemaInfo);
      this.idIndex = a("id", objectSchemaInfo);
      this.vendorNameIndex = a("vendorName", objectSchemaInfo);
      this.descIndex = a("desc", objectSchemaInfo);
      this.avgOrderTimeIndex = a("avgOrderTime", objectSchemaInfo);
      this.isBuffetAvailableIndex = a("isBuffetAvailable", objectSchemaInfo);
      this.serviceTaxIndex = a("serviceTax", objectSchemaInfo);
      this.taxIndex = a("tax", objectSchemaInfo);
      this.cgstIndex = a("cgst", objectSchemaInfo);
      this.sgstIndex = a("sgst", objectSchemaInfo);
      this.deliveryChargeIndex = a("deliveryCharge", objectSchemaInfo);
      this.conatainerChargeIndex = a("conatainerCharge", objectSchemaInfo);
      this.typeIndex = a("type", objectSchemaInfo);
      this.isRestaurantIndex = a("isRestaurant", objectSchemaInfo);
      this.minimumOrderAmountIndex = a("minimumOrderAmount", objectSchemaInfo);
      this.activeIndex = a("active", objectSchemaInfo);
      this.logoImageSrcIndex = a("logoImageSrc", objectSchemaInfo);
      this.imageSrcIndex = a("imageSrc", objectSchemaInfo);
      this.displayTimeIndex = a("displayTime", objectSchemaInfo);
      this.startTimeIndex = a("startTime", objectSchemaInfo);
      this.endTimeIndex = a("endTime", objectSchemaInfo);
      this.queuedOrdersIndex = a("queuedOrders", objectSchemaInfo);
      this.isPlaceOrderEnabledIndex = a("isPlaceOrderEnabled", objectSchemaInfo);
      this.vendorPhoneIndex = a("vendorPhone", objectSchemaInfo);
      this.ratingIndex = a("rating", objectSchemaInfo);
      this.customerGstIndex = a("customerGst", objectSchemaInfo);
      this.deskOrderingEnabledIndex = a("deskOrderingEnabled", objectSchemaInfo);
      this.badgeTypeIndex = a("badgeType", objectSchemaInfo);
      this.sdkTypeIndex = a("sdkType", objectSchemaInfo);
    }

    /**
     * Copy constructor reached through a(boolean). The superclass receives the source and the
     * mutability flag, and a(src, this) then copies all 31 indexes field by field; an index left
     * out of that method would stay 0 in every copy made here.
     */
    VendorColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      a(src, this);
    }

    @Override
    protected final ColumnInfo a(boolean mutable) {
      return new VendorColumnInfo(this, mutable);
    }

    @Override
    protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final VendorColumnInfo src = (VendorColumnInfo) rawSrc;
      final VendorColumnInfo dst = (VendorColumnInfo) rawDst;
      dst.menuIndex = src.menuIndex;
      dst.newMenuIndex = src.newMenuIndex;
      dst.sortOrderIndex = src.sortOrderIndex;
      dst.idIndex = src.idIndex;
      dst.vendorNameIndex = src.vendorNameIndex;
      dst.descIndex = src.descIndex;
      dst.avgOrderTimeIndex = src.avgOrderTimeIndex;
      dst.isBuffetAvailableIndex = src.isBuffetAvailableIndex;
      dst.serviceTaxIndex = src.serviceTaxIndex;
      dst.taxIndex = src.taxIndex;
      dst.cgstIndex = src.cgstIndex;
      dst.sgstIndex = src.sgstIndex;
      dst.deliveryChargeIndex = src.deliveryChargeIndex;
      dst.conatainerChargeIndex = src.conatainerChargeIndex;
      dst.typeIndex = src.typeIndex;
      dst.isRestaurantIndex = src.isRestaurantIndex;
      dst.minimumOrderAmountIndex = src.minimumOrderAmountIndex;
      dst.activeIndex = src.activeIndex;
      dst.logoImageSrcIndex = src.logoImageSrcIndex;
      dst.imageSrcIndex = src.imageSrcIndex;
      dst.displayTimeIndex = src.displayTimeIndex;
      dst.startTimeIndex = src.startTimeIndex;
      dst.endTimeIndex = src.endTimeIndex;
      dst.queuedOrdersIndex = src.queuedOrdersIndex;
      dst.isPlaceOrderEnabledIndex = src.isPlaceOrderEnabledIndex;
      dst.vendorPhoneIndex = src.vendorPhoneIndex;
      dst.ratingIndex = src.ratingIndex;
      dst.customerGstIndex = src.customerGstIndex;
      dst.deskOrderingEnabledIndex = src.deskOrderingEnabledIndex;
      dst.badgeTypeIndex = src.badgeTypeIndex;
      dst.sdkTypeIndex = src.sdkTypeIndex;
    }
  }

  /**
   * Built once when the class loads. Static initializers run in textual order, so this runs before
   * FIELD_NAMES is assigned in the static block below. createExpectedObjectSchemaInfo does not
   * read FIELD_NAMES; if it ever did, it would see null.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Assigned only in realm$injectObjectContext, from the context's column info; every accessor
   * dereferences it, so an unbound proxy throws NullPointerException on first use.
   */
  private VendorColumnInfo columnInfo;
  /**
   * Binds this proxy to its realm and row. It also carries the construction-time settings
   * acceptDefaultValue and excludeFields, which every setter consults before its normal write
   * path.
   */
  private ProxyState<Vendor> proxyState;
  private static final List<String> FIELD_NAMES;
  static {
    // Property names in schema order, sized for exactly the 31 entries added below and then
    // wrapped read-only, so callers of getFieldNames cannot add or remove names.
    List<String> fieldNames = new ArrayList<String>(31);
    fieldNames.add("menu");
    fieldNames.add("newMenu");
    fieldNames.add("sortOrder");
    fieldNames.add("id");
    fieldNames.add("vendorName");
    fieldNames.add("desc");
    fieldNames.add("avgOrderTime");
    fieldNames.add("isBuffetAvailable");
    fieldNames.add("serviceTax");
    fieldNames.add("tax");
    fieldNames.add("cgst");
    fieldNames.add("sgst");
    fieldNames.add("deliveryCharge");
    fieldNames.add("conatainerCharge");
    fieldNames.add("type");
    fieldNames.add("isRestaurant");
    fieldNames.add("minimumOrderAmount");
    fieldNames.add("active");
    fieldNames.add("logoImageSrc");
    fieldNames.add("imageSrc");
    fieldNames.add("displayTime");
    fieldNames.add("startTime");
    fieldNames.add("endTime");
    fieldNames.add("queuedOrders");
    fieldNames.add("isPlaceOrderEnabled");
    fieldNames.add("vendorPhone");
    fieldNames.add("rating");
    fieldNames.add("customerGst");
    fieldNames.add("deskOrderingEnabled");
    fieldNames.add("badgeType");
    fieldNames.add("sdkType");
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * proxyState has no field initializer and is only assigned in realm$injectObjectContext, so it
   * must already be set when this body runs, that is, during the superclass constructor; otherwise
   * this line throws NullPointerException. The setters branch on proxyState.isUnderConstruction(),
   * and this call ends the construction phase for this instance.
   */
  VendorRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @SuppressWarnings("cast")
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cast assumes the context holds Vendor column info, which is what the callers in this
    // class put there by passing realm.getSchema().a(Vendor.class) to objectContext.set.
    this.columnInfo = (VendorColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Vendor>(this);
    proxyState.setRealm$realm(context.a());
    proxyState.setRow$realm(context.getRow());
    // acceptDefaultValue and excludeFields only affect the construction branch of the setters.
    // When wrapping an existing row, copyOrUpdate and createOrUpdateUsingJsonObject pass false
    // with an empty list, so defaults assigned during construction are not written over the stored
    // values.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  @Override
  public ProductResponse realmGet$menu() {
    proxyState.getRealm$realm().b();
    if (proxyState.getRow$realm().isNullLink(columnInfo.menuIndex)) {
      return null;
    }
    return (ProductResponse) proxyState.getRealm$realm().a(ProductResponse.class, proxyState.getRow$realm().getLink(columnInfo.menuIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$menu(ProductResponse value) {
    // This branch covers values assigned while the proxy is still being built, such as defaults.
    // It returns in every case, so the normal write path below never runs for these values.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject adds "menu" to this list when its JSON carries the key, so
      // the value set afterwards from JSON is the only one written to the link.
      if (proxyState.getExcludeFields$realm().contains("menu")) {
        return;
      }
      // Only a plain object is copied with copyToRealm; a value RealmObject.isManaged already
      // accepts is linked as it is.
      if (value != null && !(RealmObject.isManaged(value))) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.menuIndex);
      } else {
        proxyState.checkValidObject(value);
        // Writes through the table with both row indexes and a trailing true, where the normal
        // path below calls setLink on the row instead.
        row.getTable().setLink(columnInfo.menuIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    // The normal path: after construction the realm's b() call precedes the write, as it does in
    // every post-construction setter in this class.
    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.menuIndex);
      return;
    }
    proxyState.checkValidObject(value);
    // The cast requires value to be a RealmObjectProxy; unlike the construction branch, this path
    // does not copy an unmanaged value into the realm first.
    proxyState.getRow$realm().setLink(columnInfo.menuIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  @SuppressWarnings("cast")
  @Override
  public ProductResponse realmGet$newMenu() {
    proxyState.getRealm$realm().b();
    if (proxyState.getRow$realm().isNullLink(columnInfo.newMenuIndex)) {
      return null;
    }
    return (ProductResponse) proxyState.getRealm$realm().a(ProductResponse.class, proxyState.getRow$realm().getLink(columnInfo.newMenuIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$newMenu(ProductResponse value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("newMenu")) {
        return;
      }
      // As with menu, a plain value is copied into the realm first, because only a row index can
      // be stored in the link column.
      if (value != null && !(RealmObject.isManaged(value))) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.newMenuIndex);
      } else {
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.newMenuIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.newMenuIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.newMenuIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$sortOrder() {
    proxyState.getRealm$realm().b();
    return (int) proxyState.getRow$realm().getLong(columnInfo.sortOrderIndex);
  }

  @Override
  public void realmSet$sortOrder(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // The table-level write takes the row index explicitly and a trailing true, unlike
      // row.setLong on the normal path below.
      row.getTable().setLong(columnInfo.sortOrderIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.sortOrderIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$id() {
    proxyState.getRealm$realm().b();
    return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is the primary key
    proxyState.getRealm$realm().b();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$vendorName() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vendorNameIndex);
  }

  @Override
  public void realmSet$vendorName(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.vendorNameIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.vendorNameIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.vendorNameIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.vendorNameIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$desc() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descIndex);
  }

  @Override
  public void realmSet$desc(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.descIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.descIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.descIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.descIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$avgOrderTime() {
    proxyState.getRealm$realm().b();
    return (long) proxyState.getRow$realm().getLong(columnInfo.avgOrderTimeIndex);
  }

  @Override
  public void realmSet$avgOrderTime(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.avgOrderTimeIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.avgOrderTimeIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$isBuffetAvailable() {
    proxyState.getRealm$realm().b();
    return (int) proxyState.getRow$realm().getLong(columnInfo.isBuffetAvailableIndex);
  }

  @Override
  public void realmSet$isBuffetAvailable(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.isBuffetAvailableIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.isBuffetAvailableIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$serviceTax() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.serviceTaxIndex);
  }

  @Override
  public void realmSet$serviceTax(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.serviceTaxIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.serviceTaxIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$tax() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.taxIndex);
  }

  @Override
  public void realmSet$tax(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.taxIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.taxIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$cgst() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.cgstIndex);
  }

  @Override
  public void realmSet$cgst(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.cgstIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.cgstIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$sgst() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.sgstIndex);
  }

  @Override
  public void realmSet$sgst(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.sgstIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.sgstIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$deliveryCharge() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.deliveryChargeIndex);
  }

  @Override
  public void realmSet$deliveryCharge(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.deliveryChargeIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.deliveryChargeIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$conatainerCharge() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.conatainerChargeIndex);
  }

  @Override
  public void realmSet$conatainerCharge(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.conatainerChargeIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.conatainerChargeIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$type() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
  }

  @Override
  public void realmSet$type(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.typeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.typeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$isRestaurant() {
    proxyState.getRealm$realm().b();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRestaurantIndex);
  }

  @Override
  public void realmSet$isRestaurant(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isRestaurantIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setBoolean(columnInfo.isRestaurantIndex, (boolean) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$minimumOrderAmount() {
    proxyState.getRealm$realm().b();
    return (int) proxyState.getRow$realm().getLong(columnInfo.minimumOrderAmountIndex);
  }

  @Override
  public void realmSet$minimumOrderAmount(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.minimumOrderAmountIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.minimumOrderAmountIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$active() {
    proxyState.getRealm$realm().b();
    return (int) proxyState.getRow$realm().getLong(columnInfo.activeIndex);
  }

  @Override
  public void realmSet$active(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.activeIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.activeIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$logoImageSrc() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.logoImageSrcIndex);
  }

  @Override
  public void realmSet$logoImageSrc(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.logoImageSrcIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.logoImageSrcIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.logoImageSrcIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.logoImageSrcIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$imageSrc() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.imageSrcIndex);
  }

  @Override
  public void realmSet$imageSrc(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.imageSrcIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.imageSrcIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.imageSrcIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.imageSrcIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$displayTime() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.displayTimeIndex);
  }

  @Override
  public void realmSet$displayTime(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.displayTimeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.displayTimeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.displayTimeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.displayTimeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$startTime() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.startTimeIndex);
  }

  @Override
  public void realmSet$startTime(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.startTimeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.startTimeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.startTimeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.startTimeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$endTime() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.endTimeIndex);
  }

  @Override
  public void realmSet$endTime(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.endTimeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.endTimeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.endTimeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.endTimeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$queuedOrders() {
    proxyState.getRealm$realm().b();
    return (int) proxyState.getRow$realm().getLong(columnInfo.queuedOrdersIndex);
  }

  @Override
  public void realmSet$queuedOrders(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.queuedOrdersIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.queuedOrdersIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public boolean realmGet$isPlaceOrderEnabled() {
    proxyState.getRealm$realm().b();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPlaceOrderEnabledIndex);
  }

  @Override
  public void realmSet$isPlaceOrderEnabled(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.isPlaceOrderEnabledIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setBoolean(columnInfo.isPlaceOrderEnabledIndex, (boolean) value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$vendorPhone() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vendorPhoneIndex);
  }

  @Override
  public void realmSet$vendorPhone(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.vendorPhoneIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.vendorPhoneIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.vendorPhoneIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.vendorPhoneIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public float realmGet$rating() {
    proxyState.getRealm$realm().b();
    return (float) proxyState.getRow$realm().getFloat(columnInfo.ratingIndex);
  }

  @Override
  public void realmSet$rating(float value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setFloat(columnInfo.ratingIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setFloat(columnInfo.ratingIndex, (float) value);
  }

  @SuppressWarnings("cast")
  @Override
  public double realmGet$customerGst() {
    proxyState.getRealm$realm().b();
    return (double) proxyState.getRow$realm().getDouble(columnInfo.customerGstIndex);
  }

  @Override
  public void realmSet$customerGst(double value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setDouble(columnInfo.customerGstIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setDouble(columnInfo.customerGstIndex, (double) value);
  }

  @SuppressWarnings("cast")
  @Override
  public int realmGet$deskOrderingEnabled() {
    proxyState.getRealm$realm().b();
    return (int) proxyState.getRow$realm().getLong(columnInfo.deskOrderingEnabledIndex);
  }

  @Override
  public void realmSet$deskOrderingEnabled(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.deskOrderingEnabledIndex, row.getIndex(), value, true);
      return;
    }

    proxyState.getRealm$realm().b();
    proxyState.getRow$realm().setLong(columnInfo.deskOrderingEnabledIndex, (long) value);
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$badgeType() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.badgeTypeIndex);
  }

  @Override
  public void realmSet$badgeType(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.badgeTypeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.badgeTypeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.badgeTypeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.badgeTypeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$sdkType() {
    proxyState.getRealm$realm().b();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sdkTypeIndex);
  }

  @Override
  public void realmSet$sdkType(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.sdkTypeIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.sdkTypeIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().b();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.sdkTypeIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.sdkTypeIndex, value);
    }
  }

  /**
   * Builds column info from the live schema. The index values come from the realm's own schema, so
   * they need not match the order used by the builder below.
   */
  public static VendorColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new VendorColumnInfo(schemaInfo);
  }

  /**
   * Same literal as the schema builder and VendorColumnInfo use; all three must change together.
   */
  public static String getSimpleClassName() {
    return "Vendor";
  }

  /**
   * Declares the 31 persisted properties in the same order as FIELD_NAMES: the two links to
   * ProductResponse first, then the scalar columns. Of the three boolean flags, the first two are
   * true only for id. The third is true for every INTEGER, DOUBLE, FLOAT and BOOLEAN column and
   * false for every STRING, which matches the JSON readers: they reject null for the former and
   * store null for the latter.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // 31 counts every add call below: 2 links, 8 INTEGER, 7 DOUBLE, 11 STRING, 2 BOOLEAN and 1
    // FLOAT.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Vendor", 31, 0);
    builder.addPersistedLinkProperty("menu", RealmFieldType.OBJECT, "ProductResponse");
    builder.addPersistedLinkProperty("newMenu", RealmFieldType.OBJECT, "ProductResponse");
    builder.addPersistedProperty("sortOrder", RealmFieldType.INTEGER, false, false, true);
    // id is the only property with the first two flags set; every lookup by primary key in this
    // class searches this column.
    builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    builder.addPersistedProperty("vendorName", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("desc", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("avgOrderTime", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("isBuffetAvailable", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("serviceTax", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("tax", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("cgst", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("sgst", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("deliveryCharge", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("conatainerCharge", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("isRestaurant", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("minimumOrderAmount", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("active", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("logoImageSrc", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("imageSrc", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("displayTime", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("startTime", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("endTime", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("queuedOrders", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("isPlaceOrderEnabled", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("vendorPhone", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("rating", RealmFieldType.FLOAT, false, false, true);
    builder.addPersistedProperty("customerGst", RealmFieldType.DOUBLE, false, false, true);
    builder.addPersistedProperty("deskOrderingEnabled", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("badgeType", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("sdkType", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the one instance built at class load; callers share it.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * The list is unmodifiable, so callers can hold it without copying.
   */
  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * With update true, a row whose id matches the JSON is wrapped and overwritten. Otherwise a new
   * object is created with the JSON id, and JSON without an "id" key is rejected. Only keys
   * present are written: absent keys keep current or default values, JSON null clears string and
   * link fields, and JSON null for a primitive field throws IllegalArgumentException. Nested menu
   * and newMenu objects go through ProductResponseRealmProxy with the same update flag.
   */
  public static Vendor createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // Names of the link fields this JSON supplies; it can hold at most two entries, "menu" and
    // "newMenu".
    final List<String> excludeFields = new ArrayList<String>(2);
    Vendor obj = null;
    if (update) {
      Table table = realm.a(Vendor.class);
      VendorColumnInfo columnInfo = (VendorColumnInfo) realm.getSchema().a(Vendor.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = -1L;
      // JSONObject.isNull is true both for a missing key and for JSON null. Either way rowIndex
      // stays -1 and the method falls through to creating a new object.
      if (!json.isNull("id")) {
        // -1 from findFirstLong means no row holds this id, which the check below relies on.
        rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
      }
      if (rowIndex != -1L) {
        // The proxy picks up realm, row and column info from this thread-local context while it is
        // constructed. Clearing it in finally keeps a failed construction from leaving stale state
        // for the next proxy built on this thread.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(Vendor.class), false, Collections.<String> emptyList());
          obj = new io.realm.VendorRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched the id.
    if (obj == null) {
      if (json.has("menu")) {
        excludeFields.add("menu");
      }
      if (json.has("newMenu")) {
        excludeFields.add("newMenu");
      }
      if (json.has("id")) {
        if (json.isNull("id")) {
          // A JSON null id is passed on as null rather than rejected at this point.
          obj = (io.realm.VendorRealmProxy) realm.a(Vendor.class, null, true, excludeFields);
        } else {
          obj = (io.realm.VendorRealmProxy) realm.a(Vendor.class, json.getLong("id"), true, excludeFields);
        }
      } else {
        // Thrown before anything has been written for this object.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // Link fields come first, so nested ProductResponse objects are created or updated before any
    // scalar field of this Vendor is set.
    if (json.has("menu")) {
      if (json.isNull("menu")) {
        ((VendorRealmProxyInterface) obj).realmSet$menu(null);
      } else {
        // The nested object is created or updated with the same update flag as this call, and the
        // result is linked through the proxy setter.
        ProductResponse menuObj = ProductResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("menu"), update);
        ((VendorRealmProxyInterface) obj).realmSet$menu(menuObj);
      }
    }
    if (json.has("newMenu")) {
      if (json.isNull("newMenu")) {
        ((VendorRealmProxyInterface) obj).realmSet$newMenu(null);
      } else {
        ProductResponse newMenuObj = ProductResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("newMenu"), update);
        ((VendorRealmProxyInterface) obj).realmSet$newMenu(newMenuObj);
      }
    }
    // Each primitive field follows this pattern: an absent key writes nothing, JSON null throws
    // IllegalArgumentException, and any other value is written through the matching typed getter.
    if (json.has("sortOrder")) {
      if (json.isNull("sortOrder")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$sortOrder((int) json.getInt("sortOrder"));
      }
    }
    // String fields take the other pattern: JSON null is stored as null instead of throwing.
    if (json.has("vendorName")) {
      if (json.isNull("vendorName")) {
        ((VendorRealmProxyInterface) obj).realmSet$vendorName(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$vendorName((String) json.getString("vendorName"));
      }
    }
    if (json.has("desc")) {
      if (json.isNull("desc")) {
        ((VendorRealmProxyInterface) obj).realmSet$desc(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$desc((String) json.getString("desc"));
      }
    }
    // getLong keeps the full 64-bit value, since avgOrderTime is a long.
    if (json.has("avgOrderTime")) {
      if (json.isNull("avgOrderTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'avgOrderTime' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$avgOrderTime((long) json.getLong("avgOrderTime"));
      }
    }
    // getInt supplies the int the setter takes; the column itself is 64-bit.
    if (json.has("isBuffetAvailable")) {
      if (json.isNull("isBuffetAvailable")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isBuffetAvailable' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$isBuffetAvailable((int) json.getInt("isBuffetAvailable"));
      }
    }
    if (json.has("serviceTax")) {
      if (json.isNull("serviceTax")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'serviceTax' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$serviceTax((double) json.getDouble("serviceTax"));
      }
    }
    if (json.has("tax")) {
      if (json.isNull("tax")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'tax' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$tax((double) json.getDouble("tax"));
      }
    }
    if (json.has("cgst")) {
      if (json.isNull("cgst")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'cgst' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$cgst((double) json.getDouble("cgst"));
      }
    }
    if (json.has("sgst")) {
      if (json.isNull("sgst")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'sgst' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$sgst((double) json.getDouble("sgst"));
      }
    }
    if (json.has("deliveryCharge")) {
      if (json.isNull("deliveryCharge")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'deliveryCharge' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$deliveryCharge((double) json.getDouble("deliveryCharge"));
      }
    }
    if (json.has("conatainerCharge")) {
      if (json.isNull("conatainerCharge")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'conatainerCharge' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$conatainerCharge((double) json.getDouble("conatainerCharge"));
      }
    }
    if (json.has("type")) {
      if (json.isNull("type")) {
        ((VendorRealmProxyInterface) obj).realmSet$type(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$type((String) json.getString("type"));
      }
    }
    if (json.has("isRestaurant")) {
      if (json.isNull("isRestaurant")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isRestaurant' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$isRestaurant((boolean) json.getBoolean("isRestaurant"));
      }
    }
    if (json.has("minimumOrderAmount")) {
      if (json.isNull("minimumOrderAmount")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'minimumOrderAmount' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$minimumOrderAmount((int) json.getInt("minimumOrderAmount"));
      }
    }
    if (json.has("active")) {
      if (json.isNull("active")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$active((int) json.getInt("active"));
      }
    }
    if (json.has("logoImageSrc")) {
      if (json.isNull("logoImageSrc")) {
        ((VendorRealmProxyInterface) obj).realmSet$logoImageSrc(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$logoImageSrc((String) json.getString("logoImageSrc"));
      }
    }
    if (json.has("imageSrc")) {
      if (json.isNull("imageSrc")) {
        ((VendorRealmProxyInterface) obj).realmSet$imageSrc(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$imageSrc((String) json.getString("imageSrc"));
      }
    }
    if (json.has("displayTime")) {
      if (json.isNull("displayTime")) {
        ((VendorRealmProxyInterface) obj).realmSet$displayTime(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$displayTime((String) json.getString("displayTime"));
      }
    }
    if (json.has("startTime")) {
      if (json.isNull("startTime")) {
        ((VendorRealmProxyInterface) obj).realmSet$startTime(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$startTime((String) json.getString("startTime"));
      }
    }
    if (json.has("endTime")) {
      if (json.isNull("endTime")) {
        ((VendorRealmProxyInterface) obj).realmSet$endTime(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$endTime((String) json.getString("endTime"));
      }
    }
    if (json.has("queuedOrders")) {
      if (json.isNull("queuedOrders")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'queuedOrders' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$queuedOrders((int) json.getInt("queuedOrders"));
      }
    }
    if (json.has("isPlaceOrderEnabled")) {
      if (json.isNull("isPlaceOrderEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isPlaceOrderEnabled' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$isPlaceOrderEnabled((boolean) json.getBoolean("isPlaceOrderEnabled"));
      }
    }
    if (json.has("vendorPhone")) {
      if (json.isNull("vendorPhone")) {
        ((VendorRealmProxyInterface) obj).realmSet$vendorPhone(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$vendorPhone((String) json.getString("vendorPhone"));
      }
    }
    // The only field read with getDouble and then cast to float, matching the FLOAT column.
    if (json.has("rating")) {
      if (json.isNull("rating")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$rating((float) json.getDouble("rating"));
      }
    }
    if (json.has("customerGst")) {
      if (json.isNull("customerGst")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'customerGst' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$customerGst((double) json.getDouble("customerGst"));
      }
    }
    if (json.has("deskOrderingEnabled")) {
      if (json.isNull("deskOrderingEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'deskOrderingEnabled' to null.");
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$deskOrderingEnabled((int) json.getInt("deskOrderingEnabled"));
      }
    }
    if (json.has("badgeType")) {
      if (json.isNull("badgeType")) {
        ((VendorRealmProxyInterface) obj).realmSet$badgeType(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$badgeType((String) json.getString("badgeType"));
      }
    }
    if (json.has("sdkType")) {
      if (json.isNull("sdkType")) {
        ((VendorRealmProxyInterface) obj).realmSet$sdkType(null);
      } else {
        ((VendorRealmProxyInterface) obj).realmSet$sdkType((String) json.getString("sdkType"));
      }
    }
    // Returns the managed object, created or found; with update true and a matching id, this is a
    // proxy over the existing row.
    return obj;
  }

  @SuppressWarnings("cast")
  @TargetApi(11)
  public static Vendor createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
    // A plain Vendor, not a proxy, so the proxy's throwing realmSet$id is not involved and id can
    // be set while reading.
    Vendor obj = new Vendor();
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("menu")) {
        // peek detects null without consuming it; skipValue then consumes the null, so the reader
        // is positioned at the next name.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$menu(null);
        } else {
          ProductResponse menuObj = ProductResponseRealmProxy.createUsingJsonStream(realm, reader);
          ((VendorRealmProxyInterface) obj).realmSet$menu(menuObj);
        }
      } else if (name.equals("newMenu")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$newMenu(null);
        } else {
          ProductResponse newMenuObj = ProductResponseRealmProxy.createUsingJsonStream(realm, reader);
          ((VendorRealmProxyInterface) obj).realmSet$newMenu(newMenuObj);
        }
      } else if (name.equals("sortOrder")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null is consumed before throwing; the reader is then left inside the object and
          // this method reads no further.
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$sortOrder((int) reader.nextInt());
        }
      } else if (name.equals("id")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
        }
        // Set only after a non-null id was read, since a null id throws first.
        jsonHasPrimaryKey = true;
      } else if (name.equals("vendorName")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$vendorName(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$vendorName((String) reader.nextString());
        }
      } else if (name.equals("desc")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$desc(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$desc((String) reader.nextString());
        }
      } else if (name.equals("avgOrderTime")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'avgOrderTime' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$avgOrderTime((long) reader.nextLong());
        }
      } else if (name.equals("isBuffetAvailable")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isBuffetAvailable' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$isBuffetAvailable((int) reader.nextInt());
        }
      } else if (name.equals("serviceTax")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'serviceTax' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$serviceTax((double) reader.nextDouble());
        }
      } else if (name.equals("tax")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'tax' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$tax((double) reader.nextDouble());
        }
      } else if (name.equals("cgst")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'cgst' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$cgst((double) reader.nextDouble());
        }
      } else if (name.equals("sgst")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'sgst' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$sgst((double) reader.nextDouble());
        }
      } else if (name.equals("deliveryCharge")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'deliveryCharge' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$deliveryCharge((double) reader.nextDouble());
        }
      } else if (name.equals("conatainerCharge")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'conatainerCharge' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$conatainerCharge((double) reader.nextDouble());
        }
      } else if (name.equals("type")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$type(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
        }
      } else if (name.equals("isRestaurant")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isRestaurant' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$isRestaurant((boolean) reader.nextBoolean());
        }
      } else if (name.equals("minimumOrderAmount")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'minimumOrderAmount' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$minimumOrderAmount((int) reader.nextInt());
        }
      } else if (name.equals("active")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$active((int) reader.nextInt());
        }
      } else if (name.equals("logoImageSrc")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$logoImageSrc(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$logoImageSrc((String) reader.nextString());
        }
      } else if (name.equals("imageSrc")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$imageSrc(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$imageSrc((String) reader.nextString());
        }
      } else if (name.equals("displayTime")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$displayTime(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$displayTime((String) reader.nextString());
        }
      } else if (name.equals("startTime")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$startTime(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$startTime((String) reader.nextString());
        }
      } else if (name.equals("endTime")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$endTime(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$endTime((String) reader.nextString());
        }
      } else if (name.equals("queuedOrders")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'queuedOrders' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$queuedOrders((int) reader.nextInt());
        }
      } else if (name.equals("isPlaceOrderEnabled")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isPlaceOrderEnabled' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$isPlaceOrderEnabled((boolean) reader.nextBoolean());
        }
      } else if (name.equals("vendorPhone")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$vendorPhone(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$vendorPhone((String) reader.nextString());
        }
      } else if (name.equals("rating")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'rating' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$rating((float) reader.nextDouble());
        }
      } else if (name.equals("customerGst")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'customerGst' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$customerGst((double) reader.nextDouble());
        }
      } else if (name.equals("deskOrderingEnabled")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'deskOrderingEnabled' to null.");
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$deskOrderingEnabled((int) reader.nextInt());
        }
      } else if (name.equals("badgeType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$badgeType(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$badgeType((String) reader.nextString());
        }
      } else if (name.equals("sdkType")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          ((VendorRealmProxyInterface) obj).realmSet$sdkType(null);
        } else {
          ((VendorRealmProxyInterface) obj).realmSet$sdkType((String) reader.nextString());
        }
      } else {
        // Unknown keys are skipped together with their whole value, including nested objects or
        // arrays.
        reader.skipValue();
      }
    }
    // The whole object is consumed before the primary key check, so the missing-id exception
    // leaves the reader after this object.
    reader.endObject();
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // Only here does the data reach the realm; any exception above leaves nothing of this Vendor
    // in it.
    return realm.copyToRealm(obj);
  }

  /**
   * Entry point for putting a Vendor graph into this realm. An object already managed by a realm
   * at the same path is returned unchanged. One whose realm differs from this realm in field a is
   * rejected. Otherwise the cache is consulted. With update true and an existing row with the same
   * id, update fills that row from the object; in every other case copy makes a new row.
   */
  public static Vendor copyOrUpdate(Realm realm, Vendor object, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        if (otherRealm.a != realm.a) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means the object already lives in this realm, so it is returned without
        // copying.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed counterparts for the whole operation. A hit
    // means this object was already handled earlier in the graph, for example the same Vendor
    // instance reached twice.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Vendor) cachedRealmObject;
    }
    Vendor realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.a(Vendor.class);
      VendorColumnInfo columnInfo = (VendorColumnInfo) realm.getSchema().a(Vendor.class);
      long pkColumnIndex = columnInfo.idIndex;
      // The id comes from the source object; -1 means no row with that id exists yet.
      long rowIndex = table.findFirstLong(pkColumnIndex, ((VendorRealmProxyInterface) object).realmGet$id());
      if (rowIndex == -1L) {
        // No match: copy is used, still with the caller's update flag, so nested ProductResponse
        // objects are handled with that flag.
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().a(Vendor.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.VendorRealmProxy();
          // Cached before update runs, so a reference back to this object met during the nested
          // copies resolves to this proxy instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }
    // update writes into the existing row; copy creates a new one with the source's id.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  /**
   * Creates a new managed Vendor carrying the source's id, then copies every other field into it
   * through the proxy setters, so all writes go through the same column handling as ordinary sets.
   */
  public static Vendor copy(Realm realm, Vendor newObject, boolean update,
      Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Vendor) cachedRealmObject;
    }

    // The id is given at creation, since realmSet$id on the resulting proxy throws once
    // construction is over.
    Vendor realmObject = realm.a(Vendor.class, ((VendorRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
    // Registered before the links are followed, so a ProductResponse graph that leads back to
    // newObject finds this object in the cache.
    cache.put(newObject, (RealmObjectProxy) realmObject);

    // A link target already in the cache is linked directly; otherwise it is copied or updated
    // with the same update flag, sharing the same cache.
    ProductResponse menuObj = ((VendorRealmProxyInterface) newObject).realmGet$menu();
    if (menuObj == null) {
      ((VendorRealmProxyInterface) realmObject).realmSet$menu(null);
    } else {
      ProductResponse cachemenu = (ProductResponse) cache.get(menuObj);
      if (cachemenu != null) {
        ((VendorRealmProxyInterface) realmObject).realmSet$menu(cachemenu);
      } else {
        ((VendorRealmProxyInterface) realmObject).realmSet$menu(ProductResponseRealmProxy.copyOrUpdate(realm, (ProductResponse) menuObj, update, cache));
      }
    }
    // Same handling as menu for the second link.
    ProductResponse newMenuObj = ((VendorRealmProxyInterface) newObject).realmGet$newMenu();
    if (newMenuObj == null) {
      ((VendorRealmProxyInterface) realmObject).realmSet$newMenu(null);
    } else {
      ProductResponse cachenewMenu = (ProductResponse) cache.get(newMenuObj);
      if (cachenewMenu != null) {
        ((VendorRealmProxyInterface) realmObject).realmSet$newMenu(cachenewMenu);
      } else {
        ((VendorRealmProxyInterface) realmObject).realmSet$newMenu(ProductResponseRealmProxy.copyOrUpdate(realm, (ProductResponse) newMenuObj, update, cache));
      }
    }
    ((VendorRealmProxyInterface) realmObject).realmSet$sortOrder(((VendorRealmProxyInterface) newObject).realmGet$sortOrder());
    // Don't overwrite primary key value.
    ((VendorRealmProxyInterface) realmObject).realmSet$vendorName(((VendorRealmProxyInterface) newObject).realmGet$vendorName());
    ((VendorRealmProxyInterface) realmObject).realmSet$desc(((VendorRealmProxyInterface) newObject).realmGet$desc());
    ((VendorRealmProxyInterface) realmObject).realmSet$avgOrderTime(((VendorRealmProxyInterface) newObject).realmGet$avgOrderTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$isBuffetAvailable(((VendorRealmProxyInterface) newObject).realmGet$isBuffetAvailable());
    ((VendorRealmProxyInterface) realmObject).realmSet$serviceTax(((VendorRealmProxyInterface) newObject).realmGet$serviceTax());
    ((VendorRealmProxyInterface) realmObject).realmSet$tax(((VendorRealmProxyInterface) newObject).realmGet$tax());
    ((VendorRealmProxyInterface) realmObject).realmSet$cgst(((VendorRealmProxyInterface) newObject).realmGet$cgst());
    ((VendorRealmProxyInterface) realmObject).realmSet$sgst(((VendorRealmProxyInterface) newObject).realmGet$sgst());
    ((VendorRealmProxyInterface) realmObject).realmSet$deliveryCharge(((VendorRealmProxyInterface) newObject).realmGet$deliveryCharge());
    ((VendorRealmProxyInterface) realmObject).realmSet$conatainerCharge(((VendorRealmProxyInterface) newObject).realmGet$conatainerCharge());
    ((VendorRealmProxyInterface) realmObject).realmSet$type(((VendorRealmProxyInterface) newObject).realmGet$type());
    ((VendorRealmProxyInterface) realmObject).realmSet$isRestaurant(((VendorRealmProxyInterface) newObject).realmGet$isRestaurant());
    ((VendorRealmProxyInterface) realmObject).realmSet$minimumOrderAmount(((VendorRealmProxyInterface) newObject).realmGet$minimumOrderAmount());
    ((VendorRealmProxyInterface) realmObject).realmSet$active(((VendorRealmProxyInterface) newObject).realmGet$active());
    ((VendorRealmProxyInterface) realmObject).realmSet$logoImageSrc(((VendorRealmProxyInterface) newObject).realmGet$logoImageSrc());
    ((VendorRealmProxyInterface) realmObject).realmSet$imageSrc(((VendorRealmProxyInterface) newObject).realmGet$imageSrc());
    ((VendorRealmProxyInterface) realmObject).realmSet$displayTime(((VendorRealmProxyInterface) newObject).realmGet$displayTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$startTime(((VendorRealmProxyInterface) newObject).realmGet$startTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$endTime(((VendorRealmProxyInterface) newObject).realmGet$endTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$queuedOrders(((VendorRealmProxyInterface) newObject).realmGet$queuedOrders());
    ((VendorRealmProxyInterface) realmObject).realmSet$isPlaceOrderEnabled(((VendorRealmProxyInterface) newObject).realmGet$isPlaceOrderEnabled());
    ((VendorRealmProxyInterface) realmObject).realmSet$vendorPhone(((VendorRealmProxyInterface) newObject).realmGet$vendorPhone());
    ((VendorRealmProxyInterface) realmObject).realmSet$rating(((VendorRealmProxyInterface) newObject).realmGet$rating());
    ((VendorRealmProxyInterface) realmObject).realmSet$customerGst(((VendorRealmProxyInterface) newObject).realmGet$customerGst());
    ((VendorRealmProxyInterface) realmObject).realmSet$deskOrderingEnabled(((VendorRealmProxyInterface) newObject).realmGet$deskOrderingEnabled());
    ((VendorRealmProxyInterface) realmObject).realmSet$badgeType(((VendorRealmProxyInterface) newObject).realmGet$badgeType());
    ((VendorRealmProxyInterface) realmObject).realmSet$sdkType(((VendorRealmProxyInterface) newObject).realmGet$sdkType());
    // The result is already registered in the cache under newObject.
    return realmObject;
  }

  /**
   * Writes one plain Vendor straight into the table with native setters, without building a proxy,
   * and returns the row index. An object already managed at this realm's path returns its own row
   * index and nothing is written. An existing row with the same id raises the
   * duplicate-primary-key exception, so writing only ever targets a freshly created row.
   */
  public static long insert(Realm realm, Vendor object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.a(Vendor.class);
    long tableNativePtr = table.getNativePtr();
    VendorColumnInfo columnInfo = (VendorColumnInfo) realm.getSchema().a(Vendor.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    // Boxed copy of the id; it is passed to throwDuplicatePrimaryKeyException when the id is
    // already taken.
    Object primaryKeyValue = ((VendorRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
    }
    if (rowIndex == -1L) {
      // createRowWithPrimaryKey makes the row with the id already set, so id is not among the
      // column writes below.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached before the links are followed, so a ProductResponse that refers back to this Vendor
    // gets this row index.
    cache.put(object, rowIndex);

    ProductResponse menuObj = ((VendorRealmProxyInterface)object).realmGet$menu();
    // A null link is skipped: the row was just created, so there is no old link to clear.
    if (menuObj != null) {
      Long cachemenu = cache.get(menuObj);
      if (cachemenu == null) {
        // An uncached target is inserted first, so its row index is known when the link is
        // written.
        cachemenu = ProductResponseRealmProxy.insert(realm, menuObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.menuIndex, rowIndex, cachemenu, false);
    }
    ProductResponse newMenuObj = ((VendorRealmProxyInterface)object).realmGet$newMenu();
    if (newMenuObj != null) {
      Long cachenewMenu = cache.get(newMenuObj);
      if (cachenewMenu == null) {
        cachenewMenu = ProductResponseRealmProxy.insert(realm, newMenuObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.newMenuIndex, rowIndex, cachenewMenu, false);
    }
    // Primitive columns are always written, each with a trailing false on the native setter.
    Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sortOrder(), false);
    String realmGet$vendorName = ((VendorRealmProxyInterface)object).realmGet$vendorName();
    // A null string is skipped for the same reason as a null link; insertOrUpdate writes the null
    // instead.
    if (realmGet$vendorName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.vendorNameIndex, rowIndex, realmGet$vendorName, false);
    }
    String realmGet$desc = ((VendorRealmProxyInterface)object).realmGet$desc();
    if (realmGet$desc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descIndex, rowIndex, realmGet$desc, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.avgOrderTimeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$avgOrderTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.isBuffetAvailableIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isBuffetAvailable(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.serviceTaxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$serviceTax(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$tax(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.cgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$cgst(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.sgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sgst(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deliveryCharge(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.conatainerChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$conatainerCharge(), false);
    String realmGet$type = ((VendorRealmProxyInterface)object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRestaurantIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isRestaurant(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.minimumOrderAmountIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$minimumOrderAmount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$active(), false);
    String realmGet$logoImageSrc = ((VendorRealmProxyInterface)object).realmGet$logoImageSrc();
    if (realmGet$logoImageSrc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.logoImageSrcIndex, rowIndex, realmGet$logoImageSrc, false);
    }
    String realmGet$imageSrc = ((VendorRealmProxyInterface)object).realmGet$imageSrc();
    if (realmGet$imageSrc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageSrcIndex, rowIndex, realmGet$imageSrc, false);
    }
    String realmGet$displayTime = ((VendorRealmProxyInterface)object).realmGet$displayTime();
    if (realmGet$displayTime != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, realmGet$displayTime, false);
    }
    String realmGet$startTime = ((VendorRealmProxyInterface)object).realmGet$startTime();
    if (realmGet$startTime != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
    }
    String realmGet$endTime = ((VendorRealmProxyInterface)object).realmGet$endTime();
    if (realmGet$endTime != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.queuedOrdersIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$queuedOrders(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlaceOrderEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isPlaceOrderEnabled(), false);
    String realmGet$vendorPhone = ((VendorRealmProxyInterface)object).realmGet$vendorPhone();
    if (realmGet$vendorPhone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.vendorPhoneIndex, rowIndex, realmGet$vendorPhone, false);
    }
    Table.nativeSetFloat(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$rating(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.customerGstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$customerGst(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.deskOrderingEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deskOrderingEnabled(), false);
    String realmGet$badgeType = ((VendorRealmProxyInterface)object).realmGet$badgeType();
    if (realmGet$badgeType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.badgeTypeIndex, rowIndex, realmGet$badgeType, false);
    }
    String realmGet$sdkType = ((VendorRealmProxyInterface)object).realmGet$sdkType();
    if (realmGet$sdkType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sdkTypeIndex, rowIndex, realmGet$sdkType, false);
    }
    // The row index is also stored in the cache under object.
    return rowIndex;
  }

  /**
   * Batch form of insert: the table, its native pointer and the column info are looked up once for
   * all objects. Objects already in the cache are skipped, so a Vendor listed twice is written
   * once. A managed object from this realm's path is only recorded with its own row index. The
   * remaining steps match the single-object insert, including the duplicate-id exception, except
   * that links are written with table.setLink.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.a(Vendor.class);
    long tableNativePtr = table.getNativePtr();
    VendorColumnInfo columnInfo = (VendorColumnInfo) realm.getSchema().a(Vendor.class);
    long pkColumnIndex = columnInfo.idIndex;
    Vendor object = null;
    while (objects.hasNext()) {
      object = (Vendor) objects.next();
      // The cache also holds ProductResponse entries and earlier Vendors from this batch, so a
      // shared object is written only the first time.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Recording the existing row index lets later links in the batch point at this object
          // without writing it again.
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = -1L;
        Object primaryKeyValue = ((VendorRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
        } else {
          Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before links, as in the single-object insert, so references back to this Vendor
        // resolve to this row.
        cache.put(object, rowIndex);

        ProductResponse menuObj = ((VendorRealmProxyInterface)object).realmGet$menu();
        if (menuObj != null) {
          Long cachemenu = cache.get(menuObj);
          if (cachemenu == null) {
            cachemenu = ProductResponseRealmProxy.insert(realm, menuObj, cache);
          }
          // Links here go through table.setLink rather than Table.nativeSetLink; the arguments are
          // the same.
          table.setLink(columnInfo.menuIndex, rowIndex, cachemenu, false);
        }
        ProductResponse newMenuObj = ((VendorRealmProxyInterface)object).realmGet$newMenu();
        if (newMenuObj != null) {
          Long cachenewMenu = cache.get(newMenuObj);
          if (cachenewMenu == null) {
            cachenewMenu = ProductResponseRealmProxy.insert(realm, newMenuObj, cache);
          }
          table.setLink(columnInfo.newMenuIndex, rowIndex, cachenewMenu, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sortOrder(), false);
        String realmGet$vendorName = ((VendorRealmProxyInterface)object).realmGet$vendorName();
        if (realmGet$vendorName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.vendorNameIndex, rowIndex, realmGet$vendorName, false);
        }
        String realmGet$desc = ((VendorRealmProxyInterface)object).realmGet$desc();
        if (realmGet$desc != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descIndex, rowIndex, realmGet$desc, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.avgOrderTimeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$avgOrderTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isBuffetAvailableIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isBuffetAvailable(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.serviceTaxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$serviceTax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$tax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$cgst(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.sgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sgst(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deliveryCharge(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.conatainerChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$conatainerCharge(), false);
        String realmGet$type = ((VendorRealmProxyInterface)object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRestaurantIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isRestaurant(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minimumOrderAmountIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$minimumOrderAmount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$active(), false);
        String realmGet$logoImageSrc = ((VendorRealmProxyInterface)object).realmGet$logoImageSrc();
        if (realmGet$logoImageSrc != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.logoImageSrcIndex, rowIndex, realmGet$logoImageSrc, false);
        }
        String realmGet$imageSrc = ((VendorRealmProxyInterface)object).realmGet$imageSrc();
        if (realmGet$imageSrc != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.imageSrcIndex, rowIndex, realmGet$imageSrc, false);
        }
        String realmGet$displayTime = ((VendorRealmProxyInterface)object).realmGet$displayTime();
        if (realmGet$displayTime != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, realmGet$displayTime, false);
        }
        String realmGet$startTime = ((VendorRealmProxyInterface)object).realmGet$startTime();
        if (realmGet$startTime != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
        }
        String realmGet$endTime = ((VendorRealmProxyInterface)object).realmGet$endTime();
        if (realmGet$endTime != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.queuedOrdersIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$queuedOrders(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlaceOrderEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isPlaceOrderEnabled(), false);
        String realmGet$vendorPhone = ((VendorRealmProxyInterface)object).realmGet$vendorPhone();
        if (realmGet$vendorPhone != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.vendorPhoneIndex, rowIndex, realmGet$vendorPhone, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$rating(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.customerGstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$customerGst(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deskOrderingEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deskOrderingEnabled(), false);
        String realmGet$badgeType = ((VendorRealmProxyInterface)object).realmGet$badgeType();
        if (realmGet$badgeType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.badgeTypeIndex, rowIndex, realmGet$badgeType, false);
        }
        String realmGet$sdkType = ((VendorRealmProxyInterface)object).realmGet$sdkType();
        if (realmGet$sdkType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sdkTypeIndex, rowIndex, realmGet$sdkType, false);
        }
      }
    }
  }

  /**
   * Like insert, but a row with a matching id is reused instead of rejected, so every column is
   * written. Null strings are stored with nativeSetNull and null links cleared with
   * nativeNullifyLink; otherwise an updated row would keep old values. Nested ProductResponse
   * objects go to ProductResponseRealmProxy.insertOrUpdate.
   */
  public static long insertOrUpdate(Realm realm, Vendor object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.a(Vendor.class);
    long tableNativePtr = table.getNativePtr();
    VendorColumnInfo columnInfo = (VendorColumnInfo) realm.getSchema().a(Vendor.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = ((VendorRealmProxyInterface) object).realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
    }
    // Only a missing id creates a row; no duplicate check follows, because a match is the row to
    // update.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
    }
    // Cached before the links, as in insert.
    cache.put(object, rowIndex);

    ProductResponse menuObj = ((VendorRealmProxyInterface)object).realmGet$menu();
    if (menuObj != null) {
      Long cachemenu = cache.get(menuObj);
      if (cachemenu == null) {
        cachemenu = ProductResponseRealmProxy.insertOrUpdate(realm, menuObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.menuIndex, rowIndex, cachemenu, false);
    } else {
      // Needed for a reused row, whose old link would otherwise remain.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.menuIndex, rowIndex);
    }
    ProductResponse newMenuObj = ((VendorRealmProxyInterface)object).realmGet$newMenu();
    if (newMenuObj != null) {
      Long cachenewMenu = cache.get(newMenuObj);
      if (cachenewMenu == null) {
        cachenewMenu = ProductResponseRealmProxy.insertOrUpdate(realm, newMenuObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.newMenuIndex, rowIndex, cachenewMenu, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.newMenuIndex, rowIndex);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sortOrder(), false);
    String realmGet$vendorName = ((VendorRealmProxyInterface)object).realmGet$vendorName();
    if (realmGet$vendorName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.vendorNameIndex, rowIndex, realmGet$vendorName, false);
    } else {
      // Explicit null for the same reason: a reused row may hold an old vendorName.
      Table.nativeSetNull(tableNativePtr, columnInfo.vendorNameIndex, rowIndex, false);
    }
    String realmGet$desc = ((VendorRealmProxyInterface)object).realmGet$desc();
    if (realmGet$desc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descIndex, rowIndex, realmGet$desc, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.avgOrderTimeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$avgOrderTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.isBuffetAvailableIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isBuffetAvailable(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.serviceTaxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$serviceTax(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$tax(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.cgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$cgst(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.sgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sgst(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deliveryCharge(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.conatainerChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$conatainerCharge(), false);
    String realmGet$type = ((VendorRealmProxyInterface)object).realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRestaurantIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isRestaurant(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.minimumOrderAmountIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$minimumOrderAmount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$active(), false);
    String realmGet$logoImageSrc = ((VendorRealmProxyInterface)object).realmGet$logoImageSrc();
    if (realmGet$logoImageSrc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.logoImageSrcIndex, rowIndex, realmGet$logoImageSrc, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.logoImageSrcIndex, rowIndex, false);
    }
    String realmGet$imageSrc = ((VendorRealmProxyInterface)object).realmGet$imageSrc();
    if (realmGet$imageSrc != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.imageSrcIndex, rowIndex, realmGet$imageSrc, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.imageSrcIndex, rowIndex, false);
    }
    String realmGet$displayTime = ((VendorRealmProxyInterface)object).realmGet$displayTime();
    if (realmGet$displayTime != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, realmGet$displayTime, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, false);
    }
    String realmGet$startTime = ((VendorRealmProxyInterface)object).realmGet$startTime();
    if (realmGet$startTime != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
    }
    String realmGet$endTime = ((VendorRealmProxyInterface)object).realmGet$endTime();
    if (realmGet$endTime != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.endTimeIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.queuedOrdersIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$queuedOrders(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlaceOrderEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isPlaceOrderEnabled(), false);
    String realmGet$vendorPhone = ((VendorRealmProxyInterface)object).realmGet$vendorPhone();
    if (realmGet$vendorPhone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.vendorPhoneIndex, rowIndex, realmGet$vendorPhone, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.vendorPhoneIndex, rowIndex, false);
    }
    Table.nativeSetFloat(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$rating(), false);
    Table.nativeSetDouble(tableNativePtr, columnInfo.customerGstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$customerGst(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.deskOrderingEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deskOrderingEnabled(), false);
    String realmGet$badgeType = ((VendorRealmProxyInterface)object).realmGet$badgeType();
    if (realmGet$badgeType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.badgeTypeIndex, rowIndex, realmGet$badgeType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.badgeTypeIndex, rowIndex, false);
    }
    String realmGet$sdkType = ((VendorRealmProxyInterface)object).realmGet$sdkType();
    if (realmGet$sdkType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.sdkTypeIndex, rowIndex, realmGet$sdkType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sdkTypeIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate, with the same skip rules as the batch insert. Objects already in
   * the cache are passed over, and managed objects from this realm's path are only recorded. Each
   * remaining object creates its row or reuses the one with the same id, and then has every column
   * and both links written.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.a(Vendor.class);
    long tableNativePtr = table.getNativePtr();
    VendorColumnInfo columnInfo = (VendorColumnInfo) realm.getSchema().a(Vendor.class);
    long pkColumnIndex = columnInfo.idIndex;
    Vendor object = null;
    while (objects.hasNext()) {
      object = (Vendor) objects.next();
      // An object already in the cache, from this batch or from a nested call, is not written
      // again.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
          continue;
        }
        long rowIndex = -1L;
        Object primaryKeyValue = ((VendorRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((VendorRealmProxyInterface)object).realmGet$id());
        }
        // Cached before links, so a ProductResponse reached below that points back here finds this
        // row.
        cache.put(object, rowIndex);

        ProductResponse menuObj = ((VendorRealmProxyInterface)object).realmGet$menu();
        if (menuObj != null) {
          Long cachemenu = cache.get(menuObj);
          if (cachemenu == null) {
            cachemenu = ProductResponseRealmProxy.insertOrUpdate(realm, menuObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.menuIndex, rowIndex, cachemenu, false);
        } else {
          // Clears a link left on a reused row when the source has none.
          Table.nativeNullifyLink(tableNativePtr, columnInfo.menuIndex, rowIndex);
        }
        ProductResponse newMenuObj = ((VendorRealmProxyInterface)object).realmGet$newMenu();
        if (newMenuObj != null) {
          Long cachenewMenu = cache.get(newMenuObj);
          if (cachenewMenu == null) {
            cachenewMenu = ProductResponseRealmProxy.insertOrUpdate(realm, newMenuObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.newMenuIndex, rowIndex, cachenewMenu, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.newMenuIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.sortOrderIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sortOrder(), false);
        String realmGet$vendorName = ((VendorRealmProxyInterface)object).realmGet$vendorName();
        if (realmGet$vendorName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.vendorNameIndex, rowIndex, realmGet$vendorName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.vendorNameIndex, rowIndex, false);
        }
        String realmGet$desc = ((VendorRealmProxyInterface)object).realmGet$desc();
        if (realmGet$desc != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.descIndex, rowIndex, realmGet$desc, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.descIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.avgOrderTimeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$avgOrderTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isBuffetAvailableIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isBuffetAvailable(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.serviceTaxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$serviceTax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$tax(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.cgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$cgst(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.sgstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$sgst(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.deliveryChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deliveryCharge(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.conatainerChargeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$conatainerCharge(), false);
        String realmGet$type = ((VendorRealmProxyInterface)object).realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRestaurantIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isRestaurant(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.minimumOrderAmountIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$minimumOrderAmount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activeIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$active(), false);
        String realmGet$logoImageSrc = ((VendorRealmProxyInterface)object).realmGet$logoImageSrc();
        if (realmGet$logoImageSrc != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.logoImageSrcIndex, rowIndex, realmGet$logoImageSrc, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.logoImageSrcIndex, rowIndex, false);
        }
        String realmGet$imageSrc = ((VendorRealmProxyInterface)object).realmGet$imageSrc();
        if (realmGet$imageSrc != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.imageSrcIndex, rowIndex, realmGet$imageSrc, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.imageSrcIndex, rowIndex, false);
        }
        String realmGet$displayTime = ((VendorRealmProxyInterface)object).realmGet$displayTime();
        if (realmGet$displayTime != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, realmGet$displayTime, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.displayTimeIndex, rowIndex, false);
        }
        String realmGet$startTime = ((VendorRealmProxyInterface)object).realmGet$startTime();
        if (realmGet$startTime != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
        }
        String realmGet$endTime = ((VendorRealmProxyInterface)object).realmGet$endTime();
        if (realmGet$endTime != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.endTimeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.queuedOrdersIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$queuedOrders(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlaceOrderEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$isPlaceOrderEnabled(), false);
        String realmGet$vendorPhone = ((VendorRealmProxyInterface)object).realmGet$vendorPhone();
        if (realmGet$vendorPhone != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.vendorPhoneIndex, rowIndex, realmGet$vendorPhone, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.vendorPhoneIndex, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.ratingIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$rating(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.customerGstIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$customerGst(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deskOrderingEnabledIndex, rowIndex, ((VendorRealmProxyInterface)object).realmGet$deskOrderingEnabled(), false);
        String realmGet$badgeType = ((VendorRealmProxyInterface)object).realmGet$badgeType();
        if (realmGet$badgeType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.badgeTypeIndex, rowIndex, realmGet$badgeType, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.badgeTypeIndex, rowIndex, false);
        }
        String realmGet$sdkType = ((VendorRealmProxyInterface)object).realmGet$sdkType();
        if (realmGet$sdkType != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.sdkTypeIndex, rowIndex, realmGet$sdkType, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.sdkTypeIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds a plain Vendor holding realmObject's values, following links up to maxDepth. With
   * currentDepth 0 and maxDepth 1, the Vendor is copied at depth 0 and its links are requested at
   * depth 1, with maxDepth and the cache passed along. The cache maps each managed object to its
   * copy and to the shallowest depth at which it was met.
   */
  public static Vendor createDetachedCopy(Vendor realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, CacheData<RealmModel>> cache) {
    // Depth over the limit or a null source both give null, which the caller stores as the link
    // value.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Vendor unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Vendor();
      // The new copy is cached before its links are followed, so a link back to this Vendor
      // returns this same unmanaged instance.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (Vendor)cachedObject.object;
      }
      // Met before only at a deeper level, for example depth 2, and now at depth 1. The same
      // instance is refilled so its links get one more level, and minDepth becomes 1.
      unmanagedObject = (Vendor)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    // Deep copy of menu
    ProductResponse member = ((VendorRealmProxyInterface)realmObject).realmGet$menu();
    // Both links are requested at nextDepth from ProductResponseRealmProxy.createDetachedCopy with
    // the same maxDepth and cache.
    int nextDepth = currentDepth + 1;
    unmanagedObject.realmSet$menu(ProductResponseRealmProxy.createDetachedCopy(member, nextDepth, maxDepth, cache));
    // Deep copy of newMenu
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$newMenu(ProductResponseRealmProxy.createDetachedCopy(((VendorRealmProxyInterface)realmObject).realmGet$newMenu(), nextDepth, maxDepth, cache));
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$sortOrder(((VendorRealmProxyInterface)realmObject).realmGet$sortOrder());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$id(((VendorRealmProxyInterface)realmObject).realmGet$id());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$vendorName(((VendorRealmProxyInterface)realmObject).realmGet$vendorName());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$desc(((VendorRealmProxyInterface)realmObject).realmGet$desc());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$avgOrderTime(((VendorRealmProxyInterface)realmObject).realmGet$avgOrderTime());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$isBuffetAvailable(((VendorRealmProxyInterface)realmObject).realmGet$isBuffetAvailable());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$serviceTax(((VendorRealmProxyInterface)realmObject).realmGet$serviceTax());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$tax(((VendorRealmProxyInterface)realmObject).realmGet$tax());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$cgst(((VendorRealmProxyInterface)realmObject).realmGet$cgst());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$sgst(((VendorRealmProxyInterface)realmObject).realmGet$sgst());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$deliveryCharge(((VendorRealmProxyInterface)realmObject).realmGet$deliveryCharge());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$conatainerCharge(((VendorRealmProxyInterface)realmObject).realmGet$conatainerCharge());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$type(((VendorRealmProxyInterface)realmObject).realmGet$type());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$isRestaurant(((VendorRealmProxyInterface)realmObject).realmGet$isRestaurant());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$minimumOrderAmount(((VendorRealmProxyInterface)realmObject).realmGet$minimumOrderAmount());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$active(((VendorRealmProxyInterface)realmObject).realmGet$active());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$logoImageSrc(((VendorRealmProxyInterface)realmObject).realmGet$logoImageSrc());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$imageSrc(((VendorRealmProxyInterface)realmObject).realmGet$imageSrc());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$displayTime(((VendorRealmProxyInterface)realmObject).realmGet$displayTime());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$startTime(((VendorRealmProxyInterface)realmObject).realmGet$startTime());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$endTime(((VendorRealmProxyInterface)realmObject).realmGet$endTime());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$queuedOrders(((VendorRealmProxyInterface)realmObject).realmGet$queuedOrders());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$isPlaceOrderEnabled(((VendorRealmProxyInterface)realmObject).realmGet$isPlaceOrderEnabled());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$vendorPhone(((VendorRealmProxyInterface)realmObject).realmGet$vendorPhone());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$rating(((VendorRealmProxyInterface)realmObject).realmGet$rating());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$customerGst(((VendorRealmProxyInterface)realmObject).realmGet$customerGst());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$deskOrderingEnabled(((VendorRealmProxyInterface)realmObject).realmGet$deskOrderingEnabled());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$badgeType(((VendorRealmProxyInterface)realmObject).realmGet$badgeType());
    ((VendorRealmProxyInterface)unmanagedObject).realmSet$sdkType(((VendorRealmProxyInterface)realmObject).realmGet$sdkType());
    // The copy also stays in the cache, so later references to realmObject in the same detach
    // return it.
    return unmanagedObject;
  }

  /**
   * Overwrites every field of the managed realmObject except id with the values of newObject. A
   * link target found in the cache is linked directly. Any other target goes through
   * ProductResponseRealmProxy.copyOrUpdate with update set to true, whatever flag the original
   * caller used.
   */
  static Vendor update(Realm realm, Vendor realmObject, Vendor newObject, Map<RealmModel, RealmObjectProxy> cache) {
    ProductResponse menuObj = ((VendorRealmProxyInterface) newObject).realmGet$menu();
    if (menuObj == null) {
      ((VendorRealmProxyInterface) realmObject).realmSet$menu(null);
    } else {
      ProductResponse cachemenu = (ProductResponse) cache.get(menuObj);
      if (cachemenu != null) {
        ((VendorRealmProxyInterface) realmObject).realmSet$menu(cachemenu);
      } else {
        ((VendorRealmProxyInterface) realmObject).realmSet$menu(ProductResponseRealmProxy.copyOrUpdate(realm, (ProductResponse) menuObj, true, cache));
      }
    }
    // Same handling as menu: null clears, a cached target is reused, anything else is copied or
    // updated.
    ProductResponse newMenuObj = ((VendorRealmProxyInterface) newObject).realmGet$newMenu();
    if (newMenuObj == null) {
      ((VendorRealmProxyInterface) realmObject).realmSet$newMenu(null);
    } else {
      ProductResponse cachenewMenu = (ProductResponse) cache.get(newMenuObj);
      if (cachenewMenu != null) {
        ((VendorRealmProxyInterface) realmObject).realmSet$newMenu(cachenewMenu);
      } else {
        ((VendorRealmProxyInterface) realmObject).realmSet$newMenu(ProductResponseRealmProxy.copyOrUpdate(realm, (ProductResponse) newMenuObj, true, cache));
      }
    }
    ((VendorRealmProxyInterface) realmObject).realmSet$sortOrder(((VendorRealmProxyInterface) newObject).realmGet$sortOrder());
    // Don't overwrite primary key value.
    ((VendorRealmProxyInterface) realmObject).realmSet$vendorName(((VendorRealmProxyInterface) newObject).realmGet$vendorName());
    ((VendorRealmProxyInterface) realmObject).realmSet$desc(((VendorRealmProxyInterface) newObject).realmGet$desc());
    ((VendorRealmProxyInterface) realmObject).realmSet$avgOrderTime(((VendorRealmProxyInterface) newObject).realmGet$avgOrderTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$isBuffetAvailable(((VendorRealmProxyInterface) newObject).realmGet$isBuffetAvailable());
    ((VendorRealmProxyInterface) realmObject).realmSet$serviceTax(((VendorRealmProxyInterface) newObject).realmGet$serviceTax());
    ((VendorRealmProxyInterface) realmObject).realmSet$tax(((VendorRealmProxyInterface) newObject).realmGet$tax());
    ((VendorRealmProxyInterface) realmObject).realmSet$cgst(((VendorRealmProxyInterface) newObject).realmGet$cgst());
    ((VendorRealmProxyInterface) realmObject).realmSet$sgst(((VendorRealmProxyInterface) newObject).realmGet$sgst());
    ((VendorRealmProxyInterface) realmObject).realmSet$deliveryCharge(((VendorRealmProxyInterface) newObject).realmGet$deliveryCharge());
    ((VendorRealmProxyInterface) realmObject).realmSet$conatainerCharge(((VendorRealmProxyInterface) newObject).realmGet$conatainerCharge());
    ((VendorRealmProxyInterface) realmObject).realmSet$type(((VendorRealmProxyInterface) newObject).realmGet$type());
    ((VendorRealmProxyInterface) realmObject).realmSet$isRestaurant(((VendorRealmProxyInterface) newObject).realmGet$isRestaurant());
    ((VendorRealmProxyInterface) realmObject).realmSet$minimumOrderAmount(((VendorRealmProxyInterface) newObject).realmGet$minimumOrderAmount());
    ((VendorRealmProxyInterface) realmObject).realmSet$active(((VendorRealmProxyInterface) newObject).realmGet$active());
    ((VendorRealmProxyInterface) realmObject).realmSet$logoImageSrc(((VendorRealmProxyInterface) newObject).realmGet$logoImageSrc());
    ((VendorRealmProxyInterface) realmObject).realmSet$imageSrc(((VendorRealmProxyInterface) newObject).realmGet$imageSrc());
    ((VendorRealmProxyInterface) realmObject).realmSet$displayTime(((VendorRealmProxyInterface) newObject).realmGet$displayTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$startTime(((VendorRealmProxyInterface) newObject).realmGet$startTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$endTime(((VendorRealmProxyInterface) newObject).realmGet$endTime());
    ((VendorRealmProxyInterface) realmObject).realmSet$queuedOrders(((VendorRealmProxyInterface) newObject).realmGet$queuedOrders());
    ((VendorRealmProxyInterface) realmObject).realmSet$isPlaceOrderEnabled(((VendorRealmProxyInterface) newObject).realmGet$isPlaceOrderEnabled());
    ((VendorRealmProxyInterface) realmObject).realmSet$vendorPhone(((VendorRealmProxyInterface) newObject).realmGet$vendorPhone());
    ((VendorRealmProxyInterface) realmObject).realmSet$rating(((VendorRealmProxyInterface) newObject).realmGet$rating());
    ((VendorRealmProxyInterface) realmObject).realmSet$customerGst(((VendorRealmProxyInterface) newObject).realmGet$customerGst());
    ((VendorRealmProxyInterface) realmObject).realmSet$deskOrderingEnabled(((VendorRealmProxyInterface) newObject).realmGet$deskOrderingEnabled());
    ((VendorRealmProxyInterface) realmObject).realmSet$badgeType(((VendorRealmProxyInterface) newObject).realmGet$badgeType());
    ((VendorRealmProxyInterface) realmObject).realmSet$sdkType(((VendorRealmProxyInterface) newObject).realmGet$sdkType());
    // Returns the same instance it was given, now holding newObject's values.
    return realmObject;
  }

  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("Vendor = proxy[");
    stringBuilder.append("{menu:");
    stringBuilder.append(realmGet$menu() != null ? "ProductResponse" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{newMenu:");
    stringBuilder.append(realmGet$newMenu() != null ? "ProductResponse" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sortOrder:");
    stringBuilder.append(realmGet$sortOrder());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{vendorName:");
    // Each nullable string is read twice, once for the test and once to append; both reads go to
    // the row.
    stringBuilder.append(realmGet$vendorName() != null ? realmGet$vendorName() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{desc:");
    stringBuilder.append(realmGet$desc() != null ? realmGet$desc() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{avgOrderTime:");
    stringBuilder.append(realmGet$avgOrderTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isBuffetAvailable:");
    stringBuilder.append(realmGet$isBuffetAvailable());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{serviceTax:");
    stringBuilder.append(realmGet$serviceTax());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{tax:");
    stringBuilder.append(realmGet$tax());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{cgst:");
    stringBuilder.append(realmGet$cgst());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sgst:");
    stringBuilder.append(realmGet$sgst());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deliveryCharge:");
    stringBuilder.append(realmGet$deliveryCharge());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{conatainerCharge:");
    stringBuilder.append(realmGet$conatainerCharge());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{type:");
    stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isRestaurant:");
    stringBuilder.append(realmGet$isRestaurant());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{minimumOrderAmount:");
    stringBuilder.append(realmGet$minimumOrderAmount());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{active:");
    stringBuilder.append(realmGet$active());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{logoImageSrc:");
    stringBuilder.append(realmGet$logoImageSrc() != null ? realmGet$logoImageSrc() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{imageSrc:");
    stringBuilder.append(realmGet$imageSrc() != null ? realmGet$imageSrc() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{displayTime:");
    stringBuilder.append(realmGet$displayTime() != null ? realmGet$displayTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{startTime:");
    stringBuilder.append(realmGet$startTime() != null ? realmGet$startTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{endTime:");
    stringBuilder.append(realmGet$endTime() != null ? realmGet$endTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{queuedOrders:");
    stringBuilder.append(realmGet$queuedOrders());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isPlaceOrderEnabled:");
    stringBuilder.append(realmGet$isPlaceOrderEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{vendorPhone:");
    stringBuilder.append(realmGet$vendorPhone() != null ? realmGet$vendorPhone() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{rating:");
    stringBuilder.append(realmGet$rating());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{customerGst:");
    stringBuilder.append(realmGet$customerGst());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{deskOrderingEnabled:");
    stringBuilder.append(realmGet$deskOrderingEnabled());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{badgeType:");
    stringBuilder.append(realmGet$badgeType() != null ? realmGet$badgeType() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sdkType:");
    stringBuilder.append(realmGet$sdkType() != null ? realmGet$sdkType() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    // Starts at 17 and multiplies by 31 before each part is added; a null path or table name
    // contributes 0.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || VendorRealmProxy.class != o.getClass()) return false;

    VendorRealmProxy aVendor = (VendorRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aVendor.proxyState.getRealm$realm().getPath();
    // Null-safe comparison: two null paths count as equal, while one null and one non-null path do
    // not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aVendor.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Row indexes are compared last, after path and table name have matched.
    if (proxyState.getRow$realm().getIndex() != aVendor.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }
}
