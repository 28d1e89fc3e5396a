package messi.Ronaldo.tictactoe.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service describes it in its purchase data JSON.
 */
public class Purchase {

    private final String sku;

    Purchase(String jsonPurchaseInfo) throws JSONException {
        sku = new JSONObject(jsonPurchaseInfo).getString("productId");
    }

    String getSku() {
        return sku;
    }
}
