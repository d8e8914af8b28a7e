/*
 * Holds purchase details read from the data map: item id, name, price, currency and an optional
 * JSON object of custom attributes.
 */
package com.galtatix.wabi.virtual_number.fcm.messages;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.Map;

public class FCMDataLogPurchaseEvent extends FCMData {
    private final String itemId;
    private final String itemName;
    private final BigDecimal price;
    private final String currency;
    private final Map<String, String> customAttributes;

    public FCMDataLogPurchaseEvent(Gson gson, Map<String, String> data) {
        super("log_purchase_event");
        itemId = data.get("item_id");
        itemName = data.get("item_name");
        // Going through a double and BigDecimal.valueOf keeps the shortest decimal form, so "9.99"
        // gives 9.99 and "100" gives 100.0. A missing item_price throws NullPointerException and a
        // non-numeric one throws NumberFormatException; both escape FCMData.parse.
        price = BigDecimal.valueOf(Double.parseDouble(data.get("item_price")));
        currency = data.get("item_currency");
        // A missing custom_attributes entry yields a null map. Numbers and booleans are read as
        // their strings.
        customAttributes = gson.fromJson(data.get("custom_attributes"), new TypeToken<Map<String, String>>() {}.getType());
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Map<String, String> getCustomAttributes() {
        return customAttributes;
    }
}
