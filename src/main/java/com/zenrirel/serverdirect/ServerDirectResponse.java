package com.zenrirel.serverdirect;

/**
 * What the server answered to a published event.
 */
public interface ServerDirectResponse {

    /** Number of tags the event fired. */
    int getTagsFired();

    /** Number of pages the event matched. */
    int getPagesMatched();

    /** Any details the server sent with the answer. */
    String getDetails();
}
