// Part of a small stand-in for the FastBle library (com.clj.fastble), written for this app from its
// callers; no registry serves the library. See com.clj.fastble.BleManager.
package com.clj.fastble.scan;

/**
 * Which advertised names a scan keeps and how long it runs.
 */
public class BleScanRuleConfig {
    private String[] deviceNames;
    private boolean fuzzy;
    private long scanTimeOut = 10000;

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private final BleScanRuleConfig config = new BleScanRuleConfig();

        /**
         * fuzzy false keeps only names equal to one of the given names; true keeps names that
         * contain one of them.
         */
        public Builder setDeviceName(boolean fuzzy, String... names) {
            config.fuzzy = fuzzy;
            config.deviceNames = names;
            return this;
        }

        /** Milliseconds before the scan stops and reports what it found. */
        public Builder setScanTimeOut(long timeOut) {
            config.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            return config;
        }
    }
}
