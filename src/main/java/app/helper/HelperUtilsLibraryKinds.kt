// Members of HelperUtils that nothing in the app calls: copies of library internals (kotlin-reflect ReflectProperties/Name, a subscription-verification SDK's set-up, banner peers, task listeners), kept out of the build.
package app.helper

import banner.BannerListener
import banner.BannerListenerDefaults
import billing.BillingHolder
import client.SubscriptionClient
import collection.FilteredList
import executor.TaskExecutor
import http.HttpClient
import lifecycle.ActivityCallbacks
import listener.TaskListener
import naming.Name
import panel.PanelHost
import props.ValueInput
import reflect.LazySoftProperty
import render.RenderConfig
import strings.ResultKt
import subscription.ServiceConfig
import task.ListenerTask

/**
 * Stateless static helpers whose only shared mutable state is renderConfig, which Java callers
 * reach as a plain static field.
 */
object HelperUtilsLibraryKinds {
        /**
         * Starts null and stays null until assigned, so every reader has to handle null.
         */
        @JvmField
        var renderConfig: RenderConfig? = null

        /**
         * Wires set-up in a fixed order: billing holder, then subscription client, repository
         * fields, service config, the start task and lifecycle callbacks. The repository must be
         * filled before the service config reads defaultTemplateId and before the start task is
         * queued on the repository's executor.
         */
        @JvmStatic
        fun initialize(
            context: Context,
            baseUrl: String,
            fallbackPrice: String,
            fallbackCurrency: String,
            defaultTemplateId: String,
            adConfig: PanelHost
        ) {
            val manager = BillingHolder.getInstance(context)
            manager.baseUrl = baseUrl
            manager.panelHost = adConfig
            SubscriptionClient.defaultHandler = com.bumptech.glide.manager.e_2(29)
            val clientCallback = com.bumptech.glide.manager.f_2(manager)
            val appContext = manager.context
            manager.client = SubscriptionClient(appContext, baseUrl, clientCallback)

            val repository = androidx.camera.core.impl.utils.executor.i_2.f()
            // Room builds the database on the application context, so it is not tied to an
            // activity; its file is named subscription_data_db.
            repository.database = Room.databaseBuilder(
                appContext.applicationContext,
                SubscriptionBeanDatabase::class.java,
                "subscription_data_db"
            ).build() as SubscriptionBeanDatabase
            repository.httpClient = HttpClient()
            // A single-thread executor runs its tasks one at a time in submission order, so the
            // start task queued below runs after any task already on it.
            repository.executor = Executors.newSingleThreadExecutor()
            repository.fallbackCurrency = fallbackCurrency
            repository.fallbackPrice = fallbackPrice
            repository.defaultTemplateId = defaultTemplateId

            val serviceConfig = ServiceConfig.getInstance(appContext)
            // defaultTemplateId is read back from the repository, so this has to come after the
            // repository fields are set.
            serviceConfig.uri = Uri.parse(repository.defaultTemplateId)

            val startRepository = androidx.camera.core.impl.utils.executor.i_2.f()
            val applicationContext = appContext.applicationContext
            // The start task runs on the executor of this second f() result, off the calling
            // thread.
            startRepository.executor.submit(DispatchTask(4, startRepository, applicationContext))

            BillingHolder.getInstance(context)
            // Done last, once billing, client and repository are in place.
            registerLifecycleCallbacks(context)
        }
        @JvmStatic
        fun postListener(listener: TaskListener) {
            // The listener is wrapped in a ListenerTask and runs whenever TaskExecutor runs posted
            // tasks, not inline.
            TaskExecutor.post(ListenerTask(listener))
        }

        /**
         * The Application branch must be tested first because an Application is also a
         * ContextWrapper. For example, an Activity unwraps through baseContext to a plain context,
         * which then jumps to its applicationContext, the Application, where the callbacks are
         * registered.
         */
        private fun registerLifecycleCallbacks(context: Context) {
            var currentContext: Context? = context
            while (currentContext != null) {
                when (currentContext) {
                    is Application -> {
                        // 找到Application
                        currentContext.registerActivityLifecycleCallbacks(ActivityCallbacks())
                        return
                    }

                    is ContextWrapper -> {
                        currentContext = currentContext.baseContext
                    }

                    else -> {
                        // A null applicationContext ends the loop with nothing registered. Getting
                        // back the starting context breaks the loop.
                        currentContext = currentContext.applicationContext
                        // 防止死循环
                        if (currentContext == context) break
                    }
                }
            }
        }


