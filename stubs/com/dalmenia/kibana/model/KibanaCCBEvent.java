/*
 * Stand-in for the analytics module's event from the web page (CCB) and its builder.
 */
package com.dalmenia.kibana.model;

public final class KibanaCCBEvent {

    public final String eventName;

    private KibanaCCBEvent(String eventName) {
        this.eventName = eventName;
    }

    public static final class CCBBuilder {
        private String eventName;

        public CCBBuilder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public KibanaCCBEvent build() {
            return new KibanaCCBEvent(eventName);
        }
    }
}
