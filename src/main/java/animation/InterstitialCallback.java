package animation;

import java.util.HashSet;

/** LottieLogger's guard: holds the messages already warned about, so each is logged once. */
public final class InterstitialCallback {
    public static final HashSet<String> warnedMessages = new HashSet<>();
}
