/*
 * Enumerates the outcomes a billing call can report, and pairs each one with a readable message.
 * The constants up to UNKNOWN_BILLING_RESPONSE describe Play Store billing results. The constants
 * after it describe failures raised by the subscription SDK layer itself.
 */
package app.billing;

import support.ActionLogger;

public enum BillingResponseCode {
    FEATURE_NOT_SUPPORTED("Requested feature is not supported by Play Store on the current device."),
    SERVICE_DISCONNECTED("Play Store service is not connected now - potentially transient state"),
    OK("Success"),
    USER_CANCELED("User pressed back or canceled a dialog"),
    SERVICE_UNAVAILABLE("Network connection is down"),
    BILLING_UNAVAILABLE("Billing API version is not supported for the type requested"),
    ITEM_UNAVAILABLE("Requested product is not available for purchase"),
    DEVELOPER_ERROR("Invalid arguments provided to the API. or does not have the necessary permissions in its manifest"),
    ERROR("Fatal error during the API action"),
    ITEM_ALREADY_OWNED("Failure to purchase since item is already owned "),
    ITEM_NOT_OWNED("Failure to consume since item is not owned"),
    NETWORK_ERROR("network error"),
    UNKNOWN_BILLING_RESPONSE("Unrecognized billing response status code"),

    SDK_NOT_INIT("未初始化sdk，请先初始化sdk"),
    INVALID_PARAM("传入的参数不合法"),
    CUSTOM_SENCE_CONFIG_NOT_FOUND("场景配置不存在"),
    SUBSCRIBE_SWITCH_IS_COLOSE("Ab订阅开关为关闭状态"),
    SUBSCRIBE_DATA_IS_NULL("订阅数据为null"),
    USER_CLOSED_SUBSCRIBE("用户关闭订阅界面"),
    NOT_HAVE_SUPPORT_SUBSCRIBE_ITEM("没有支持购买的订阅服务类型数据"),
    OFFICIAL_STYLE_UNAVAILABLE("官方样式不支持，请先接入官方订阅样式库");
    /**
     * Set once per constant in the constructor, and callers read it directly because there is no
     * getter.
     */
    public final String message;

    BillingResponseCode(String message) {
        this.message = message;
    }

    /**
     * Created once when the enum class initializes, then shared by every user of the enum.
     */
    public static final ActionLogger converter = new ActionLogger(1);
}
