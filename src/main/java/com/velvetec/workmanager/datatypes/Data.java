package com.velvetec.workmanager.datatypes;

import java.util.HashMap;
import java.util.Map;

/**
 * The key-value data passed into and out of workers. Immutable.
 */
public final class Data {

    public static final Data EMPTY = new Builder().build();

    private final Map<String, Object> values;

    private Data(Map<String, Object> values) {
        this.values = values;
    }

    /**
     * Null where the data holds no value under the key.
     */
    public Object get(String key) {
        return values.get(key);
    }

    public static final class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        /**
         * Adds every value of the data, over any already put under the same key.
         */
        public Builder putAll(Data data) {
            values.putAll(data.values);
            return this;
        }

        public Data build() {
            return new Data(new HashMap<>(values));
        }
    }
}
