package proto.message;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.a1_2;

/**
 * Base class for the generated code on the protobuffer side
 */
public abstract class MessageBase
    extends GeneratedMessageLite.a_2
    implements a1_2 {
  /**
   * This is the only constructor, so every subclass passes null to the superclass constructor.
   */
  protected MessageBase() {
    super(null);
  }
}
