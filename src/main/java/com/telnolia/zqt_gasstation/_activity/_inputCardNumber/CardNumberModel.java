/*
 * Fetches a driver for a card number with an HTTP GET whose path ends with that number, and hands
 * the reply to the callback.
 */
package com.telnolia.zqt_gasstation._activity._inputCardNumber;

import com.telnolia.zqt_gasstation.util.HttpClient;

public class CardNumberModel {

    public CardNumberModel() { }

    public void fetchDriver(final String cardNumber, HttpClient.ApiCallback callback) {
        HttpClient.get("https://v1.api.station.example/vehicle/" + cardNumber, callback);
    }

}
