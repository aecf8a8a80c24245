package request;

/**
 * What creating an ad request hands back: the request chain that loads it, or an empty queue when
 * the request ended at once (no config, no network, limited).
 */
public abstract class BaseRequest {
}
