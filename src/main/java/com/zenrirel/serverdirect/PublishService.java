package com.zenrirel.serverdirect;

/**
 * Sends published events on to the server.
 */
public interface PublishService {
    void publish(ServerDirectRequest request);
}
