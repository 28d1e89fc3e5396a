/*
 * Connects to the Play Store billing service and runs in-app product queries and purchases over
 * it. startSetup binds the service, and setupDone turns true only once isBillingSupported answers
 * OK; both operations require that. Each operation claims the single asyncOperation slot through
 * flagStartAsync and frees it through flagEndAsync, either on the query thread or in endPurchase.
 * A purchase spans launchPurchaseFlow and a later handleActivityResult, which share
 * purchaseRequestCode and purchaseListener. dispose unbinds the service and is refused while the
 * slot is taken.
 */
package messi.Ronaldo.tictactoe.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.andengine.util.debug.Debug;
import org.json.JSONException;

/**
 * Drives the Play Store's in-app billing service (API version 3, in-app products only). One
 * asynchronous operation runs at a time, and every result reaches its listener on the UI thread.
 */
public class IabHelper {

    /**
     * RESPONSE_OK is package-visible because IabResult.isSuccess compares against it; the
     * service's own codes pass through unchanged.
     */
    static final int RESPONSE_OK = 0;
    private static final int RESPONSE_USER_CANCELED = 1;
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    private static final int RESPONSE_ERROR = 6;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    /**
     * bindService and unbindService both go through this one application context, so unbinding
     * matches the binding.
     */
    private final Context context;
    private final String packageName;
    private final String base64PublicKey;
    /**
     * Posts inventory results from the query thread back to the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private boolean setupDone;
    /**
     * Name of the running operation, or null when idle; read and written only under this object's
     * lock.
     */
    private String asyncOperation;

    private IInAppBillingService service;
    private ServiceConnection serviceConnection;

