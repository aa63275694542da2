package com.solraren.proto.norlavo.v1;

import com.google.protobuf.CodedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Protobuf wire encoding of the session-replay messages, written with protobuf-javalite's
 * CodedOutputStream; each message's fields are numbered in the order they are declared.
 */
final class Wire {
  private Wire() {
  }

  interface Body {
    void write(CodedOutputStream out) throws IOException;
  }

  static byte[] encode(Body body) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    try {
      body.write(out);
      out.flush();
    } catch (IOException e) {
      // Writing to memory does not fail.
      throw new IllegalStateException(e);
    }
    return bytes.toByteArray();
  }

  static byte[] crash(Crash m) {
    return encode(out -> {
      out.writeInt64(1, m.getTimestamp());
      out.writeInt64(2, m.getCrashId());
      out.writeInt64(3, m.getRelativeTime());
      out.writeString(4, m.getErrorSource());
    });
  }

  static byte[] screenView(ScreenView m) {
    return encode(out -> out.writeInt64(1, m.getTimestamp()));
  }

  static byte[] endOfScreenView(EndOfScreenView m) {
    return encode(out -> out.writeInt64(1, m.getTimestamp()));
  }

  static byte[] removal(RemovalMutation m) {
    return encode(out -> {
      out.writeInt64(1, m.getTimestamp());
      out.writeInt64(2, m.getNodeId());
    });
  }

  static byte[] touchGesture(TouchGesture m) {
    return encode(out -> {
      for (SessionRecordingV1.Touch touch : m.getStartTouchesList()) out.writeByteArray(1, touch.toByteArray());
      for (SessionRecordingV1.Touch touch : m.getMoveTouchesList()) out.writeByteArray(2, touch.toByteArray());
      for (SessionRecordingV1.Touch touch : m.getEndTouchesList()) out.writeByteArray(3, touch.toByteArray());
    });
  }

  static byte[] appStateChange(SessionRecordingV1.AppStateChange m) {
    return encode(out -> {
      out.writeEnum(1, m.getTransition().ordinal());
      out.writeInt64(2, m.getTimestampMs());
    });
  }

  static byte[] jsError(j m) {
    return encode(out -> {
      out.writeString(1, m.getMessage());
      out.writeString(2, m.getFileName());
      out.writeString(3, m.getPageUrl());
      out.writeInt32(4, m.getLineNumber());
      out.writeInt32(5, m.getColumnNumber());
      out.writeString(6, m.getErrorSource());
      out.writeInt64(7, m.getErrorTime());
      out.writeInt64(8, m.getTimestamp());
    });
  }

  static byte[] customError(e m) {
    return encode(out -> {
      out.writeString(1, m.getName());
      out.writeString(2, m.getMessage());
      out.writeInt64(3, m.getErrorTime());
      // A map field is a repeated entry message of key (1) and value (2).
      for (Map.Entry<String, String> entry : m.getAttributesMap().entrySet()) {
        out.writeByteArray(4, encode(entryOut -> {
          entryOut.writeString(1, entry.getKey());
          entryOut.writeString(2, entry.getValue());
        }));
      }
      out.writeInt64(5, m.getTimestamp());
    });
  }
}
