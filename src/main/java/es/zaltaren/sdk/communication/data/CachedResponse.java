package es.zaltaren.sdk.communication.data;

/**
 * Content read from a cache, and whether it is older than the cache's maximum age.
 */
public final class CachedResponse<T> {

    public final T content;
    public final boolean expired;

    public CachedResponse(T content) {
        this(content, false);
    }

    public CachedResponse(T content, boolean expired) {
        this.content = content;
        this.expired = expired;
    }
}
