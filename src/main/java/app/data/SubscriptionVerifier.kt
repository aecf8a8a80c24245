/*
 * Sends completed purchases to a remote server for checking and stores the accepted ones in a Room
 * database. init must run first, because it fills the lateinit database, client, executor and keys
 * that the other methods read. onPurchasesUpdated turns an OK purchase result into
 * SubscriptionBean records and queues them as one DispatchTask on a single-thread executor. For
 * each bean, verifyPurchase builds JSON, signs the plain text, encrypts it, POSTs it, decrypts the
 * reply, and stores the bean only when the reply reports success.
 */
package app.data

import app.billing.BillingResponseCode
import app.billing.DispatchTask
import app.billing.PurchaseWrapper
import app.helper.HelperUtils
import app.security.SignatureUtils
import device.info.DeviceInfo
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase
import com.blankj.nativelib.NativeLib

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import androidx.room.Room
import app.remote.ServiceLocator

import org.json.JSONObject

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class SubscriptionVerifier {

    lateinit var database: SubscriptionBeanDatabase
    lateinit var httpClient: OkHttpClient
    lateinit var executor: ExecutorService

    lateinit var apiKey: String
    lateinit var encryptKey: String
    lateinit var backupKey: String

    companion object {
        /**
         * Created on first access under a lock, so every caller shares one instance, but its
         * lateinit fields stay unset until init is called on it.
         */
        @JvmField
        val lock: Lazy<SubscriptionVerifier> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SubscriptionVerifier() }

        @JvmField
        val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
    }

    /**
     * Sets the verifier up (BillingCore.initialize): the database of the purchases sent, the HTTP
     * client (its requests go where the setting app.server.url points), the worker that sends them
     * one at a time, and the keys the request is signed with (apiKey) and sealed with (encryptKey).
     */
    fun init(context: Context, apiKey: String, encryptKey: String) {
        // Uses applicationContext so the database does not hold on to the caller's Activity.
        database = Room.databaseBuilder(context.applicationContext, SubscriptionBeanDatabase::class.java, "subscription_data_db").build()
        httpClient = ServiceLocator.createClient(EventReporter.VERIFY_URL)
        // One worker thread, so submitted tasks run one after another in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor()
        this.apiKey = apiKey
        this.encryptKey = encryptKey
    }

    fun onPurchasesUpdated(context: Context, iConnectProgress: Pair<*, *>) {
        // Other response codes are dropped without logging, and a null or empty list also returns
        // before anything is queued.
        if (iConnectProgress.first == BillingResponseCode.OK) {
            @Suppress("UNCHECKED_CAST")
            val purchases = iConnectProgress.second as ArrayList<PurchaseWrapper>? ?: return
            if (purchases.isEmpty()) {
                return
            }

            // Each wrapper becomes one bean holding the four fields later sent as the subscription
            // object, so three purchases give three beans.
            val beans = ArrayList<SubscriptionBean>(purchases.size)
            for (wrapper in purchases) {
                val bean = SubscriptionBean()
                bean.orderId = wrapper.orderId
                bean.token = wrapper.purchase.purchaseToken
                bean.packageName = wrapper.purchase.packageName
                bean.productId = wrapper.productId
                beans.add(bean)
            }

            // The whole batch goes to the worker as one task, which keeps the caller's thread
            // free.
            executor.submit(DispatchTask(beans, this, context, 1))
        }
    }

    /**
     * Uses the blocking execute(), so it must not run on the main thread. Any Exception is caught
     * and printed, and the bean is then not stored, with no retry here. This covers a failed
     * request, an unparsable reply or a null signature.
     */
    fun verifyPurchase(context: Context, bean: SubscriptionBean) {
        try {
            val head = JSONObject()
            head.put("pkgname", context.packageName)
            head.put("country", DeviceInfo.getCountryCode(context))
            head.put(
                "sid",
                try {
                    // Both sid and aid take this setting, and an empty string is sent if the
                    // lookup throws.
                    Settings.Secure.getString(context.contentResolver, "android_id")
                } catch (e: Throwable) {
                    ""
                }
            )
            head.put(
                "aid",
                try {
                    Settings.Secure.getString(context.contentResolver, "android_id")
                } catch (e: Throwable) {
                    ""
                }
            )
            head.put("lang", DeviceInfo.getLanguage(context))
            head.put("platform", "ANDROID")
            head.put("vcode", try {
                // If the package is not found, 0 is sent as vcode.
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                0
            } as Int)
            val subObj = JSONObject()
            subObj.put("orderId", bean.orderId)
            subObj.put("token", bean.token)
            subObj.put("packageName", bean.packageName)
            subObj.put("productId", bean.productId)

            val requestObj = JSONObject()
            requestObj.put("phead", head)
            requestObj.put("subscription", subObj)

            val body = requestObj.toString()
            HelperUtils.i("SubscriptionManager", "request body: $body")

            // The signature is computed over the plain JSON text, not over the encrypted body that
            // is actually posted.
            val signature = SignatureUtils.sign(NativeLib().validKey(apiKey), body)
            HelperUtils.i("SubscriptionManager", "signature: $signature")

            val encryptedBody = NativeLib().encECB(body, encryptKey)
            HelperUtils.i("SubscriptionManager", "encrypt request body: $encryptedBody")

            val verifyUrl = EventReporter.getInstance(context).getVerifyUrl()
            // A null or empty URL ends the call quietly after signing and encrypting, and the bean
            // is not stored.
            if (TextUtils.isEmpty(verifyUrl)) return
            HelperUtils.i("SubscriptionManager", "url: $verifyUrl")

            val requestBody = encryptedBody.toRequestBody(jsonMediaType)
            val builder = Request.Builder()
            builder.url(verifyUrl!!)
            builder.addHeader("X-Signature", signature!!)
            builder.method("POST", requestBody)
            val request = builder.build()

            val response = httpClient.newCall(request).execute().body
            // A null response body becomes an empty string before decryption.
            val responseBody = response?.string() ?: ""
            HelperUtils.i("SubscriptionManager", "response: $responseBody")

            val decryptedResponse = NativeLib().decECB(responseBody, encryptKey)
            HelperUtils.i("SubscriptionManager", "response: $decryptedResponse")

            val responseObj = JSONObject(decryptedResponse)
            // optInt gives 0 when success is absent or not a number, so only an explicit 1 stores
            // the bean. For example, {'success':0,'errorResult':'x'} logs x and stores nothing.
            if (responseObj.optInt("success") == 1) {
                database.subscriptionDao().insert(bean)
                HelperUtils.i("SubscriptionManager", "success")
            } else {
                HelperUtils.i("SubscriptionManager", responseObj.optString("errorResult"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
