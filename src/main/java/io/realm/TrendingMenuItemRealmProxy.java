/*
 * Maps TrendingMenuItem objects onto rows of a Realm table with 31 columns. The columns are an
 * indexed integer primary key id, integers, doubles, booleans, nullable strings, and two
 * single-object links to MenuOptionResponse and Nutrition. A nested ColumnInfo resolves each
 * field's column index by name from the schema. Each managed accessor checks that the owning Realm
 * is valid, then reads or writes that column on the row held in proxyState. Static helpers build
 * managed objects from JSON, copy objects in by id (create or update), write straight into the
 * native table, and make unmanaged detached copies. The static helpers pass linked objects to the
 * matching MenuOptionResponse or Nutrition helper and share one identity cache per call, so each
 * source object maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.welnotro.customer.model.MenuOptionResponse;
import com.welnotro.customer.model.Nutrition;
import com.welnotro.customer.model.TrendingMenuItem;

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
 * Managed form of TrendingMenuItem. Its accessors override the model's, so values live in the
 * bound row rather than in Java fields. An instance is usable only after realm$injectObjectContext
 * has filled proxyState and columnInfo from the object context.
 */
public class TrendingMenuItemRealmProxy extends TrendingMenuItem implements RealmObjectProxy, TrendingMenuItemRealmProxyInterface {

    /**
     * Holds the column index of every persisted field, resolved by name from the schema. The
     * static helpers fetch it through realm.getSchema().getColumnInfo. Each proxy keeps the
     * instance handed over in its object context.
     */
    static final class TrendingMenuItemColumnInfo extends ColumnInfo {
        // Column indices, one per persisted field in the order of FIELD_NAMES.
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long i;
        long j;
        long k;
        long l;
        long m;
        long n;
        long o;
        long p;
        long q;
        long r;
        long s;
        long t;
        long u;
        long v;
        long w;
        long x;
        long y;
        long z;
        long A;
        long B;
        long C;
        long D;
        long E;

        /**
         * Looks up all 31 columns in the "TrendingMenuItem" object schema, one addColumnDetails
         * call per field. The 31 passed to super equals the number of calls below.
         */
        TrendingMenuItemColumnInfo(OsSchemaInfo schemaInfo) {
            super(31);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrendingMenuItem");
            this.a = this.addColumnDetails("id", objectSchemaInfo);
            this.b = this.addColumnDetails("name", objectSchemaInfo);
            this.c = this.addColumnDetails("vendorId", objectSchemaInfo);
            this.d = this.addColumnDetails("price", objectSchemaInfo);
            this.e = this.addColumnDetails("image", objectSchemaInfo);
            this.f = this.addColumnDetails("desc", objectSchemaInfo);
            this.g = this.addColumnDetails("category", objectSchemaInfo);
            this.h = this.addColumnDetails("categorySortOrder", objectSchemaInfo);
            this.i = this.addColumnDetails("isVeg", objectSchemaInfo);
            this.j = this.addColumnDetails("type", objectSchemaInfo);
            this.k = this.addColumnDetails("quantity", objectSchemaInfo);
            this.l = this.addColumnDetails("active", objectSchemaInfo);
            this.m = this.addColumnDetails("isFree", objectSchemaInfo);
            this.n = this.addColumnDetails("free", objectSchemaInfo);
            this.o = this.addColumnDetails("freeQuantity", objectSchemaInfo);
            this.p = this.addColumnDetails("discountedPrice", objectSchemaInfo);
            this.q = this.addColumnDetails("containerPrice", objectSchemaInfo);
            this.r = this.addColumnDetails("optionResponse", objectSchemaInfo);
            this.s = this.addColumnDetails("containerCharge", objectSchemaInfo);
            this.t = this.addColumnDetails("sortOrder", objectSchemaInfo);
            this.u = this.addColumnDetails("recommeded", objectSchemaInfo);
            this.v = this.addColumnDetails("recommendationType", objectSchemaInfo);
            this.w = this.addColumnDetails("recommendationId", objectSchemaInfo);
            this.x = this.addColumnDetails("recommendationScore", objectSchemaInfo);
            this.y = this.addColumnDetails("expressCheckout", objectSchemaInfo);
            this.z = this.addColumnDetails("nutrition", objectSchemaInfo);
            this.A = this.addColumnDetails("isBookmarked", objectSchemaInfo);
            this.B = this.addColumnDetails("isOrderingAllowed", objectSchemaInfo);
            this.C = this.addColumnDetails("isTrendingItem", objectSchemaInfo);
            this.D = this.addColumnDetails("vendorName", objectSchemaInfo);
            this.E = this.addColumnDetails("menuType", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor receives the mutable flag,
         * then the copy(src, dst) override transfers all 31 indices from src.
         */
        TrendingMenuItemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.copy(src, this);
        }

        /**
         * Returns a separate ColumnInfo with the requested mutability, built through the copy
         * constructor.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TrendingMenuItemColumnInfo(this, mutable);
        }

        /**
         * Overwrites every column index in dst with the value from src. Both arguments must be
         * TrendingMenuItemColumnInfo or the casts throw ClassCastException. A field missing from
         * this list would keep its default of 0 in copies, which is the index stored for id.
         */
        @Override
        protected final void copy(ColumnInfo src, ColumnInfo dst) {
            TrendingMenuItemColumnInfo srcInfo = (TrendingMenuItemColumnInfo)src;
            TrendingMenuItemColumnInfo dstInfo = (TrendingMenuItemColumnInfo)dst;
            dstInfo.a = srcInfo.a;
            dstInfo.b = srcInfo.b;
            dstInfo.c = srcInfo.c;
            dstInfo.d = srcInfo.d;
            dstInfo.e = srcInfo.e;
            dstInfo.f = srcInfo.f;
            dstInfo.g = srcInfo.g;
            dstInfo.h = srcInfo.h;
            dstInfo.i = srcInfo.i;
            dstInfo.j = srcInfo.j;
            dstInfo.k = srcInfo.k;
            dstInfo.l = srcInfo.l;
            dstInfo.m = srcInfo.m;
            dstInfo.n = srcInfo.n;
            dstInfo.o = srcInfo.o;
            dstInfo.p = srcInfo.p;
            dstInfo.q = srcInfo.q;
            dstInfo.r = srcInfo.r;
            dstInfo.s = srcInfo.s;
            dstInfo.t = srcInfo.t;
            dstInfo.u = srcInfo.u;
            dstInfo.v = srcInfo.v;
            dstInfo.w = srcInfo.w;
            dstInfo.x = srcInfo.x;
            dstInfo.y = srcInfo.y;
            dstInfo.z = srcInfo.z;
            dstInfo.A = srcInfo.A;
            dstInfo.B = srcInfo.B;
            dstInfo.C = srcInfo.C;
            dstInfo.D = srcInfo.D;
            dstInfo.E = srcInfo.E;
        }
    }

    /**
     * Built once at class load and returned by getExpectedObjectSchemaInfo. It is initialised
     * before the static block below fills FIELD_NAMES, which is harmless because
     * createExpectedObjectSchemaInfo never reads that list.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices of the bound row's table, taken from the object context when the proxy is
     * bound. Every accessor picks its column from here, so it must be set before any accessor
     * runs.
     */
    private TrendingMenuItemColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the Realm, the row, the
     * default-value flag and the excluded field names that all accessors consult.
     */
    private ProxyState<TrendingMenuItem> proxyState;
    /**
     * Persisted field names, exposed read-only through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;

    static {
        // Filled in the same order in which createExpectedObjectSchemaInfo declares the
        // properties, from id to menuType, 31 names in all.
        List<String> fieldNames = new ArrayList();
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
        fieldNames.add("isTrendingItem");
        fieldNames.add("vendorName");
        fieldNames.add("menuType");
        // Wrapping the list makes the shared static field unchangeable through getFieldNames; an
        // add on it throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body dereferences proxyState, so the proxy must already be bound when it runs. The
     * callers in this class set BaseRealm.objectContext to the target row just before new and
     * clear it in finally. setConstructionFinished ends the under-construction phase that every
     * setter tests.
     */
    TrendingMenuItemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds the proxy to the row described by the current object context. The null check makes
     * later calls no-ops, so the first binding sticks.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // Reads whatever BaseRealm.objectContext holds, so the caller must have set it, as
        // createOrUpdateUsingJsonObject and copyOrUpdate do. The column info in it is cast to this
        // class's type and would throw ClassCastException for another model's info.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrendingMenuItemColumnInfo)context.getColumnInfo();
        proxyState = new ProxyState<TrendingMenuItem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded field names matter only while the object is
        // under construction; the setters ignore both afterwards.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Gives other code access to this object's Realm and row. For example, link setters in other
     * objects read the row index through it to point at this row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Reads the primary key from column a. Every getter calls checkIfValid on the owning Realm
     * first, so use through an invalid Realm fails there instead of reaching the row.
     */
    @Override
    public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(columnInfo.a);
    }

