// Stand-in for the B4A GooglePlayBilling library's BillingClientWrapper (written from its callers in
// this project). The Play Billing service is not available, so this client answers as a store in which
// nothing was bought: connecting works, no purchase is owned, consuming or acknowledging finds no
// item, product details exist only for products a test registered, and a purchase flow ends unpaid
// unless a test recorded a purchase for that product.
package anywheresoftware.b4a.objects;

import android.util.Base64;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Each request returns a sender object and later raises its event from that sender on the BA of
 * the call: ev_Connected(result), ev_PurchasesQueryCompleted(result, purchases),
 * ev_SkuQueryCompleted(result, skuDetails), ev_ConsumeCompleted(result), ev_AcknowledgeCompleted(result).
 * The end of a purchase flow is raised as ev_PurchasesUpdated(result, purchases) on the BA of Initialize.
 */
public class BillingClientWrapper {
    private static final int OK = 0;
    private static final int USER_CANCELED = 1;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;
    private static final LinkedHashMap<String, SkuDetails> products = new LinkedHashMap<>();
    private static final LinkedHashMap<String, Purchase> recorded = new LinkedHashMap<>();
    private static boolean available = true;
    private BA ba;
    private String eventName;

    /** For tests only: makes the store describe a product with that price (null removes it). */
    public static void registerProductForTest(String sku, String price) {
        try {
            if (price == null)
                products.remove(sku);
            else
                products.put(sku, new SkuDetails(new JSONObject().put("productId", sku).put("type", "inapp")
                        .put("price", price).toString()));
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** For tests only: the next purchase flow for that product ends with this purchase, signed as given. */
    public static void recordPurchaseForTest(String originalJson, String signature) {
        try {
            Purchase p = new Purchase(originalJson, signature);
            recorded.put(p.getSku(), p);
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /** For tests only: a device on which the store's billing service cannot be reached (or can again). */
    public static void setAvailableForTest(boolean isAvailable) {
        available = isAvailable;
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public Object ConnectIfNeeded(BA ba) {
        return answer(ba, "_connected", available ? OK : BILLING_UNAVAILABLE);
    }

    public Object QueryPurchases(BA ba, String skuType) {
        // Here skuType is ignored and the list is always empty. The library returns the purchases
        // the user owns of that type.
        return answer(ba, "_purchasesquerycompleted", OK, newList());
    }

    public Object QuerySkuDetails(BA ba, String skuType, List skus) {
        List details = newList();
        for (int i = 0; i < skus.getSize(); i++) {
            SkuDetails d = products.get(String.valueOf(skus.Get(i)));
            if (d != null)
                details.Add(d);
        }
        return answer(ba, "_skuquerycompleted", OK, details);
    }

    /**
     * Opens the store's purchase screen for the product. Nobody pays in it, so the flow ends as one the
     * user left (no success, no purchase), unless a test recorded a purchase of that product.
     */
    public BillingResultWrapper LaunchBillingFlow(BA ba, SkuDetails skuDetails) {
        Purchase p = recorded.remove(skuDetails.getSku());
        List purchases = newList();
        if (p != null)
            purchases.Add(p);
        answer(this.ba, "_purchasesupdated", p == null ? USER_CANCELED : OK, purchases);
        // This is always a success here, whereas the library returns the launch's own result,
        // which can fail.
        return new BillingResultWrapper(OK);
    }

    public Object Consume(BA ba, String purchaseToken, String developerPayload) {
        return answer(ba, "_consumecompleted", ITEM_NOT_OWNED);
    }

    public Object AcknowledgePurchase(BA ba, String purchaseToken, String developerPayload) {
        return answer(ba, "_acknowledgecompleted", ITEM_NOT_OWNED);
    }

    /** Checks the store's signature of the purchase with the app's base64 public key. */
    public boolean VerifyPurchase(PurchaseWrapper purchase, String base64PublicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(key);
            s.update(purchase.getObject().getOriginalJson().getBytes("UTF-8"));
            return s.verify(Base64.decode(purchase.getObject().getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            BA.LogError("VerifyPurchase: " + e);
            return false;
        }
    }

    private static List newList() {
        List l = new List();
        l.Initialize();
        return l;
    }

    /** Raises the event after the caller had the chance to Wait For it, and returns its sender. */
    private Object answer(BA ba, String event, int responseCode, Object... more) {
        Object sender = new Object();
        Object[] args = new Object[1 + more.length];
        args[0] = new BillingResultWrapper(responseCode);
        System.arraycopy(more, 0, args, 1, more.length);
        ba.raiseEventFromUI(sender, eventName + event, args);
        return sender;
    }

    public static class BillingResultWrapper {
        private final int responseCode;

        BillingResultWrapper(int responseCode) {
            this.responseCode = responseCode;
        }

        public boolean getIsSuccess() {
            return responseCode == OK;
        }

        @Override
        public String toString() {
            return "BillingResult(" + responseCode + ")";
        }
    }

    public static class PurchaseWrapper extends AbsObjectWrapper<Purchase> {
        public static final int PURCHASESTATE_PURCHASED = Purchase.PURCHASED;

        public String getSku() {
            return getObject().getSku();
        }

        public String getPurchaseToken() {
            return getObject().getPurchaseToken();
        }

        public long getPurchaseTime() {
            return getObject().getPurchaseTime();
        }

        public int getPurchaseState() {
            return getObject().getPurchaseState();
        }

        public boolean getIsAcknowledged() {
            return getObject().isAcknowledged();
        }
    }

    public static class SkuDetailsWrapper extends AbsObjectWrapper<SkuDetails> {
        public String getSku() {
            return getObject().getSku();
        }

        public String getPrice() {
            return getObject().getPrice();
        }
    }
}
