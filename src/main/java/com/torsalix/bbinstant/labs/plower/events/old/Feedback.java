/*
 * Records three string values, an order id, a rating and a review text, in an insertion-ordered
 * map. The map is handed to the inherited trackerPayload through addMap rather than under a "data"
 * key. Both constructors feed init, one from arguments and one from a Builder filled by chainable
 * setters.
 */
package com.torsalix.bbinstant.labs.plower.events.old;

import com.torsalix.bbinstant.labs.plower.events.BasicEvent;

import java.util.LinkedHashMap;
import java.util.Map;

@Deprecated
public class Feedback extends BasicEvent {
    private Map<String, Object> map = new LinkedHashMap<>();


    public Feedback(String orderId, String rating, String review) {
        init(orderId, rating, review);
    }

    /**
     * Public, so a second call overwrites the three values in place and passes the same map to
     * addMap again.
     */
    public void init(String orderId, String rating, String review) {
        map.put(Key.ORDER_ID, orderId);
        map.put(Key.RATING, rating);
        map.put(Key.REVIEW, review);
        this.trackerPayload.addMap(map);
    }

    public Feedback(Builder builder) {
        init(builder.orderId, builder.rating, builder.review);
    }


    private class Key {
        private static final String ORDER_ID = "order_id";
        /**
         * The rating goes out under the key star_rating.
         */
        private static final String RATING = "star_rating";
        private static final String REVIEW = "review";
    }

    public class Builder {
        private String orderId;
        private String rating;
        private String review;

        public String getOrderId() {
            return orderId;
        }

        public String getRating() {
            return rating;
        }

        public String getReview() {
            return review;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setRating(String rating) {
            this.rating = rating;
            return this;
        }

        public Builder setReview(String review) {
            this.review = review;
            return this;
        }

        public Feedback build() {
            return new Feedback(this);
        }
    }
}
