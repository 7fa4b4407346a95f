// Stand-in for the RxCache instance MVPArt configures (io.rx_cache2.internal.RxCache), renamed in this app.
package cache;

/**
 * The type the app's cache configuration names; the app reads nothing from a cache.
 */
public class DataCache {

    public static class Builder {

        public Builder setEnabled(boolean enabled) {
            return this;
        }
    }
}
