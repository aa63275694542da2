/*
 * Holds three string fields, the payload, the level and the correlation id, through plain
 * accessors.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * One client log line sent to the server logger.
 */
public class ServerLoggerPO {

    private String payload;
    /**
     * Free text: this class enforces no set of allowed levels, and any unset field stays null.
     */
    private String logLevel;
    private String correlationId;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }
}
