// Stand-in for the Adjust SDK (no server here): it logs what it is given, and reports to the
// attribution listener, once a start, the organic attribution of an install no ad click led to.
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;
    private Double revenue;
    private String currency;
    private String orderId;

    /**
     * Takes any token unchecked, unlike the Adjust SDK, which checks the event token.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return eventToken + " revenue=" + revenue + " " + currency + " orderId=" + orderId;
    }
}
