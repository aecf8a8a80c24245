package app.data;

/**
 * beanId is the key used to delete a bean's row through EntityDeleteAdapter kind 0.
 */
public final class SubscriptionBean {
    public int beanId;
    public String name;
    public String imageUrl;
    public String pageUrl;
    public String category;
    /** The purchase a verified subscription row keeps (subscription_bean's order, token, package and product columns). */
    public String orderId;
    public String token;
    public String packageName;
    public String productId;
}
