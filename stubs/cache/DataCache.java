// Stand-in for the RxCache instance MVPArt configures (io.rx_cache2.internal.RxCache), renamed in this app.
package cache;

/**
 * Cache settings made by the app's cache configuration.
 */
public class DataCache {
    private final boolean enabled;

    private DataCache(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Builder {
        private boolean enabled;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public DataCache build() {
            return new DataCache(enabled);
        }
    }
}
