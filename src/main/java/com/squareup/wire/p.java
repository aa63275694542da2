/*
 * Declares a reading contract: next tag, bytes, fixed 32- and 64-bit numbers and strings, beside
 * short-named members returning encodings, ByteStrings and a ProtoReader.
 */
package com.squareup.wire;

import okio.ByteString;

public interface p {
   FieldEncoding a();

   void b(int tag, FieldEncoding encoding, Object value);

   ByteString c(int length);

   long d();

   void e();

   void f(int value);

   int g();

   ProtoReader h();

   int i();

   int nextTag();

   ByteString readBytes();

   int readFixed32();

   long readFixed64();

   String readString();
}
