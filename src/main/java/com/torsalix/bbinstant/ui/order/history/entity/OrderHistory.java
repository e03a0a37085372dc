/*
 * Holds one order-history record, filled from JSON by Gson, and lets it pass between Android
 * components as a Parcelable. The nested Item and Transactions types carry the order's line items
 * and payment entries, each with its own parcel format, and OrderHistory's parcel embeds them as
 * lists. SortByDate orders records by their date string, trying a 12-hour pattern first and then a
 * 24-hour one. Each Parcel constructor must read values in exactly the order its writeToParcel
 * writes them, so adding a field means changing both in step.
 */
package com.torsalix.bbinstant.ui.order.history.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Keep
public class OrderHistory implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild a record from a parcel, and calls newArray to size
     * typed arrays when it unparcels arrays of this type.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public OrderHistory createFromParcel(Parcel in) {
            return new OrderHistory(in);
        }

        public OrderHistory[] newArray(int size) {
            return new OrderHistory[size];
        }
    };
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("paymentMode")
    private String paymentMode;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Stays false when the JSON omits picked and Gson builds the object through the no-arg
     * constructor.
     */
    @Expose
    @SerializedName("picked")
    private boolean picked = false;
    @Expose
    @SerializedName("discountApplied")
    private double discountApplied;
    @Expose
    @SerializedName("creditUsed")
    private double creditUsed;
    @Expose
    @SerializedName("creditGiven")
    private double creditGiven;
    @Expose
    @SerializedName("items")
    private List<Item> items;
    @Expose
    @SerializedName("transactions")
    private List<Transactions> transactions;
    @Expose
    @SerializedName("priorUnpaidDue")
    private double priorUnpaidDue;
    @Expose
    @SerializedName("paidAsOfThisOrder")
    private double paidAsOfThisOrder;
    /**
     * OrderProduct.from shows this value, in place of amount, as the price of due-type records.
     */
    @Expose
    @SerializedName("duePaid")
    private double duePaid;
    @Expose
    @SerializedName("balanceAsOfThisOrder")
    private double balanceAsOfThisOrder;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("dsName")
    private String dsName;
    @Expose
    @SerializedName("machineLocation")
    private String machineLocation;
    @Expose
    @SerializedName("lob")
    private String lob;
    /**
     * May be absent from the JSON; getType maps null to an empty string.
     */
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Both lists are stored by reference, without copying.
     */
    public OrderHistory(String id, String date, double amount, String paymentMode, String status, boolean picked, double discountApplied, double creditUsed, double creditGiven, List<Item> items, List<Transactions> transactions, double priorUnpaidDue, double paidAsOfThisOrder, double duePaid, double balanceAsOfThisOrder, String city, String dsName, String machineLocation, String lob, String type) {
        this.id = id;
        this.date = date;
        this.amount = amount;
        this.paymentMode = paymentMode;
        this.status = status;
        this.picked = picked;
        this.discountApplied = discountApplied;
        this.creditUsed = creditUsed;
        this.creditGiven = creditGiven;
        this.items = items;
        this.transactions = transactions;
        this.priorUnpaidDue = priorUnpaidDue;
        this.paidAsOfThisOrder = paidAsOfThisOrder;
        this.duePaid = duePaid;
        this.balanceAsOfThisOrder = balanceAsOfThisOrder;
        this.city = city;
        this.dsName = dsName;
        this.machineLocation = machineLocation;
        this.lob = lob;
        this.type = type;
    }

    /**
     * Gson can build the object through this constructor before it fills fields from JSON; the
     * lists stay null until they are set.
     */
    public OrderHistory() {
    }

    /**
     * Reads values in the same order writeToParcel writes them. A single mismatch would shift
     * every later field onto the wrong value.
     */
    public OrderHistory(Parcel in) {
        id = in.readString();
        date = in.readString();
        amount = in.readDouble();
        paymentMode = in.readString();
        status = in.readString();
        // Booleans travel as an int, and 1 means true.
        picked = in.readInt() == 1;
        discountApplied = in.readDouble();
        creditUsed = in.readDouble();
        creditGiven = in.readDouble();
        // The class loader lets the parcel find each element's CREATOR. readArrayList returns a
        // new ArrayList holding what writeArray stored.
        items = in.readArrayList(Item.class.getClassLoader());
        transactions = in.readArrayList(Transactions.class.getClassLoader());
        priorUnpaidDue = in.readDouble();
        paidAsOfThisOrder = in.readDouble();
        duePaid = in.readDouble();
        balanceAsOfThisOrder = in.readDouble();
        city = in.readString();
        dsName = in.readString();
        machineLocation = in.readString();
        lob = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalanceAsOfThisOrder() {
        return balanceAsOfThisOrder;
    }

    public String getCity() {
        return city;
    }

    public double getCreditGiven() {
        return creditGiven;
    }

    public double getCreditUsed() {
        return creditUsed;
    }

    public String getDate() {
        return date;
    }

    public double getDiscountApplied() {
        return discountApplied;
    }

    public String getDsName() {
        return dsName;
    }

    public double getDuePaid() {
        return duePaid;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this record.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getLob() {
        return lob;
    }

    public String getMachineLocation() {
        return machineLocation;
    }

    public double getPaidAsOfThisOrder() {
        return paidAsOfThisOrder;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public double getPriorUnpaidDue() {
        return priorUnpaidDue;
    }

    public String getStatus() {
        return status;
    }

    public List<Transactions> getTransactions() {
        return transactions;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or display the type without
     * a null check. The field itself stays null.
     */
    public String getType() {
        if (this.type == null) {
            return "";
        }

        return type;
    }

    public boolean isPicked() {
        return picked;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalanceAsOfThisOrder(double balanceAsOfThisOrder) {
        this.balanceAsOfThisOrder = balanceAsOfThisOrder;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreditGiven(double creditGiven) {
        this.creditGiven = creditGiven;
    }

    public void setCreditUsed(double creditUsed) {
        this.creditUsed = creditUsed;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiscountApplied(double discountApplied) {
        this.discountApplied = discountApplied;
    }

    public void setDsName(String dsName) {
        this.dsName = dsName;
    }

    public void setDuePaid(double duePaid) {
        this.duePaid = duePaid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setMachineLocation(String machineLocation) {
        this.machineLocation = machineLocation;
    }

    public void setPaidAsOfThisOrder(double paidAsOfThisOrder) {
        this.paidAsOfThisOrder = paidAsOfThisOrder;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPicked(boolean picked) {
        this.picked = picked;
    }

    public void setPriorUnpaidDue(double priorUnpaidDue) {
        this.priorUnpaidDue = priorUnpaidDue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransactions(List<Transactions> transactions) {
        this.transactions = transactions;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null strings are allowed; readString gives them back as null.
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeDouble(amount);
        parcel.writeString(paymentMode);
        parcel.writeString(status);
        // Written as 1 or 0 to match the int that the Parcel constructor reads.
        parcel.writeInt(picked ? 1 : 0);
        parcel.writeDouble(discountApplied);
        parcel.writeDouble(creditUsed);
        parcel.writeDouble(creditGiven);
        // items and transactions must be non-null at this point, because toArray is called on them
        // directly. Each element goes out through writeValue, which writes its class name and then
        // calls its own writeToParcel.
        parcel.writeArray(items.toArray());
        parcel.writeArray(transactions.toArray());
        parcel.writeDouble(priorUnpaidDue);
        parcel.writeDouble(paidAsOfThisOrder);
        parcel.writeDouble(duePaid);
        parcel.writeDouble(balanceAsOfThisOrder);
        parcel.writeString(city);
        parcel.writeString(dsName);
        parcel.writeString(machineLocation);
        parcel.writeString(lob);
        parcel.writeString(type);
    }

    /**
     * One line of an order. OrderProduct.from reads only the first item's image and name.
     */
    @Keep
    public static class Item implements Parcelable {

        public static final Parcelable.Creator CREATOR
                = new Parcelable.Creator() {
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("quantity")
        private double quantity;
        @Expose
        @SerializedName("price")
        private double price;
        @Expose
        @SerializedName("unitPrice")
        private double unitPrice;
        @Expose
        @SerializedName("mrp")
        private double mrp;
        @Expose
        @SerializedName("image")
        private String image;

        public Item(String id, String name, double quantity, double price, double unitPrice, double mrp, String image) {
            this.id = id;
            this.name = name;
            this.quantity = quantity;
            this.price = price;
            this.unitPrice = unitPrice;
            this.mrp = mrp;
            this.image = image;
        }

        public Item() {
        }

        /**
         * Field order mirrors Item.writeToParcel below.
         */
        public Item(Parcel in) {
            id = in.readString();
            name = in.readString();
            quantity = in.readDouble();
            price = in.readDouble();
            unitPrice = in.readDouble();
            mrp = in.readDouble();
            image = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public double getMrp() {
            return mrp;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getQuantity() {
            return quantity;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setMrp(double mrp) {
            this.mrp = mrp;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the Item(Parcel) constructor.
            dest.writeString(id);
            dest.writeString(name);
            dest.writeDouble(quantity);
            dest.writeDouble(price);
            dest.writeDouble(unitPrice);
            dest.writeDouble(mrp);
            dest.writeString(image);
        }
    }

    /**
     * Parcelable payment entry of an order, with fields taken from the JSON keys named in its
     * annotations.
     */
    @Keep
    public static class Transactions implements Parcelable {

        public static final Parcelable.Creator CREATOR
                = new Parcelable.Creator() {
            public Transactions createFromParcel(Parcel in) {
                return new Transactions(in);
            }

            public Transactions[] newArray(int size) {
                return new Transactions[size];
            }
        };
        @Expose
        @SerializedName("paidOrderId")
        private String paidOrderId;
        @Expose
        @SerializedName("dueOrderId")
        private String dueOrderId;
        @Expose
        @SerializedName("date")
        private String date;
        @Expose
        @SerializedName("paidAmount")
        private double paidAmount;
        @Expose
        @SerializedName("originalDue")
        private double originalDue;
        /**
         * The JSON key is spelled amountPaidFromotherMode exactly, with a lower-case o. Changing
         * the spelling would stop Gson matching that key.
         */
        @Expose
        @SerializedName("amountPaidFromotherMode")
        private double amountPaidFromotherMode;
        @Expose
        @SerializedName("amountPaidFromWallet")
        private double amountPaidFromWallet;
        @Expose
        @SerializedName("paymentMode")
        private String paymentMode;

        /**
         * Takes amountPaidFromWallet before amountPaidFromotherMode, the reverse of the field and
         * parcel order. Values are assigned by name, so callers must follow this parameter order.
         */
        public Transactions(String paidOrderId, String dueOrderId, String date, double paidAmount, double originalDue, double amountPaidFromWallet, double amountPaidFromotherMode, String paymentMode) {
            this.paidOrderId = paidOrderId;
            this.dueOrderId = dueOrderId;
            this.date = date;
            this.paidAmount = paidAmount;
            this.originalDue = originalDue;
            this.amountPaidFromotherMode = amountPaidFromotherMode;
            this.amountPaidFromWallet = amountPaidFromWallet;
            this.paymentMode = paymentMode;
        }

        public Transactions() {
        }

        public Transactions(Parcel in) {
            paidOrderId = in.readString();
            dueOrderId = in.readString();
            date = in.readString();
            paidAmount = in.readDouble();
            originalDue = in.readDouble();
            // The other-mode amount comes before the wallet amount both here and in writeToParcel,
            // and the two must keep this order.
            amountPaidFromotherMode = in.readDouble();
            amountPaidFromWallet = in.readDouble();
            paymentMode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public double getAmountPaidFromWallet() {
            return amountPaidFromWallet;
        }

        public double getAmountPaidFromotherMode() {
            return amountPaidFromotherMode;
        }

        public String getDate() {
            return date;
        }

        public String getDueOrderId() {
            return dueOrderId;
        }

        public double getOriginalDue() {
            return originalDue;
        }

        public double getPaidAmount() {
            return paidAmount;
        }

        public String getPaidOrderId() {
            return paidOrderId;
        }

        public String getPaymentMode() {
            return paymentMode;
        }

        public void setAmountPaidFromWallet(double amountPaidFromWallet) {
            this.amountPaidFromWallet = amountPaidFromWallet;
        }

        public void setAmountPaidFromotherMode(double amountPaidFromotherMode) {
            this.amountPaidFromotherMode = amountPaidFromotherMode;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDueOrderId(String dueOrderId) {
            this.dueOrderId = dueOrderId;
        }

        public void setOriginalDue(double originalDue) {
            this.originalDue = originalDue;
        }

        public void setPaidAmount(double paidAmount) {
            this.paidAmount = paidAmount;
        }

        public void setPaidOrderId(String paidOrderId) {
            this.paidOrderId = paidOrderId;
        }

        public void setPaymentMode(String paymentMode) {
            this.paymentMode = paymentMode;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The write order here must match the Transactions(Parcel) constructor.
            parcel.writeString(paidOrderId);
            parcel.writeString(dueOrderId);
            parcel.writeString(date);
            parcel.writeDouble(paidAmount);
            parcel.writeDouble(originalDue);
            parcel.writeDouble(amountPaidFromotherMode);
            parcel.writeDouble(amountPaidFromWallet);
            parcel.writeString(paymentMode);
        }
    }

    /**
     * Sorts in ascending order, oldest first. A null date also falls to the unparsed case, because
     * parse throws on null.
     */
    public static class SortByDate implements Comparator<OrderHistory> {
        /**
         * The pattern's month abbreviation is parsed in English. Dates without an am/pm marker are
         * read as 24-hour times. Dates that cannot be parsed sort first.
         * SimpleDateFormat keeps internal state, so one instance of this comparator should not be
         * used from several threads at once.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH);
        /**
         * Fallback for dates without an AM/PM marker; HH takes hours 0 to 23.
         */
        private SimpleDateFormat formatNoMarker = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH);

        @Override
        public int compare(OrderHistory o1, OrderHistory o2) {
            // Each comparison parses both strings again, so a sort repeats the parsing for every
            // pair it compares.
            long startDate = timeOf(o1.date);
            long endDate = timeOf(o2.date);
            // Long.compare is used rather than subtraction, because a large time minus MIN_VALUE
            // would overflow and flip the sign.
            return Long.compare(startDate, endDate);
        }

        private long timeOf(String date) {
            try {
                // Tried first. A string without the marker throws ParseException here and moves on
                // to the 24-hour pattern.
                Date d = format.parse(date);
                return d.getTime();
            } catch (Exception ignored) {
            }
            try {
                Date d = formatNoMarker.parse(date);
                return d.getTime();
            } catch (Exception e) {
                e.printStackTrace();
                return Long.MIN_VALUE;
            }
        }
    }

}
