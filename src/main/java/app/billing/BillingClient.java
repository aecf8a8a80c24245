/*
 * Wraps the Play Billing client. The constructor builds the underlying client with this object as
 * its purchase listener and starts connecting at once. Purchase updates arrive in
 * onPurchasesUpdated. When a public key is set, it runs each purchase through verifyPurchase,
 * which checks the RSA signature, acknowledges settled unacknowledged purchases and collects the
 * accepted ones in the shared verifiedPurchases list. The mapped result code and the wrapped list
 * are then handed to the base class callback as a Pair. executeServiceRequest and startConnection
 * let other tasks run against the client, connecting first when it is not ready.
 */
package app.billing;

import com.android.billingclient.api.PendingPurchasesParams;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.Purchase;

import support.ActionLogger;
import kotlin.Pair;
import app.helper.HelperUtils;
import app.transport.DispatchHandler;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

// billing 服务类
// 用于连接 Google Play 结算服务, 并验证购买的签名
public final class BillingClient extends BaseBillingClient implements com.android.billingclient.api.PurchasesUpdatedListener {
    public Object clientStateManager;
    public final String base64PublicKey;
    public long lastRetryTime;
    public ResultCallback purchaseListener;
    public final com.android.billingclient.api.BillingClient billingImpl;
    /**
     * Cleared and refilled on each OK update that has a public key, so it holds only the purchases
     * accepted in the latest such update.
     */
    public final ArrayList verifiedPurchases = new ArrayList();
    public final CoroutineScope coroutineScope;

    public BillingClient(Context ctx, String publicKey, PurchaseCallback listener) {
        super(ctx, listener);
        CompletableJob parent = JobKt.Job(null); // Job
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        // The scope combines a fresh Job with the main dispatcher, so cancelling that Job cancels
        // all work launched in it.
        this.coroutineScope = CoroutineScopeKt.CoroutineScope(parent.plus(Dispatchers.getMain()));

        // Instantiate and initialize Billing Client
        HelperUtils.logDebug("Creating Billing client.");
        this.base64PublicKey = publicKey;

        // 用于构造底层结算客户端的参数
        Context context = ((Context) this.context).getApplicationContext();
        // Pending purchases are enabled for one-time products, so a purchase can arrive in PENDING
        // state; verifyPurchase adds those without acknowledging them.
        com.android.billingclient.api.BillingClient client = com.android.billingclient.api.BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        this.billingImpl = client;
        HelperUtils.logDebug("Starting setup.");
        // Connecting starts inside the constructor, so billingImpl must be assigned before this
        // line; the setup task is handed to the connection listener.
        startConnection(new SetupTask(this, 1));   // 连接 billing 服务
    }

    /**
     * A ready client runs the task synchronously on the caller's thread; otherwise the task goes
     * to startConnection and travels with the new connection listener.
     */
    public final void executeServiceRequest(Runnable runnable) {
        HelperUtils.logDebugWithTag("SubHelper", "executeServiceRequest: " + runnable);
        if (billingImpl.isReady()) {
            runnable.run();
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startConnection(runnable);
        }
    }


