package proto.message;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Base class for the generated code on the protobuffer side
 */
public abstract class MessageBase
    extends GeneratedMessageLite.Builder
    implements MessageLiteOrBuilder {
  /**
   * This is the only constructor, so every subclass passes null to the superclass constructor.
   */
  protected MessageBase() {
    super(null);
  }
}
