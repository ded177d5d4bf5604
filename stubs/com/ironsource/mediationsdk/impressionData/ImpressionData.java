// Stand-in for the IronSource mediation SDK: the network fills every request (see IronSource).
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final JSONObject allData = new JSONObject();

    /**
     * Five fields only; the SDK's impression data also carries country, precision, instance and
     * other fields.
     */
    public ImpressionData(String auctionId, String adUnit, String placement, String adNetwork, double revenue) {
        try {
            allData.put("auctionId", auctionId).put("adUnit", adUnit).put("placement", placement)
                    .put("adNetwork", adNetwork).put("revenue", revenue);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject getAllData() {
        return allData;
    }

    public String getAuctionId() {
        return allData.optString("auctionId", null);
    }

    public String getAdNetwork() {
        return allData.optString("adNetwork", null);
    }

    public Double getRevenue() {
        return allData.optDouble("revenue");
    }

    @Override
    public String toString() {
        return allData.toString();
    }
}
