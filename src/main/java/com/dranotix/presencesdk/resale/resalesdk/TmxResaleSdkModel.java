/*
 * Holds what the resale presenter reads: the order id chosen by the view and access to the HOST
 * backend token.
 */
package com.dranotix.presencesdk.resale.resalesdk;

import com.dranotix.presencesdk.base.Reader;
import com.dranotix.presencesdk.localization.LocalizationMap;
import com.dranotix.presencesdk.login.ConfigManager;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TokenManager;

public class TmxResaleSdkModel {
    private Reader<String, Integer> reader;
    private TokenManager tokenManager;
    /**
     * Fixed at construction; it is empty when the view found no tickets.
     */
    private final String orderId;

    public TmxResaleSdkModel(LocalizationMap localizationMap, ConfigManager configManager, Reader<String, Integer> reader,
                             String orderId, TokenManager tokenManager) {
        this.reader = reader;
        this.orderId = orderId;
        this.tokenManager = tokenManager;
    }

    public String getAccessToken() {
        // Asks TokenManager on every call instead of caching the token, and asks only for the HOST
        // backend.
        return tokenManager.getAccessToken(TMLoginApi.BackendName.HOST);
    }

    public String getOrderId() {
        return orderId;
    }

}