    private int purchaseRequestCode;
    /**
     * Non-null only while a purchase screen is pending; handleActivityResult uses it to tell
     * whether a result is still expected.
     */
    private OnIabPurchaseFinishedListener purchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        this.context = ctx.getApplicationContext();
        this.packageName = ctx.getPackageName();
        this.base64PublicKey = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    /**
     * Binds the billing service. The listener gets a failure when the service is missing or
     * does not support in-app billing.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting setup.");
        // The listener is called from onServiceConnected, so setup succeeds only after the
        // connection arrives.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Only the service reference is cleared here; setupDone keeps its value.
                service = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                listener.onIabSetupFinished(checkBillingSupported());
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Since Android 5.0 bindService rejects implicit intents, so the Play Store package must
        // be named.
        intent.setPackage("com.android.vending");
        // When binding fails, the listener is called before startSetup returns, and no connection
        // is kept for dispose to unbind.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            listener.onIabSetupFinished(new IabResult(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device"));
        }
    }

    private IabResult checkBillingSupported() {
        if (service == null)
            return new IabResult(RESPONSE_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device");
        try {
            // Any code other than RESPONSE_OK, for example 3 for billing unavailable, is passed to
            // the listener as is.
            int response = service.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
            if (response != RESPONSE_OK)
                return new IabResult(response, "In-app billing is not supported");
        } catch (RemoteException e) {
            Debug.e(e);
            return new IabResult(RESPONSE_ERROR, "Remote exception during setup");
        }
        setupDone = true;
        logDebug("Setup successful.");
        return new IabResult(RESPONSE_OK, "Setup successful");
    }

    /**
     * Queries the owned products and, when querySkuDetails is set, the details of moreItemSkus,
     * on a background thread. Subscriptions are not sold, so moreSubsSkus is not queried.
     */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
            List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // checkSetupDone throws before the slot is claimed, so a call made before setup leaves no
        // operation flagged.
        checkSetupDone("queryInventory");
        flagStartAsync("queryInventory");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    // The null continuation token asks the service for its first batch of owned
                    // products.
                    result = queryPurchases(inventory);
                    // Product details are queried only after owned products load; otherwise the
                    // failing result is reported.
                    if (result.isSuccess() && querySkuDetails)
                        result = querySkuDetails(moreItemSkus);
                } catch (RemoteException e) {
                    Debug.e(e);
                    result = new IabResult(RESPONSE_ERROR, "Remote exception in inventory query");
                } catch (JSONException e) {
                    Debug.e(e);
                    result = new IabResult(RESPONSE_ERROR, "Bad purchase data");
                }
                // The slot is freed before the post, so the listener may start another operation
                // at once.
                flagEndAsync();
                final IabResult finalResult = result;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The inventory goes out even on failure, holding whatever purchases were
                        // parsed before the error.
                        listener.onQueryInventoryFinished(finalResult, inventory);
                    }
                });
            }
        }).start();
    }

    private IabResult queryPurchases(Inventory inventory) throws RemoteException, JSONException {
        Bundle owned = service.getPurchases(API_VERSION, packageName, ITEM_TYPE_INAPP, null);
        int response = owned.getInt(RESPONSE_CODE);
        if (response != RESPONSE_OK)
            return new IabResult(response, "Error refreshing inventory");
        // Each entry is a JSON string; a JSONException from any entry ends the whole query as "Bad
        // purchase data".
        ArrayList<String> purchaseData = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        if (purchaseData != null)
            for (String json : purchaseData)
                inventory.addPurchase(new Purchase(json));
        return new IabResult(RESPONSE_OK, "Inventory refreshed");
    }

    private IabResult querySkuDetails(List<String> skus) throws RemoteException {
        // With nothing to ask, the query succeeds without calling the service.
        if (skus == null || skus.isEmpty())
            return new IabResult(RESPONSE_OK, "No product details asked");
        Bundle query = new Bundle();
        // The Bundle key needs an ArrayList, so the list is copied into one.
        query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
        Bundle details = service.getSkuDetails(API_VERSION, packageName, ITEM_TYPE_INAPP, query);
        int response = details.getInt(RESPONSE_CODE);
        if (response != RESPONSE_OK)
            return new IabResult(response, "Error querying product details");
        // The details are only logged; the Inventory holds no product details.
        logDebug("Product details: " + details.getStringArrayList("DETAILS_LIST"));
        return new IabResult(RESPONSE_OK, "Inventory refreshed");
    }

    /**
     * Starts the store's purchase screen for sku. Its result comes back through the activity's
     * onActivityResult, which must pass it to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, packageName, sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response != RESPONSE_OK) {
                // endPurchase frees the slot and calls the listener synchronously, here with no
                // Purchase.
                endPurchase(new IabResult(response, "Unable to buy item"), null, listener);
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // Saved before the screen starts so that handleActivityResult can match its request
            // code and find the listener.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                    new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            Debug.e(e);
            // endPurchase also clears purchaseListener if the exception came after it was set.
            endPurchase(new IabResult(RESPONSE_ERROR, "Remote exception starting purchase"), null,
                    listener);
        } catch (IntentSender.SendIntentException e) {
            Debug.e(e);
            endPurchase(new IabResult(RESPONSE_ERROR, "Failed to send purchase intent"), null,
                    listener);
        }
    }

    /**
     * Returns false when the result is not the pending purchase's. Otherwise ends the purchase
     * and reports it to the purchase listener.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A request code that doesn't match belongs to another caller of onActivityResult and is
        // left to it.
        if (purchaseListener == null || requestCode != purchaseRequestCode)
            return false;
        // Kept locally because endPurchase nulls the field before it calls the listener.
        OnIabPurchaseFinishedListener listener = purchaseListener;
        // A missing RESPONSE_CODE extra counts as OK, but missing data counts as an error.
        int response = data == null ? RESPONSE_ERROR : data.getIntExtra(RESPONSE_CODE, RESPONSE_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // Cancellation is checked first, so RESULT_CANCELED always reports code 1 whatever the
        // extras say.
        if (resultCode == Activity.RESULT_CANCELED)
            endPurchase(new IabResult(RESPONSE_USER_CANCELED, "User canceled"), null, listener);
        else if (resultCode != Activity.RESULT_OK || response != RESPONSE_OK
                || purchaseData == null)
            endPurchase(new IabResult(response != RESPONSE_OK ? response : RESPONSE_ERROR,
                    "Purchase failed"), null, listener);
        else
            try {
                endPurchase(new IabResult(RESPONSE_OK, "Purchase successful"),
                        new Purchase(purchaseData), listener);
            } catch (JSONException e) {
                Debug.e(e);
                endPurchase(new IabResult(RESPONSE_ERROR, "Bad purchase data"), null, listener);
            }
        // Returns true for any result that matched the pending purchase, failures included.
        return true;
    }

    private void endPurchase(IabResult result, Purchase purchase,
            OnIabPurchaseFinishedListener listener) {
        // The field is cleared and the slot freed before the listener runs, so the listener may
        // launch a new purchase.
        purchaseListener = null;
        flagEndAsync();
        logDebug("Purchase ended: " + result);
        listener.onIabPurchaseFinished(result, purchase);
    }

    /**
     * Unbinds the service. Refused while an asynchronous operation runs.
     */
    public void dispose() throws IabAsyncInProgressException {
        // Only the check holds the lock; the unbinding after it does not.
        synchronized (this) {
            if (asyncOperation != null)
                throw new IabAsyncInProgressException("Cannot dispose during " + asyncOperation);
        }
        logDebug("Disposing.");
        // serviceConnection is null after a failed bind or an earlier dispose, so unbinding
        // happens at most once per binding.
        if (serviceConnection != null)
            context.unbindService(serviceConnection);
        serviceConnection = null;
        service = null;
        setupDone = false;
    }

    private void checkSetupDone(String operation) {
        // Unchecked, unlike IabAsyncInProgressException, which callers must handle.
        if (!setupDone)
            throw new IllegalStateException("Billing is not set up, cannot " + operation);
    }

    /**
     * Synchronized together with flagEndAsync because the query thread ends its operation off the
     * main thread.
     */
    private synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncOperation != null)
            throw new IabAsyncInProgressException("Cannot start " + operation + " during "
                    + asyncOperation);
        asyncOperation = operation;
        logDebug("Starting " + operation);
    }

    private synchronized void flagEndAsync() {
        logDebug("Ending " + asyncOperation);
        asyncOperation = null;
    }

    private void logDebug(String msg) {
        // Messages go to AndEngine's Debug log only after enableDebugLogging(true).
        if (debugLog)
            Debug.i("IabHelper: " + msg);
    }

    /**
     * Thrown when an operation starts or dispose is called while another operation is flagged.
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        /**
         * Runs on the calling thread when binding fails, otherwise in onServiceConnected.
         */
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        /**
         * Runs on the thread of launchPurchaseFlow when the purchase never starts, otherwise on
         * the thread of handleActivityResult; info is null on every failure.
         */
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }
}