    /**
     * The key is fixed when the row is created with it, as createObjectInternal and
     * createRowWithPrimaryKey do. A call during construction is therefore ignored, and any later
     * call throws RealmException even when the value is unchanged.
     */
    @Override
    public void realmSet$id(long value) {
        if (proxyState.isUnderConstruction()) {
            return;
        } else {
            // Validity is checked before throwing, so an invalid Realm is reported as that rather
            // than as an attempt to change the key.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null when the name column holds null. The schema allows this because name is not
     * marked required.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.b);
    }

    /**
     * Writes in two phases. While under construction, the value goes through the table with the
     * trailing flag set to true, and only if default values are accepted. After construction it
     * goes through the row once the Realm is valid. Null is stored as null in both phases.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, the construction-time write is dropped and the row
            // keeps the value it already had.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.b, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.b, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.b);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.b, value);
        }
    }

    /**
     * Reads column c as a full 64-bit value, so no narrowing happens, unlike the int getters.
     */
    @Override
    public long realmGet$vendorId() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(columnInfo.c);
    }

    /**
     * No null branch is needed because vendorId is a primitive long stored in a required column.
     * Construction-time writes pass the same default-value gate as the string setters.
     */
    @Override
    public void realmSet$vendorId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.c, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.c, value);
    }

    /**
     * Reads column d as a double. The column is required, so there is no null state to report.
     */
    @Override
    public double realmGet$price() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(columnInfo.d);
    }

    /**
     * Mirrors realmSet$vendorId with double writes on column d. NaN and infinities pass through
     * because nothing checks the value.
     */
    @Override
    public void realmSet$price(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.d, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setDouble(columnInfo.d, value);
    }

    /**
     * Returns the nullable image string from column e, or null when unset.
     */
    @Override
    public String realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.e);
    }

    /**
     * Same two-phase write as realmSet$name, applied to column e. No format or length check is
     * made on the text.
     */
    @Override
    public void realmSet$image(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.e, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.e, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.e);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.e, value);
        }
    }

    /**
     * Returns desc from column f, or null when the column holds null.
     */
    @Override
    public String realmGet$desc() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.f);
    }

    /**
     * Writes column f in the two-phase pattern. setString is only reached with non-null text, and
     * null goes through setNull instead.
     */
    @Override
    public void realmSet$desc(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.f, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.f, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.f);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.f, value);
        }
    }

    /**
     * Returns category from column g, or null.
     */
    @Override
    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.g);
    }

    /**
     * Two-phase string write on column g. Passing null clears the stored category.
     */
    @Override
    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.g, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.g, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.g);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.g, value);
        }
    }

    /**
     * The column holds 64-bit integers and the cast keeps only the low 32 bits, so a stored
     * 4294967298 would read back as 2. Values written through the int setter always fit.
     */
    @Override
    public int realmGet$categorySortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.h);
    }

    /**
     * The int argument widens to long without loss before it reaches the LONG setters, during
     * construction or after.
     */
    @Override
    public void realmSet$categorySortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.h, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.h, value);
    }

    /**
     * isVeg is an INTEGER column, not a BOOLEAN one. Callers get back whatever int was stored,
     * narrowed from long like the other int getters.
     */
    @Override
    public int realmGet$isVeg() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.i);
    }

    /**
     * Accepts any int. Nothing here limits the value to 0 or 1.
     */
    @Override
    public void realmSet$isVeg(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.i, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.i, value);
    }

    /**
     * Reads column j and narrows it to int.
     */
    @Override
    public int realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.j);
    }

    /**
     * Stores the int widened to long in column j, behind the usual default-value gate during
     * construction.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.j, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.j, value);
    }

    /**
     * Reads column k and narrows it to int.
     */
    @Override
    public int realmGet$quantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.k);
    }

    /**
     * No range check is made, so a negative quantity such as -1 is stored as given.
     */
    @Override
    public void realmSet$quantity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.k, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.k, value);
    }

    /**
     * active is read as an integer through the same long-to-int narrowing, not as a boolean.
     */
    @Override
    public int realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.l);
    }

    /**
     * Writes column l. Any int is accepted.
     */
    @Override
    public void realmSet$active(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.l, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.l, value);
    }

    /**
     * Reads integer column m. It is separate from the free column n.
     */
    @Override
    public int realmGet$isFree() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.m);
    }

    /**
     * Writes column m only; the free and freeQuantity columns are left untouched.
     */
    @Override
    public void realmSet$isFree(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.m, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.m, value);
    }

    /**
     * Reads column n, narrowed to int.
     */
    @Override
    public int realmGet$free() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.n);
    }

    /**
     * Writes column n independently of isFree.
     */
    @Override
    public void realmSet$free(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.n, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.n, value);
    }

    /**
     * Reads column o, narrowed to int.
     */
    @Override
    public int realmGet$freeQuantity() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.o);
    }

    /**
     * Writes column o. Nothing compares it with quantity.
     */
    @Override
    public void realmSet$freeQuantity(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.o, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.o, value);
    }

    /**
     * Reads the required double column p.
     */
    @Override
    public double realmGet$discountedPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(columnInfo.p);
    }

    /**
     * Writes column p. No relation to price is enforced here.
     */
    @Override
    public void realmSet$discountedPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.p, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setDouble(columnInfo.p, value);
    }

    /**
     * Reads the required double column q.
     */
    @Override
    public double realmGet$containerPrice() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(columnInfo.q);
    }

    /**
     * Writes column q, passing the default-value gate during construction.
     */
    @Override
    public void realmSet$containerPrice(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.q, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setDouble(columnInfo.q, value);
    }

    /**
     * An empty link column r gives null. Otherwise the linked row index is read and the owning
     * Realm returns a managed MenuOptionResponse for that row, with no excluded fields.
     */
    @Override
    public MenuOptionResponse realmGet$optionResponse() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(columnInfo.r)) {
            return null;
        } else {
            return this.proxyState.getRealm$realm().get(MenuOptionResponse.class, this.proxyState.getRow$realm().getLink(columnInfo.r), false, Collections.<String>emptyList());
        }
    }

    /**
     * During construction the write is skipped when defaults are not accepted. It is also skipped
     * when optionResponse is in the excluded list, which createOrUpdateUsingJsonObject fills so
     * the value from the JSON is applied later instead.
     */
    @Override
    public void realmSet$optionResponse(MenuOptionResponse value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (this.proxyState.getExcludeFields$realm().contains("optionResponse")) {
                return;
            }

            // A link can only point at a row, so an unmanaged value is persisted first with
            // copyToRealm, and the managed result replaces value.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.proxyState.getRealm$realm()).copyToRealm((MenuOptionResponse) value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.r);
            } else {
                // checkValidObject runs before the target's row index is read through its proxy
                // state and stored with the trailing flag set to true.
                this.proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.r, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }

            return;
        }

        // After construction no copy is made. The value is cast to RealmObjectProxy to reach its
        // row, so it has to be a managed proxy already. Null clears the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(columnInfo.r);
        } else {
            this.proxyState.checkValidObject(value);
            this.proxyState.getRow$realm().setLink(columnInfo.r, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads double column s. containerCharge and containerPrice live in separate columns.
     */
    @Override
    public double realmGet$containerCharge() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(columnInfo.s);
    }

    /**
     * Writes column s only.
     */
    @Override
    public void realmSet$containerCharge(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.s, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setDouble(columnInfo.s, value);
    }

    /**
     * Reads column t, narrowed to int.
     */
    @Override
    public int realmGet$sortOrder() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.t);
    }

    /**
     * Writes column t as a long.
     */
    @Override
    public void realmSet$sortOrder(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.t, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.t, value);
    }

    /**
     * Reads integer column u, stored under the schema name recommeded.
     */
    @Override
    public int realmGet$recommeded() {
        proxyState.getRealm$realm().checkIfValid();
        return (int)this.proxyState.getRow$realm().getLong(columnInfo.u);
    }

    /**
     * Writes column u. The JSON helpers look for the same key, recommeded.
     */
    @Override
    public void realmSet$recommeded(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.u, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.u, value);
    }

    /**
     * Returns the nullable recommendationType string from column v.
     */
    @Override
    public String realmGet$recommendationType() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.v);
    }

    /**
     * Two-phase string write on column v, where null clears the value.
     */
    @Override
    public void realmSet$recommendationType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.v, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.v, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.v);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.v, value);
        }
    }

    /**
     * Reads recommendationId from column w as a full long, with no narrowing.
     */
    @Override
    public long realmGet$recommendationId() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getLong(columnInfo.w);
    }

    /**
     * Writes column w as given.
     */
    @Override
    public void realmSet$recommendationId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.w, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(columnInfo.w, value);
    }

    /**
     * Reads the required double column x.
     */
    @Override
    public double realmGet$recommendationScore() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getDouble(columnInfo.x);
    }

    /**
     * Writes column x, passing the default-value gate during construction.
     */
    @Override
    public void realmSet$recommendationScore(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.x, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setDouble(columnInfo.x, value);
    }

    /**
     * Reads BOOLEAN column y. Unlike isVeg and isFree, this flag is stored as a real boolean.
     */
    @Override
    public boolean realmGet$expressCheckout() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(columnInfo.y);
    }

    /**
     * Writes column y. Construction-time writes go through the table with the trailing flag set to
     * true.
     */
    @Override
    public void realmSet$expressCheckout(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.y, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.y, value);
    }

    /**
     * Same lookup as realmGet$optionResponse, against the Nutrition class and link column z.
     */
    @Override
    public Nutrition realmGet$nutrition() {
        proxyState.getRealm$realm().checkIfValid();
        if (this.proxyState.getRow$realm().isNullLink(columnInfo.z)) {
            return null;
        } else {
            return this.proxyState.getRealm$realm().get(Nutrition.class, this.proxyState.getRow$realm().getLink(columnInfo.z), false, Collections.<String>emptyList());
        }
    }

    /**
     * Follows the rules of realmSet$optionResponse. Construction-time writes honour the
     * default-value flag and the excluded list, and an unmanaged Nutrition is copied in with
     * copyToRealm before the link is stored.
     */
    @Override
    public void realmSet$nutrition(Nutrition value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            if (this.proxyState.getExcludeFields$realm().contains("nutrition")) {
                return;
            }

            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) this.proxyState.getRealm$realm()).copyToRealm((Nutrition) value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.z);
            } else {
                this.proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.z, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }

            return;
        }

        // After construction the value must already be a managed Nutrition proxy, because its row
        // index is read through RealmObjectProxy.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().nullifyLink(columnInfo.z);
        } else {
            this.proxyState.checkValidObject(value);
            this.proxyState.getRow$realm().setLink(columnInfo.z, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Reads BOOLEAN column A.
     */
    @Override
    public boolean realmGet$isBookmarked() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(columnInfo.A);
    }

    /**
     * Writes column A in the two-phase pattern.
     */
    @Override
    public void realmSet$isBookmarked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.A, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.A, value);
    }

    /**
     * Reads BOOLEAN column B.
     */
    @Override
    public boolean realmGet$isOrderingAllowed() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(columnInfo.B);
    }

    /**
     * Writes column B. Nothing here ties it to any other field.
     */
    @Override
    public void realmSet$isOrderingAllowed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.B, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.B, value);
    }

    /**
     * Reads BOOLEAN column C.
     */
    @Override
    public boolean realmGet$isTrendingItem() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getBoolean(columnInfo.C);
    }

    /**
     * Writes column C in the two-phase pattern.
     */
    @Override
    public void realmSet$isTrendingItem(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.C, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setBoolean(columnInfo.C, value);
    }

    /**
     * Returns the nullable vendorName from column D. It is stored separately from vendorId, and
     * nothing keeps the two in step.
     */
    @Override
    public String realmGet$vendorName() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.D);
    }

    /**
     * Two-phase string write on column D, where null clears the name.
     */
    @Override
    public void realmSet$vendorName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.D, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.D, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.D);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.D, value);
        }
    }

    /**
     * Returns the nullable menuType string from column E, the last column.
     */
    @Override
    public String realmGet$menuType() {
        proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(columnInfo.E);
    }

    /**
     * Two-phase string write on column E.
     */
    @Override
    public void realmSet$menuType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.E, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.E, row.getIndex(), value, true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            this.proxyState.getRow$realm().setNull(columnInfo.E);
        } else {
            this.proxyState.getRow$realm().setString(columnInfo.E, value);
        }
    }

    /**
     * Declares the 31 persisted properties. The three flags mark primary key, indexed and
     * required. Only id is primary key and indexed. Strings and the two links are nullable, and
     * every number and boolean is required. The order matches FIELD_NAMES and the ColumnInfo
     * constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Capacities of 31 persisted and 0 computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TrendingMenuItem", 31, 0);
        // id is the only property with all three flags set. This is why the helpers can look rows
        // up by id with findFirstLong.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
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
        // A link property names its target class, here MenuOptionResponse, instead of taking the
        // flags used for plain values.
        builder.addPersistedLinkProperty("optionResponse", RealmFieldType.OBJECT, "MenuOptionResponse");
        builder.addPersistedProperty("containerCharge", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("sortOrder", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recommeded", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recommendationType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("recommendationId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("recommendationScore", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("expressCheckout", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("nutrition", RealmFieldType.OBJECT, "Nutrition");
        builder.addPersistedProperty("isBookmarked", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isOrderingAllowed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isTrendingItem", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("vendorName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("menuType", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices for the given schema through the first ColumnInfo constructor.
     */
    public static TrendingMenuItemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrendingMenuItemColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates a managed TrendingMenuItem from a JSONObject. With update true and an id
     * that matches a row, that row is wrapped in a proxy; otherwise a new object is created keyed
     * by the JSON id. A JSON with no id key is rejected. Fields are then applied key by key:
     * absent keys are left alone, JSON null clears nullable strings and links but throws for
     * required fields, and nested objects go to the link class's helper with the same update flag.
     */
    public static TrendingMenuItem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Lists link fields that the new object should skip at creation because they are set from
        // the JSON further down.
        final List<String> excludeFields = new ArrayList<String>(2);
        TrendingMenuItem obj = null;
        if (update) {
            Table table = realm.getTable(TrendingMenuItem.class);
            // Column a holds the id, so the lookup runs on the primary-key column.
            long pkColumnIndex = ((TrendingMenuItemColumnInfo) realm.getSchema().getColumnInfo(TrendingMenuItem.class)).a;
            long rowIndex = -1L;
            // A null or missing id leaves rowIndex at -1, so no existing row is reused and
            // creation runs below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                // The context is set only for the constructor call and cleared in finally, so a
                // failure while building the proxy does not leave it pointing at this row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TrendingMenuItem.class), false, Collections.<String>emptyList());
                    obj = new TrendingMenuItemRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row carries this id.
        if (obj == null) {
            // Links are filled in below, so skip them when the row is created.
            if (json.has("optionResponse")) {
                excludeFields.add("optionResponse");
            }
            if (json.has("nutrition")) {
                excludeFields.add("nutrition");
            }
            // id must be present. JSON null is passed on as a null key, while a number becomes the
            // key, so {"id": 42} creates the object keyed 42.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (TrendingMenuItemRealmProxy) realm.createObjectInternal(TrendingMenuItem.class, null, true, excludeFields);
                } else {
                    obj = (TrendingMenuItemRealmProxy) realm.createObjectInternal(TrendingMenuItem.class, Long.valueOf(json.getLong("id")), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Each field is touched only when its key is present, so on update the stored value of an
        // absent key survives. Nullable strings accept JSON null.
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$name((String) json.getString("name"));
            }
        }
        // Required fields reject JSON null with IllegalArgumentException. Fields handled before
        // the throw have already been written to the object.
        if (json.has("vendorId")) {
            if (json.isNull("vendorId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vendorId' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$vendorId((long) json.getLong("vendorId"));
            }
        }
        // getDouble also accepts a numeric string such as "12.5", because org.json coerces strings
        // to numbers.
        if (json.has("price")) {
            if (json.isNull("price")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$price((double) json.getDouble("price"));
            }
        }
        if (json.has("image")) {
            if (json.isNull("image")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$image(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$image((String) json.getString("image"));
            }
        }
        if (json.has("desc")) {
            if (json.isNull("desc")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$desc(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$desc((String) json.getString("desc"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$category(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$category((String) json.getString("category"));
            }
        }
        // getInt truncates a fractional JSON number, so 2.9 becomes 2.
        if (json.has("categorySortOrder")) {
            if (json.isNull("categorySortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'categorySortOrder' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$categorySortOrder((int) json.getInt("categorySortOrder"));
            }
        }
        if (json.has("isVeg")) {
            if (json.isNull("isVeg")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVeg' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isVeg((int) json.getInt("isVeg"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("quantity")) {
            if (json.isNull("quantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$quantity((int) json.getInt("quantity"));
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$active((int) json.getInt("active"));
            }
        }
        if (json.has("isFree")) {
            if (json.isNull("isFree")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isFree((int) json.getInt("isFree"));
            }
        }
        if (json.has("free")) {
            if (json.isNull("free")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'free' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$free((int) json.getInt("free"));
            }
        }
        if (json.has("freeQuantity")) {
            if (json.isNull("freeQuantity")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'freeQuantity' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$freeQuantity((int) json.getInt("freeQuantity"));
            }
        }
        if (json.has("discountedPrice")) {
            if (json.isNull("discountedPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discountedPrice' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$discountedPrice((double) json.getDouble("discountedPrice"));
            }
        }
        if (json.has("containerPrice")) {
            if (json.isNull("containerPrice")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'containerPrice' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$containerPrice((double) json.getDouble("containerPrice"));
            }
        }
        // A nested object is created or updated by MenuOptionResponseRealmProxy with the same
        // update flag and then linked. JSON null clears the link. Since the field was excluded at
        // creation, this is where a new object gets its link.
        if (json.has("optionResponse")) {
            if (json.isNull("optionResponse")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$optionResponse(null);
            } else {
                MenuOptionResponse optionResponseObj = MenuOptionResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("optionResponse"), update);
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$optionResponse(optionResponseObj);
            }
        }
        if (json.has("containerCharge")) {
            if (json.isNull("containerCharge")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'containerCharge' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$containerCharge((double) json.getDouble("containerCharge"));
            }
        }
        if (json.has("sortOrder")) {
            if (json.isNull("sortOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$sortOrder((int) json.getInt("sortOrder"));
            }
        }
        if (json.has("recommeded")) {
            if (json.isNull("recommeded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommeded' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommeded((int) json.getInt("recommeded"));
            }
        }
        if (json.has("recommendationType")) {
            if (json.isNull("recommendationType")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationType(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationType((String) json.getString("recommendationType"));
            }
        }
        if (json.has("recommendationId")) {
            if (json.isNull("recommendationId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationId' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationId((long) json.getLong("recommendationId"));
            }
        }
        if (json.has("recommendationScore")) {
            if (json.isNull("recommendationScore")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationScore' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationScore((double) json.getDouble("recommendationScore"));
            }
        }
        // getBoolean also accepts the strings "true" and "false", ignoring case, as org.json
        // coerces them.
        if (json.has("expressCheckout")) {
            if (json.isNull("expressCheckout")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'expressCheckout' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$expressCheckout((boolean) json.getBoolean("expressCheckout"));
            }
        }
        // Same handling as optionResponse, delegated to NutritionRealmProxy with the same update
        // flag.
        if (json.has("nutrition")) {
            if (json.isNull("nutrition")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$nutrition(null);
            } else {
                Nutrition nutritionObj = NutritionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("nutrition"), update);
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$nutrition(nutritionObj);
            }
        }
        if (json.has("isBookmarked")) {
            if (json.isNull("isBookmarked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isBookmarked' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isBookmarked((boolean) json.getBoolean("isBookmarked"));
            }
        }
        if (json.has("isOrderingAllowed")) {
            if (json.isNull("isOrderingAllowed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isOrderingAllowed' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isOrderingAllowed((boolean) json.getBoolean("isOrderingAllowed"));
            }
        }
        if (json.has("isTrendingItem")) {
            if (json.isNull("isTrendingItem")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isTrendingItem' to null.");
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isTrendingItem((boolean) json.getBoolean("isTrendingItem"));
            }
        }
        if (json.has("vendorName")) {
            if (json.isNull("vendorName")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$vendorName(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$vendorName((String) json.getString("vendorName"));
            }
        }
        if (json.has("menuType")) {
            if (json.isNull("menuType")) {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$menuType(null);
            } else {
                ((TrendingMenuItemRealmProxyInterface) obj).realmSet$menuType((String) json.getString("menuType"));
            }
        }
        // Returns the managed object, whether an existing row was reused or a new one was created.
        return obj;
    }

    @TargetApi(11)
    public static TrendingMenuItem createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Fields go into an unmanaged object first. This object reaches the Realm only through
        // copyToRealm at the end.
        final TrendingMenuItem obj = new TrendingMenuItem();
        boolean jsonHasPrimaryKey = false;
        // The reader must be positioned at the start of a JSON object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Unlike the JSONObject path, which passes a null id on as the key, a null id throws
            // here.
            if (name.equals("id")) {
                // skipValue consumes the null token before throwing, so the reader is past the
                // value when the exception surfaces.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$id((long) reader.nextLong());
                    // Remembered so a missing id can be rejected after the whole object has been
                    // read.
                    jsonHasPrimaryKey = true;
                }
            } else if (name.equals("name")) {
                // Nullable strings take JSON null after the token is consumed with skipValue.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$name(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("vendorId")) {
                // Required fields throw on JSON null once the token is consumed.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vendorId' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$vendorId((long) reader.nextLong());
                }
            } else if (name.equals("price")) {
                // nextDouble also parses a quoted number, since JsonReader allows string tokens
                // here.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'price' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$price((double) reader.nextDouble());
                }
            } else if (name.equals("image")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$image(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$image((String) reader.nextString());
                }
            } else if (name.equals("desc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$desc(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$desc((String) reader.nextString());
                }
            } else if (name.equals("category")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$category(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$category((String) reader.nextString());
                }
            } else if (name.equals("categorySortOrder")) {
                // nextInt throws NumberFormatException for a value with a fractional part such as
                // 2.5. The JSONObject path truncates such a value instead.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'categorySortOrder' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$categorySortOrder((int) reader.nextInt());
                }
            } else if (name.equals("isVeg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVeg' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isVeg((int) reader.nextInt());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("quantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quantity' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$quantity((int) reader.nextInt());
                }
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$active((int) reader.nextInt());
                }
            } else if (name.equals("isFree")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFree' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isFree((int) reader.nextInt());
                }
            } else if (name.equals("free")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'free' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$free((int) reader.nextInt());
                }
            } else if (name.equals("freeQuantity")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'freeQuantity' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$freeQuantity((int) reader.nextInt());
                }
            } else if (name.equals("discountedPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'discountedPrice' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$discountedPrice((double) reader.nextDouble());
                }
            } else if (name.equals("containerPrice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'containerPrice' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$containerPrice((double) reader.nextDouble());
                }
            } else if (name.equals("optionResponse")) {
                // A null link clears the field on the unmanaged object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$optionResponse(null);
                } else {
                    // The nested call consumes the whole nested object from the same reader and
                    // returns the MenuOptionResponse that is set on the item.
                    MenuOptionResponse optionResponseObj = MenuOptionResponseRealmProxy.createUsingJsonStream(realm, reader);
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$optionResponse(optionResponseObj);
                }
            } else if (name.equals("containerCharge")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'containerCharge' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$containerCharge((double) reader.nextDouble());
                }
            } else if (name.equals("sortOrder")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sortOrder' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$sortOrder((int) reader.nextInt());
                }
            } else if (name.equals("recommeded")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recommeded' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommeded((int) reader.nextInt());
                }
            } else if (name.equals("recommendationType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationType(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationType((String) reader.nextString());
                }
            } else if (name.equals("recommendationId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationId' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationId((long) reader.nextLong());
                }
            } else if (name.equals("recommendationScore")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'recommendationScore' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$recommendationScore((double) reader.nextDouble());
                }
            } else if (name.equals("expressCheckout")) {
                // nextBoolean requires a JSON true or false token, so a quoted "true" throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'expressCheckout' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$expressCheckout((boolean) reader.nextBoolean());
                }
            } else if (name.equals("nutrition")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$nutrition(null);
                } else {
                    // Consumes the nested nutrition object from the reader and sets the result on
                    // the unmanaged item.
                    Nutrition nutritionObj = NutritionRealmProxy.createUsingJsonStream(realm, reader);
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$nutrition(nutritionObj);
                }
            } else if (name.equals("isBookmarked")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isBookmarked' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isBookmarked((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isOrderingAllowed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isOrderingAllowed' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isOrderingAllowed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isTrendingItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isTrendingItem' to null.");
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$isTrendingItem((boolean) reader.nextBoolean());
                }
            } else if (name.equals("vendorName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$vendorName(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$vendorName((String) reader.nextString());
                }
            } else if (name.equals("menuType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$menuType(null);
                } else {
                    ((TrendingMenuItemRealmProxyInterface) obj).realmSet$menuType((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested or not.
                reader.skipValue();
            }
        }
        // Closes the object. Anything after it in the reader is left for the caller.
        reader.endObject();
        // Checked after the loop because id may appear anywhere among the keys.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The object is persisted, and the managed result is returned in place of the unmanaged
        // one.
        return realm.copyToRealm(obj);
    }

    /**
     * Brings an object into this Realm. One already managed by this Realm file is returned as is,
     * one from a Realm on another thread is rejected, and one already handled in this call comes
     * from cache. With update true, a row with the same id is overwritten field by field through
     * a(); if there is none, or update is false, copy creates a new row.
     */
    public static TrendingMenuItem copyOrUpdate(Realm realm, TrendingMenuItem realmObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        boolean canUpdate = update;
        if (realmObject instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)realmObject;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Proxies belonging to a Realm on a different thread cannot be copied in and cause
                // an IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }

                // A matching path means the object already lives in this Realm file, so it is
                // returned unchanged without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return realmObject;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies made for them in this call, so a source
        // reached twice through links yields one row.
        RealmObjectProxy cachedRealmObjectProxy = cache.get(realmObject);
        if (cachedRealmObjectProxy != null) {
            return (TrendingMenuItem)cachedRealmObjectProxy;
        }

        io.realm.TrendingMenuItemRealmProxy _realmObject = null;
        if (canUpdate) {
            Table table = realm.getTable(TrendingMenuItem.class);
            long pkColumnIndex = ((TrendingMenuItemColumnInfo)realm.getSchema().getColumnInfo(TrendingMenuItem.class)).a;
            // With update true and id 7 already stored, this finds that row, wraps it and
            // overwrites it via a(). With id 7 absent, canUpdate turns false and copy creates the
            // row.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) realmObject).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The object context points at the found row only while the proxy is built,
                    // and finally clears it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TrendingMenuItem.class), false, Collections.<String>emptyList());
                    _realmObject = new io.realm.TrendingMenuItemRealmProxy();
                    // Cached before a() runs, so links that lead back to this object resolve to
                    // this proxy instead of recursing.
                    cache.put(realmObject, (RealmObjectProxy)_realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // copy still receives the caller's original update flag, so linked objects can be updated
        // even when this item is new.
        return canUpdate ? a(realm, _realmObject, realmObject, cache) : copy(realm, realmObject, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id and copies every other field through the managed
     * setters. Links are copied with copyOrUpdate, sharing cache, and a source already in cache
     * returns its existing proxy.
     */
    public static TrendingMenuItem copy(Realm realm, TrendingMenuItem newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrendingMenuItem)cachedRealmObject;
        }

        // The row is created already keyed by the source id, so realmSet$id is never needed
        // afterwards.
        TrendingMenuItem realmObject = (TrendingMenuItem) realm.createObjectInternal(TrendingMenuItem.class, Long.valueOf(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$id()), false, Collections.<String>emptyList());
        // Cached straight after creation, so a link cycle back to newObject reuses this row
        // instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$name(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$name());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$vendorId(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$vendorId());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$price(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$price());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$image(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$image());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$desc(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$desc());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$category(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$category());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$categorySortOrder(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$categorySortOrder());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isVeg(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isVeg());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$type(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$type());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$quantity(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$quantity());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$active(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$active());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isFree(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isFree());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$free(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$free());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$freeQuantity(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$freeQuantity());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$discountedPrice(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$discountedPrice());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$containerPrice(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$containerPrice());
        // A link target already copied in this call is reused from cache. Otherwise
        // MenuOptionResponseRealmProxy.copyOrUpdate runs with the caller's update flag, so with
        // update true a linked object is updated by key even though this item is new.
        MenuOptionResponse optionResponse = ((TrendingMenuItemRealmProxyInterface) newObject).realmGet$optionResponse();
        if (optionResponse == null) {
            ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$optionResponse(null);
        } else {
            MenuOptionResponse cacheoptionResponse = (MenuOptionResponse) cache.get(optionResponse);
            if (cacheoptionResponse != null) {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$optionResponse(cacheoptionResponse);
            } else {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$optionResponse(MenuOptionResponseRealmProxy.copyOrUpdate(realm, optionResponse, update, cache));
            }
        }

        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$containerCharge(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$containerCharge());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$sortOrder(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$sortOrder());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommeded(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommeded());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommendationType(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommendationType());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommendationId(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommendationId());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommendationScore(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommendationScore());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$expressCheckout(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$expressCheckout());
        // Same link handling as optionResponse, through NutritionRealmProxy.copyOrUpdate.
        Nutrition nutrition = ((TrendingMenuItemRealmProxyInterface) newObject).realmGet$nutrition();
        if (nutrition == null) {
            ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$nutrition(null);
        } else {
            Nutrition cachenutrition = (Nutrition) cache.get(nutrition);
            if (cachenutrition != null) {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$nutrition(cachenutrition);
            } else {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$nutrition(NutritionRealmProxy.copyOrUpdate(realm, nutrition, update, cache));
            }
        }

        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isBookmarked(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isBookmarked());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isOrderingAllowed(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isOrderingAllowed());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isTrendingItem(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isTrendingItem());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$vendorName(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$vendorName());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$menuType(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$menuType());

        // Returns the new managed object, already recorded in cache against newObject.
        return realmObject;
    }

    /**
     * Writes one object straight into the native table without creating a proxy, and returns its
     * row index. A managed object from this Realm is not written again. Otherwise a new row is
     * created for its id and each column is set from the getters, and linked objects not yet in
     * cache are inserted first. An existing row with the same id is passed to
     * Table.throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, TrendingMenuItem object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm file is not rewritten; its own row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(TrendingMenuItem.class);
            long tableNativePtr = table.getNativePtr();
            TrendingMenuItemColumnInfo columnInfo = (TrendingMenuItemColumnInfo)realm.getSchema().getColumnInfo(TrendingMenuItem.class);
            long pkColumnIndex = columnInfo.a;
            long rowIndex = -1L;
            Long primaryKeyValue = ((TrendingMenuItemRealmProxyInterface)object).realmGet$id();
            if(primaryKeyValue != null) {
                // Looks the id up with the native table pointer. A result of -1 means no row holds
                // it yet.
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$id());
            } else {
                // An existing row with this id ends insert with the duplicate-key exception.
                // insertOrUpdate writes over it instead.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }

            // Stored before the links are written, so a link cycle back to this object finds its
            // row index instead of inserting it again.
            cache.put(object, rowIndex);
            String realmGet$name = ((TrendingMenuItemRealmProxyInterface)object).realmGet$name();
            // A null string is skipped, leaving whatever the freshly created row already holds.
            // insertOrUpdate writes null explicitly instead.
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$name, false);
            }

            // Required numbers and booleans are written unconditionally. The trailing false marks
            // them as ordinary values rather than defaults.
            Table.nativeSetLong(tableNativePtr, columnInfo.c, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$vendorId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.d, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$price(), false);
            String realmGet$image = ((TrendingMenuItemRealmProxyInterface)object).realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$image, false);
            }

            String realmGet$desc = ((TrendingMenuItemRealmProxyInterface)object).realmGet$desc();
            if (realmGet$desc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$desc, false);
            }

            String realmGet$category = ((TrendingMenuItemRealmProxyInterface)object).realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$category, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$categorySortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isVeg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$quantity(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$active(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isFree(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$free(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$freeQuantity(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.p, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$discountedPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$containerPrice(), false);
            MenuOptionResponse optionResponse = ((TrendingMenuItemRealmProxyInterface)object).realmGet$optionResponse();
            // A linked object already inserted in this call is found in cache by its row index;
            // otherwise MenuOptionResponseRealmProxy.insert inserts it first. A null link leaves
            // the column unset.
            if (optionResponse != null) {
                Long cacheoptionResponse = (Long)cache.get(optionResponse);
                if (cacheoptionResponse == null) {
                    cacheoptionResponse = MenuOptionResponseRealmProxy.insert(realm, optionResponse, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.r, rowIndex, cacheoptionResponse, false);
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.s, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$containerCharge(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$sortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommeded(), false);
            String realmGet$recommendationType = ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommendationType();
            if (realmGet$recommendationType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$recommendationType, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommendationId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.x, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommendationScore(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$expressCheckout(), false);
            // Same as optionResponse, through NutritionRealmProxy.insert, with the result stored
            // in link column z.
            Nutrition nutrition = ((TrendingMenuItemRealmProxyInterface)object).realmGet$nutrition();
            if (nutrition != null) {
                Long cachenutrition = (Long)cache.get(nutrition);
                if (cachenutrition == null) {
                    cachenutrition = NutritionRealmProxy.insert(realm, nutrition, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.z, rowIndex, cachenutrition, false);
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.A, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isBookmarked(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isOrderingAllowed(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.C, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isTrendingItem(), false);
            String realmGet$vendorName = ((TrendingMenuItemRealmProxyInterface)object).realmGet$vendorName();
            if (realmGet$vendorName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.D, rowIndex, realmGet$vendorName, false);
            }

            String realmGet$menuType = ((TrendingMenuItemRealmProxyInterface)object).realmGet$menuType();
            if (realmGet$menuType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.E, rowIndex, realmGet$menuType, false);
            }

            // Returns the row index of the newly created row.
            return rowIndex;
        }
    }

    /**
     * Batch form of insert. It walks the iterator, skips objects already recorded in cache, and
     * writes each remaining object like the single insert, with the same duplicate-id handling.
     * Nothing is returned; row indices are left in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column info are fetched once for the whole batch.
        Table table = realm.getTable(TrendingMenuItem.class);
        long tableNativePtr = table.getNativePtr();
        TrendingMenuItemColumnInfo columnInfo = (TrendingMenuItemColumnInfo)realm.getSchema().getColumnInfo(TrendingMenuItem.class);
        long pkColumnIndex = columnInfo.a;

        while (objects.hasNext()) {
            TrendingMenuItem object = (TrendingMenuItem)objects.next();
            // Objects already in cache were handled earlier, for example as the link target of
            // another object in this batch.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this Realm is only recorded under its own row index, not
                    // rewritten.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = -1L;
                    Long primaryKeyValue = ((TrendingMenuItemRealmProxyInterface) object).realmGet$id();
                    if(primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$id());
                    }
                    if (rowIndex == -1L) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$id());
                    } else {
                        // A duplicate id is handed to Table.throwDuplicatePrimaryKeyException.
                        // Objects earlier in the iterator have already been written by then.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }

                    // Recorded before links, so cycles within the batch resolve to this row.
                    cache.put(object, rowIndex);
                    String realmGet$name = ((TrendingMenuItemRealmProxyInterface) object).realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$name, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.c, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$vendorId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.d, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$price(), false);
                    String realmGet$image = ((TrendingMenuItemRealmProxyInterface) object).realmGet$image();
                    if (realmGet$image != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$image, false);
                    }

                    String realmGet$desc = ((TrendingMenuItemRealmProxyInterface) object).realmGet$desc();
                    if (realmGet$desc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$desc, false);
                    }

                    String realmGet$category = ((TrendingMenuItemRealmProxyInterface) object).realmGet$category();
                    if (realmGet$category != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$category, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$categorySortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isVeg(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$type(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$quantity(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$active(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isFree(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$free(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$freeQuantity(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.p, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$discountedPrice(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$containerPrice(), false);
                    MenuOptionResponse optionResponse = ((TrendingMenuItemRealmProxyInterface) object).realmGet$optionResponse();
                    if (optionResponse != null) {
                        Long cacheoptionResponse = (Long) cache.get(optionResponse);
                        if (cacheoptionResponse == null) {
                            cacheoptionResponse = MenuOptionResponseRealmProxy.insert(realm, optionResponse, cache);
                        }

                        // Links here are written through table.setLink on the Table object, with
                        // the same column, row and target index as the native call in the single
                        // insert.
                        table.setLink(columnInfo.r, rowIndex, cacheoptionResponse, false);
                    }

                    Table.nativeSetDouble(tableNativePtr, columnInfo.s, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$containerCharge(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$sortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommeded(), false);
                    String realmGet$recommendationType = ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommendationType();
                    if (realmGet$recommendationType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$recommendationType, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommendationId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.x, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommendationScore(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$expressCheckout(), false);
                    Nutrition nutrition = ((TrendingMenuItemRealmProxyInterface) object).realmGet$nutrition();
                    if (nutrition != null) {
                        Long cachenutrition = (Long) cache.get(nutrition);
                        if (cachenutrition == null) {
                            cachenutrition = NutritionRealmProxy.insert(realm, nutrition, cache);
                        }

                        // Nutrition link written the same way as optionResponse above.
                        table.setLink(columnInfo.z, rowIndex, cachenutrition, false);
                    }

                    Table.nativeSetBoolean(tableNativePtr, columnInfo.A, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isBookmarked(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isOrderingAllowed(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.C, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isTrendingItem(), false);
                    String realmGet$vendorName = ((TrendingMenuItemRealmProxyInterface) object).realmGet$vendorName();
                    if (realmGet$vendorName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.D, rowIndex, realmGet$vendorName, false);
                    }

                    String realmGet$menuType = ((TrendingMenuItemRealmProxyInterface) object).realmGet$menuType();
                    if (realmGet$menuType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.E, rowIndex, realmGet$menuType, false);
                    }
                }
            }
        }
    }

    /**
     * Same walk as insert, but a row with the same id is reused and overwritten rather than
     * rejected, and linked objects go through the link class's insertOrUpdate. Every column is
     * written, including nulls and empty links, so the row ends up holding exactly the object's
     * values.
     */
    public static long insertOrUpdate(Realm realm, TrendingMenuItem object, Map<RealmModel, Long> cache) {
        // A managed object of this Realm already is its row, so its index is returned unchanged.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        } else {
            Table table = realm.getTable(TrendingMenuItem.class);
            long tableNativePtr = table.getNativePtr();
            TrendingMenuItemColumnInfo columnInfo = (TrendingMenuItemColumnInfo)realm.getSchema().getColumnInfo(TrendingMenuItem.class);
            long pkColumnIndex = columnInfo.a;
            long rowIndex = -1L;
            Long primaryKeyValue = ((TrendingMenuItemRealmProxyInterface)object).realmGet$id();
            if(primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$id());
            }
            // A missing row is created. An existing one is kept and every column below is
            // overwritten.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$id());
            }

            // Cached before links are processed, so a cycle back here resolves to this row index.
            cache.put(object, rowIndex);
            String realmGet$name = ((TrendingMenuItemRealmProxyInterface)object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$name, false);
            } else {
                // Null is written explicitly because a reused row may still hold an older string.
                Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.c, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$vendorId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.d, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$price(), false);
            String realmGet$image = ((TrendingMenuItemRealmProxyInterface)object).realmGet$image();
            if (realmGet$image != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$image, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
            }

            String realmGet$desc = ((TrendingMenuItemRealmProxyInterface)object).realmGet$desc();
            if (realmGet$desc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$desc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
            }

            String realmGet$category = ((TrendingMenuItemRealmProxyInterface)object).realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$category, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$categorySortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isVeg(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$type(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$quantity(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$active(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isFree(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$free(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$freeQuantity(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.p, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$discountedPrice(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$containerPrice(), false);
            MenuOptionResponse optionResponse = ((TrendingMenuItemRealmProxyInterface)object).realmGet$optionResponse();
            if (optionResponse != null) {
                Long cacheoptionResponse = (Long)cache.get(optionResponse);
                if (cacheoptionResponse == null) {
                    // Nested objects are upserted too, so a linked row with a matching key is
                    // updated rather than causing a duplicate-key error.
                    cacheoptionResponse = MenuOptionResponseRealmProxy.insertOrUpdate(realm, optionResponse, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.r, rowIndex, cacheoptionResponse, false);
            } else {
                // Clears a link left on a reused row when the object has none.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.r, rowIndex);
            }

            Table.nativeSetDouble(tableNativePtr, columnInfo.s, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$containerCharge(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$sortOrder(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommeded(), false);
            String realmGet$recommendationType = ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommendationType();
            if (realmGet$recommendationType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$recommendationType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.v, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommendationId(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.x, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$recommendationScore(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$expressCheckout(), false);
            Nutrition nutrition = ((TrendingMenuItemRealmProxyInterface)object).realmGet$nutrition();
            if (nutrition != null) {
                Long cachenutrition = (Long)cache.get(nutrition);
                if (cachenutrition == null) {
                    cachenutrition = NutritionRealmProxy.insertOrUpdate(realm, nutrition, cache);
                }

                Table.nativeSetLink(tableNativePtr, columnInfo.z, rowIndex, cachenutrition, false);
            } else {
                // Same clearing for the nutrition link.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.z, rowIndex);
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.A, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isBookmarked(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isOrderingAllowed(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.C, rowIndex, ((TrendingMenuItemRealmProxyInterface)object).realmGet$isTrendingItem(), false);
            String realmGet$vendorName = ((TrendingMenuItemRealmProxyInterface)object).realmGet$vendorName();
            if (realmGet$vendorName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.D, rowIndex, realmGet$vendorName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.D, rowIndex, false);
            }

            String realmGet$menuType = ((TrendingMenuItemRealmProxyInterface)object).realmGet$menuType();
            if (realmGet$menuType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.E, rowIndex, realmGet$menuType, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.E, rowIndex, false);
            }

            // Returns the index of the created or reused row.
            return rowIndex;
        }
    }

    /**
     * Batch form of insertOrUpdate, sharing one table lookup across the iterator. Objects already
     * in cache are skipped. Reused rows are overwritten column by column, with nulls and empty
     * links written explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(TrendingMenuItem.class);
        long tableNativePtr = table.getNativePtr();
        TrendingMenuItemColumnInfo columnInfo = (TrendingMenuItemColumnInfo)realm.getSchema().getColumnInfo(TrendingMenuItem.class);
        long pkColumnIndex = columnInfo.a;

        while (objects.hasNext()) {
            TrendingMenuItem object = (TrendingMenuItem)objects.next();
            // An object already in cache was written earlier in this batch, possibly as a link
            // target, so it is not rewritten.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                } else {
                    long rowIndex = -1L;
                    Long primaryKeyValue = ((TrendingMenuItemRealmProxyInterface) object).realmGet$id();
                    if(primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$id());
                    }
                    // No duplicate check here: an existing row is reused silently.
                    if (rowIndex == -1L) {
                        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$id());
                    }

                    // Recorded before links so a cycle within the batch resolves to this row.
                    cache.put(object, rowIndex);
                    String realmGet$name = ((TrendingMenuItemRealmProxyInterface) object).realmGet$name();
                    if (realmGet$name != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.b, rowIndex, realmGet$name, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.b, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.c, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$vendorId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.d, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$price(), false);
                    String realmGet$image = ((TrendingMenuItemRealmProxyInterface) object).realmGet$image();
                    if (realmGet$image != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$image, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                    }

                    String realmGet$desc = ((TrendingMenuItemRealmProxyInterface) object).realmGet$desc();
                    if (realmGet$desc != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$desc, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                    }

                    String realmGet$category = ((TrendingMenuItemRealmProxyInterface) object).realmGet$category();
                    if (realmGet$category != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.g, rowIndex, realmGet$category, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.h, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$categorySortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.i, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isVeg(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.j, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$type(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$quantity(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.l, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$active(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.m, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isFree(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.n, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$free(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.o, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$freeQuantity(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.p, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$discountedPrice(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.q, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$containerPrice(), false);
                    MenuOptionResponse optionResponse = ((TrendingMenuItemRealmProxyInterface) object).realmGet$optionResponse();
                    if (optionResponse != null) {
                        Long cacheoptionResponse = (Long) cache.get(optionResponse);
                        if (cacheoptionResponse == null) {
                            cacheoptionResponse = MenuOptionResponseRealmProxy.insertOrUpdate(realm, optionResponse, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.r, rowIndex, cacheoptionResponse, false);
                    } else {
                        // Clears a stale optionResponse link on a reused row.
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.r, rowIndex);
                    }

                    Table.nativeSetDouble(tableNativePtr, columnInfo.s, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$containerCharge(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.t, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$sortOrder(), false);
                    Table.nativeSetLong(tableNativePtr, columnInfo.u, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommeded(), false);
                    String realmGet$recommendationType = ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommendationType();
                    if (realmGet$recommendationType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.v, rowIndex, realmGet$recommendationType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.v, rowIndex, false);
                    }

                    Table.nativeSetLong(tableNativePtr, columnInfo.w, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommendationId(), false);
                    Table.nativeSetDouble(tableNativePtr, columnInfo.x, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$recommendationScore(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.y, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$expressCheckout(), false);
                    Nutrition nutrition = ((TrendingMenuItemRealmProxyInterface) object).realmGet$nutrition();
                    if (nutrition != null) {
                        Long cachenutrition = (Long) cache.get(nutrition);
                        if (cachenutrition == null) {
                            cachenutrition = NutritionRealmProxy.insertOrUpdate(realm, nutrition, cache);
                        }

                        Table.nativeSetLink(tableNativePtr, columnInfo.z, rowIndex, cachenutrition, false);
                    } else {
                        // Clears a stale nutrition link on a reused row.
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.z, rowIndex);
                    }

                    Table.nativeSetBoolean(tableNativePtr, columnInfo.A, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isBookmarked(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.B, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isOrderingAllowed(), false);
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.C, rowIndex, ((TrendingMenuItemRealmProxyInterface) object).realmGet$isTrendingItem(), false);
                    String realmGet$vendorName = ((TrendingMenuItemRealmProxyInterface) object).realmGet$vendorName();
                    if (realmGet$vendorName != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.D, rowIndex, realmGet$vendorName, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.D, rowIndex, false);
                    }

                    String realmGet$menuType = ((TrendingMenuItemRealmProxyInterface) object).realmGet$menuType();
                    if (realmGet$menuType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.E, rowIndex, realmGet$menuType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.E, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged TrendingMenuItem holding the current values of a managed one, following
     * links down to maxDepth. For each source reached, the cache records its copy and the smallest
     * depth at which it was filled. Shared or cyclic links therefore map to one copy, and a copy
     * made too shallow can be deepened.
     */
    public static TrendingMenuItem createDetachedCopy(TrendingMenuItem realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 1, the item at depth 0 and its links at depth 1 are copied, while their
        // own links at depth 2 come back null. A null source also gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrendingMenuItem unmanagedObject;
        // On the first visit the new copy is cached with its depth before any field is copied, so
        // a link cycle back here returns this copy.
        if (cachedObject == null) {
            unmanagedObject = new TrendingMenuItem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this path reaches it at a shallower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrendingMenuItem) cachedObject.object;
            }
            // Reached at a smaller depth than before, so the same copy is refilled and its
            // recorded depth lowered. Links that were cut off earlier can now be copied further.
            unmanagedObject = (TrendingMenuItem) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        TrendingMenuItemRealmProxyInterface unmanagedCopy = (TrendingMenuItemRealmProxyInterface) unmanagedObject;
        TrendingMenuItemRealmProxyInterface realmSource = (TrendingMenuItemRealmProxyInterface) realmObject;
        // Set on the unmanaged copy, where the setters are plain ones and no proxy rules apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$vendorId(realmSource.realmGet$vendorId());
        unmanagedCopy.realmSet$price(realmSource.realmGet$price());
        unmanagedCopy.realmSet$image(realmSource.realmGet$image());
        unmanagedCopy.realmSet$desc(realmSource.realmGet$desc());
        unmanagedCopy.realmSet$category(realmSource.realmGet$category());
        unmanagedCopy.realmSet$categorySortOrder(realmSource.realmGet$categorySortOrder());
        unmanagedCopy.realmSet$isVeg(realmSource.realmGet$isVeg());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$quantity(realmSource.realmGet$quantity());
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());
        unmanagedCopy.realmSet$isFree(realmSource.realmGet$isFree());
        unmanagedCopy.realmSet$free(realmSource.realmGet$free());
        unmanagedCopy.realmSet$freeQuantity(realmSource.realmGet$freeQuantity());
        unmanagedCopy.realmSet$discountedPrice(realmSource.realmGet$discountedPrice());
        unmanagedCopy.realmSet$containerPrice(realmSource.realmGet$containerPrice());
        // Linked objects are copied one level deeper through the link class's own helper, sharing
        // cache. A null link gives null.
        unmanagedCopy.realmSet$optionResponse(MenuOptionResponseRealmProxy.createDetachedCopy(realmSource.realmGet$optionResponse(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$containerCharge(realmSource.realmGet$containerCharge());
        unmanagedCopy.realmSet$sortOrder(realmSource.realmGet$sortOrder());
        unmanagedCopy.realmSet$recommeded(realmSource.realmGet$recommeded());
        unmanagedCopy.realmSet$recommendationType(realmSource.realmGet$recommendationType());
        unmanagedCopy.realmSet$recommendationId(realmSource.realmGet$recommendationId());
        unmanagedCopy.realmSet$recommendationScore(realmSource.realmGet$recommendationScore());
        unmanagedCopy.realmSet$expressCheckout(realmSource.realmGet$expressCheckout());
        // Nutrition is copied at currentDepth + 1 in the same way. Beyond maxDepth it is set to
        // null on the copy.
        unmanagedCopy.realmSet$nutrition(NutritionRealmProxy.createDetachedCopy(realmSource.realmGet$nutrition(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$isBookmarked(realmSource.realmGet$isBookmarked());
        unmanagedCopy.realmSet$isOrderingAllowed(realmSource.realmGet$isOrderingAllowed());
        unmanagedCopy.realmSet$isTrendingItem(realmSource.realmGet$isTrendingItem());
        unmanagedCopy.realmSet$vendorName(realmSource.realmGet$vendorName());
        unmanagedCopy.realmSet$menuType(realmSource.realmGet$menuType());
        // Returns the copy, which is also held in cache for later visits.
        return unmanagedObject;
    }

    // Copies every field except the primary key from newObject onto the managed realmObject.
    static TrendingMenuItem a(Realm realm, TrendingMenuItem realmObject, TrendingMenuItem newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$name(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$name());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$vendorId(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$vendorId());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$price(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$price());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$image(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$image());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$desc(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$desc());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$category(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$category());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$categorySortOrder(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$categorySortOrder());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isVeg(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isVeg());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$type(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$type());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$quantity(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$quantity());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$active(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$active());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isFree(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isFree());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$free(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$free());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$freeQuantity(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$freeQuantity());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$discountedPrice(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$discountedPrice());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$containerPrice(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$containerPrice());
        // A link target already handled in this call is reused from cache; otherwise
        // MenuOptionResponseRealmProxy.copyOrUpdate runs with update set to true, since this path
        // only runs while updating an existing row.
        MenuOptionResponse optionResponseObj = ((TrendingMenuItemRealmProxyInterface) newObject).realmGet$optionResponse();
        if (optionResponseObj == null) {
            ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$optionResponse(null);
        } else {
            MenuOptionResponse cacheoptionResponseObj = (MenuOptionResponse) cache.get(optionResponseObj);
            if (cacheoptionResponseObj != null) {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$optionResponse(cacheoptionResponseObj);
            } else {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$optionResponse(MenuOptionResponseRealmProxy.copyOrUpdate(realm, optionResponseObj, true, cache));
            }
        }

        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$containerCharge(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$containerCharge());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$sortOrder(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$sortOrder());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommeded(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommeded());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommendationType(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommendationType());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommendationId(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommendationId());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$recommendationScore(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$recommendationScore());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$expressCheckout(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$expressCheckout());
        // Same link handling for nutrition, also with update forced to true.
        Nutrition nutritionObj = ((TrendingMenuItemRealmProxyInterface) newObject).realmGet$nutrition();
        if (nutritionObj == null) {
            ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$nutrition(null);
        } else {
            Nutrition cachenutritionObj = (Nutrition) cache.get(nutritionObj);
            if (cachenutritionObj != null) {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$nutrition(cachenutritionObj);
            } else {
                ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$nutrition(NutritionRealmProxy.copyOrUpdate(realm, nutritionObj, true, cache));
            }
        }

        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isBookmarked(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isBookmarked());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isOrderingAllowed(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isOrderingAllowed());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$isTrendingItem(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$isTrendingItem());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$vendorName(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$vendorName());
        ((TrendingMenuItemRealmProxyInterface) realmObject).realmSet$menuType(((TrendingMenuItemRealmProxyInterface) newObject).realmGet$menuType());
        // Returns the managed object it was given, now holding newObject's values.
        return realmObject;
    }

    /**
     * Two proxies are equal when they share Realm path, table name and row index. Field values are
     * not compared. An unmanaged TrendingMenuItem never equals a proxy, because the classes must
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.TrendingMenuItemRealmProxy aBanner = (io.realm.TrendingMenuItemRealmProxy)o;

        // A null path equals only another null path. The same rule applies to table names below.
        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBanner.proxyState.getRealm$realm().getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBanner.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Differing row indices mean different objects, even within the same table and Realm.
        if (proxyState.getRow$realm().getIndex() != aBanner.proxyState.getRow$realm().getIndex())
            return false;

        return true;
    }

    /**
     * Hashes the same three parts that equals compares, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // With both strings null and row index 5, the steps give 31*17 = 527, then 31*527 = 16337,
        // then 31*16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int. For 0x100000002 the shifted upper half, 1, is xored
        // into the low bits, and the cast leaves 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Returns the shared unmodifiable list of the 31 field names, in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns the model's simple class name, the same name used for the schema and column lookups.
     */
    public static String getSimpleClassName() {
        return "TrendingMenuItem";
    }
}
