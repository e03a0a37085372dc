/*
 * Turns one OrderHistory record into the flat strings an order-history row shows: the first item's
 * image and name, a count of the extra items, a formatted price, a status label and the order
 * type. All of the derivation happens in from(). The rest of the class is plain storage with
 * getters and setters, and the field names are used as they stand.
 */
package com.torsalix.bbinstant.ui.order.history;

import com.torsalix.bbinstant.core.StringUtils;
import com.torsalix.bbinstant.ui.order.history.entity.OrderHistory;

public class OrderProduct implements OrderItem {
    private String image;
    private String orderId;
    private String name;
    private String price;
    private String more;
    private String staus;
    private String type;

    public OrderProduct(String image, String orderId, String name, String price, String more, String staus, String type) {
        this.image = image;
        this.orderId = orderId;
        this.name = name;
        this.price = price;
        this.more = more;
        this.staus = staus;
        this.type = type;
    }

    /**
     * The items list must be non-null and hold at least one entry, because item 0 is read without
     * a check; an empty list throws IndexOutOfBoundsException here.
     */
    public static OrderProduct from(OrderHistory orderHistory) {
        String url = orderHistory.getItems().get(0).getImage();

        String name = orderHistory.getItems().get(0).getName();
        String more = "";
        if (orderHistory.getItems().size() > 1)
            more = "+" + (orderHistory.getItems().size() - 1) + "more items ";
        String price = "";
        String status = "";

        // Due-type records show the amount collected from duePaid. Every other type shows the
        // order amount, labelled by status and pickup. getType never returns null, so the type
        // passed on below is at least an empty string.
        if ("due".equalsIgnoreCase(orderHistory.getType())) {
            status = "Due Collected";
            price = StringUtils.trimDouble(orderHistory.getDuePaid());
        } else {
            // Only SUCCESS or DUE_SUCCESS, in any letter case, count as paid. A paid order that
            // was picked reads Payment Processed, and otherwise Incomplete Purchase. Any other
            // status, including null, falls to Due Pending.
            if ("SUCCESS".equalsIgnoreCase(orderHistory.getStatus()) || "DUE_SUCCESS".equalsIgnoreCase(orderHistory.getStatus()))
                status = orderHistory.isPicked() ? "Payment Processed" : "Incomplete Purchase";
            else status = "Due Pending";
            price = StringUtils.trimDouble(orderHistory.getAmount());

        }

        return new OrderProduct(url, orderHistory.getId(), name, price, more, status, orderHistory.getType());
    }

    public String getImage() {
        return image;
    }

    public String getMore() {
        return more;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getStaus() {
        return staus;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStaus(String staus) {
        this.staus = staus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
