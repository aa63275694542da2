// Stand-in for the LandaLio behaviour-collector SDK's chunked-upload connector interface (com.landalio.android; not served by any registry here): the app only stores one; no member of it is called.
package com.landalio.android;

public interface ILandaLioChunkConnector {
}