        @JvmStatic
        fun lazySoft(store: ValueInput, initializer: (() -> Any?)?): LazySoftProperty {
            // A null initializer throws rather than producing a property.
            if (initializer == null) {
                throw IllegalArgumentException("Argument for @NotNull parameter 'initializer' of kotlin/reflect/jvm/internal/ReflectProperties.lazySoft must not be null")
            } else {
                return LazySoftProperty(store, initializer)
            }
        }

        @JvmStatic
        fun filterValid(raw: ArrayList<*>): FilteredList<BannerListener> {

            val result = FilteredList<BannerListener>()

            for (obj in raw) {
                // The cast throws ClassCastException for an element that is not a BannerListener.
                // Null entries and the NONE instance, matched by identity, are skipped, and order
                // is kept.
                val peer = obj as BannerListener?

                if (peer == null || peer === BannerListenerDefaults.NONE) {
                    continue
                }

                result.add(peer)
            }

            return result
        }

        @JvmStatic
        fun Name.toPropertyName(
            prefix: String,
            publicPrefix: String?,
            defaultsMask: Int
        ): Name? {
            // Bit 4 of the mask turns on prefix removal, bit 8 drops the added prefix
            val withReplacedGetPrefix = (defaultsMask and 4) != 0
            val publicPrefixOrNull = if ((defaultsMask and 8) != 0) null else publicPrefix

            if (isSpecial) return null

            val identifier = asString()

            if (!identifier.startsWith(prefix) || identifier.length == prefix.length) {
                return null
            }
            val firstChar = identifier[prefix.length]
            // Only a lower-case ASCII letter after the prefix rejects the name: "getter" with
            // prefix "get" gives null, while "get_x" or "get1" pass.
            if (firstChar in 'a'..'z') {
                return null
            }

            return when {
                // A kept publicPrefix wins over bit 4: "getFoo" with publicPrefix "set" gives
                // "setFoo".
                publicPrefixOrNull != null -> Name.identifier(
                    publicPrefixOrNull + identifier.removePrefix(prefix)
                )

                !withReplacedGetPrefix -> this
                else -> {
                    var tail = identifier.removePrefix(prefix)

                    // Taking isUpperCaseCharAt as an upper-case test, with bit 4 set, "getX" gives
                    // "x", "getFoo" gives "foo", and "getURLValue" gives "urlValue".
                    if (tail.isNotEmpty() && ResultKt.isUpperCaseCharAt(0, tail)) {
                        if (tail.length != 1 && ResultKt.isUpperCaseCharAt(1, tail)) {
                            val firstLowerIndex =
                                tail.indices.firstOrNull { index ->
                                    !ResultKt.isUpperCaseCharAt(index, tail)
                                }

                            tail = if (firstLowerIndex != null) {
                                // Here the first two chars are upper case, so firstLowerIndex is
                                // at least 2. Splitting one char before it leaves the capital that
                                // starts the next word: "URLValue" splits at 3 into "url" and
                                // "Value".
                                val splitIndex = firstLowerIndex - 1
                                ResultKt.toLowerCaseAsciiOnly(tail.substring(0, splitIndex)) + tail.substring(splitIndex)
                            } else {
                                // A tail with no lower-case char is lowered whole: "URL" becomes
                                // "url".
                                ResultKt.toLowerCaseAsciiOnly(tail)
                            }
                        } else {
                            val tailFirstChar = tail[0]
                            if (tailFirstChar in 'A'..'Z') {
                                tail = tailFirstChar.lowercaseChar() + tail.substring(1)
                            }
                        }
                    }

                    // A tail that is not a valid identifier gives null instead of a Name.
                    if (Name.isValidIdentifier(tail)) Name.identifier(
                        tail
                    ) else null
                }
            }
        }

}
