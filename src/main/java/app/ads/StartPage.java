/*
 * Two shared instances label the first and second start page by passing a description string to
 * AdStatus.
 */
package app.ads;

public final class StartPage extends AdStatus {
    public static final StartPage secondPage = new StartPage("second start page");
    public static final StartPage firstPage = new StartPage("first start page");
    public StartPage(String str) {
        super(str);
    }
}
