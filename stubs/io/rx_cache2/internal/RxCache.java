// Stand-in for the RxCache instance MVPArt configures (io.rx_cache2.internal.RxCache).
package io.rx_cache2.internal;

/**
 * The type the app's cache configuration names; the app reads nothing from a cache.
 */
public class RxCache {

    public static class Builder {

        public Builder setEnabled(boolean enabled) {
            return this;
        }
    }
}