    /**
     * Outcomes: an empty key accepts the purchase unchecked. Missing JSON or signature, an
     * undecodable signature, a false check or a caught crypto exception log the problem and drop
     * the purchase. A malformed key throws IllegalArgumentException out of the method. Accepted
     * purchases end in verifiedPurchases.
     */
    public final void verifyPurchase(Purchase purchase) {
        String signedData = purchase.getOriginalJson();
        String publicKey = this.base64PublicKey;
        verified:
        {
            // With no key the labelled block is left at once, going straight to acknowledgement
            // and adding.
            if (TextUtils.isEmpty(publicKey)) {
                HelperUtils.logWarning("no base64PublicKey, skip verifying signature!");
                break verified;
            }
            // 使用公钥校验购买数据的签名
            signatureCheck:
            {
                String signature;
                if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature = purchase.getSignature())) {
                    HelperUtils.logInfo("Purchase verification failed: missing data.");
                    break signatureCheck;
                }
                PublicKey key;
                try {
                    // Flag 0 is Base64.DEFAULT; the decoded bytes must form an X.509 encoded RSA
                    // public key, or generatePublic throws.
                    byte[] decodedKey = Base64.decode(publicKey, 0);
                    key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                } catch (InvalidKeySpecException e) {
                    HelperUtils.logInfo("Invalid key specification.");
                    throw new IllegalArgumentException(e);
                }
                byte[] signatureBytes;
                try {
                    signatureBytes = Base64.decode(signature, 0);
                } catch (IllegalArgumentException e) {
                    HelperUtils.logInfo("Base64 decoding failed.");
                    break signatureCheck;
                }
                try {
                    // The check is SHA1withRSA over the original JSON's bytes in the platform
                    // default charset; only a true result leaves the block toward acknowledgement.
                    Signature verifier = Signature.getInstance("SHA1withRSA");
                    verifier.initVerify(key);
                    verifier.update(signedData.getBytes());
                    if (verifier.verify(signatureBytes)) {
                        break verified;
                    }
                    HelperUtils.logInfo("Signature verification failed.");
                } catch (NoSuchAlgorithmException e) {
                    HelperUtils.logInfo("NoSuchAlgorithmException.");
                } catch (InvalidKeyException e) {
                    HelperUtils.logInfo("Invalid key specification.");
                } catch (SignatureException e) {
                    HelperUtils.logInfo("Signature exception.");
                }
            }
            // Every rejected path falls through to here and returns without adding the purchase.
            HelperUtils.logInfo("Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        // Pending and already-acknowledged purchases skip this step. Others are acknowledged
        // asynchronously and the result is only logged, so the purchase is added below whether or
        // not acknowledgement succeeds.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING && !purchase.isAcknowledged()) {
            String token = purchase.getPurchaseToken();
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            com.android.billingclient.api.AcknowledgePurchaseParams params = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            this.billingImpl.acknowledgePurchase(params, billingResult -> HelperUtils.logError("subscribe acknowledged: " + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage()));
        }
        HelperUtils.logDebug("Got a verified purchase: " + purchase);
        this.verifiedPurchases.add(purchase);
    }


    @Override
    public final void onPurchasesUpdated(com.android.billingclient.api.BillingResult result, List purchaseList) {
        int resultCode = result.getResponseCode();
        // In the Play Billing library, code 0 is BillingResponseCode.OK and 1 is USER_CANCELED.
        if (resultCode == 0) {
            String publicKey = this.base64PublicKey;
            // Only with a key is the list filtered. For example, three purchases with one bad
            // signature leave two in verifiedPurchases, and the callback gets two wrappers.
            // Without a key, the library's list, possibly null, is wrapped as is.
            if (publicKey != null && !publicKey.equals("")) {
                this.verifiedPurchases.clear();
                if (purchaseList != null && !purchaseList.isEmpty()) {
                    Iterator it = purchaseList.iterator();
                    while (it.hasNext()) {
                        verifyPurchase((Purchase) it.next());
                    }
                }
                // The callback gets a new list of wrappers built from this one, so clearing
                // verifiedPurchases on the next update does not change what it received.
                purchaseList = this.verifiedPurchases;
            }
            ArrayList purchases = PurchaseWrapper.wrapPurchases(purchaseList);
            BillingResponseCode code = ActionLogger.toResponseCode(resultCode);
            Pair purchasesResult = new Pair(code, purchases);
            PurchaseCallback listener = (PurchaseCallback) callback;
            if (listener != null) {
                listener.onResult(purchasesResult);
            }
            HelperUtils.logWarning("onPurchasesUpdated() - BillingResponse.OK ");
        } else if (resultCode == 1) {
            HelperUtils.logInfo("onPurchasesUpdated() - user cancelled the purchase flow - skipping");
            PurchaseCallback listener = (PurchaseCallback) callback;
            if (listener != null) {
                BillingResponseCode code = ActionLogger.toResponseCode(resultCode);
                Pair purchasesResult = new Pair(code, null);
                listener.onResult(purchasesResult);
            }
        } else {
            HelperUtils.logWarning("onPurchasesUpdated() got unknown resultCode: " + resultCode);
            PurchaseCallback listener = (PurchaseCallback) callback;
            if (listener != null) {
                BillingResponseCode code = ActionLogger.toResponseCode(resultCode);
                Pair purchasesWrapper = new Pair(code, null);
                listener.onResult(purchasesWrapper);
            }
        }
    }


    /**
     * 启动 billing 服务
     *
     * @param runnable 原本需要执行的任务;在连接成功后执行
     */
    public final void startConnection(Runnable runnable) {
        // Each call registers a new connection listener carrying the runnable and this client.
        this.billingImpl.startConnection(new ConnectionListener(runnable, this));
    }
}
