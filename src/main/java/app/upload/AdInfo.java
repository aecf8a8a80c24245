package app.upload;

/** An ad error: its message, and the code the ad events report. */
public abstract class AdInfo extends Throwable {
    public AdInfo(String message) {
        super(message);
    }

    public abstract int getCode();
}
