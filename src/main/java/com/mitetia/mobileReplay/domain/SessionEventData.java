package com.mitetia.mobileReplay.domain;

/**
 * The data of a recorded session event (touch, rotation, image...). Stored JSON names each data's
 * class, so CustomJsonProcessor can read it back as the right subtype.
 */
public interface SessionEventData {
}
