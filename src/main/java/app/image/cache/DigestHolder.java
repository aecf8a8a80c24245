/*
 * Wraps a MessageDigest together with a ReuseVerifier so it can act as a PoolItem; getVerifier
 * exposes that verifier.
 */
package app.image.cache;

import app.image.pool.PoolItem;
import app.image.pool.ReuseVerifier;

import java.security.MessageDigest;

public final class DigestHolder implements PoolItem {
    public final ReuseVerifier pool = new ReuseVerifier();
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    public final ReuseVerifier getVerifier() {
        return this.pool;
    }
}
