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
}
