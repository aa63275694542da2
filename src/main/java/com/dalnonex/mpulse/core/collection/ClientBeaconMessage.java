package com.dalnonex.mpulse.core.collection;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/** A message that writes its set fields in protobuf wire format. */
abstract class ClientBeaconMessage {
    abstract void writeTo(CodedOutputStream out) throws IOException;

    public byte[] toByteArray() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writeTo(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("Writing to a byte array failed", e);
        }
    }

    static void string(CodedOutputStream out, int field, String value) throws IOException {
        if (value != null) out.writeString(field, value);
    }

    static void int32(CodedOutputStream out, int field, Integer value) throws IOException {
        if (value != null) out.writeInt32(field, value);
    }

    static void int64(CodedOutputStream out, int field, Long value) throws IOException {
        if (value != null) out.writeInt64(field, value);
    }

    static void float32(CodedOutputStream out, int field, Float value) throws IOException {
        if (value != null) out.writeFloat(field, value);
    }

    static void bool(CodedOutputStream out, int field, Boolean value) throws IOException {
        if (value != null) out.writeBool(field, value);
    }

    static void message(CodedOutputStream out, int field, ClientBeaconMessage value) throws IOException {
        if (value != null) out.writeByteArray(field, value.toByteArray());
    }

    static void messages(CodedOutputStream out, int field, List<? extends ClientBeaconMessage> values) throws IOException {
        if (values != null) {
            for (ClientBeaconMessage value : values) message(out, field, value);
        }
    }

    static void strings(CodedOutputStream out, int field, List<String> values) throws IOException {
        if (values != null) {
            for (String value : values) string(out, field, value);
        }
    }
}
