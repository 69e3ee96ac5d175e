/*
 * Stand-in for the analytics module's event record: a name and its fields.
 */
package com.dalmenia.kibana.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class KibanaEventDetails {

    public final String eventName;
    public final Map<String, String> fields = new LinkedHashMap<>();

    KibanaEventDetails(String eventName) {
        this.eventName = eventName;
    }

    public KibanaEventDetails(KibanaCCBEvent ccbEvent) {
        this("ccbEvent");
        fields.put("eventName", ccbEvent.eventName);
    }

    @Override
    public String toString() {
        return eventName + " " + fields;
    }
}
