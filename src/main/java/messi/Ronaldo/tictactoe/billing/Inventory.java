package messi.Ronaldo.tictactoe.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * The products the user owns, as queried by IabHelper.queryInventoryAsync.
 */
public class Inventory {

    private final Set<String> ownedSkus = new HashSet<String>();

    public boolean hasPurchase(String sku) {
        return ownedSkus.contains(sku);
    }

    void addPurchase(Purchase purchase) {
        ownedSkus.add(purchase.getSku());
    }
}
