// Stand-in for the oscP5 library, which no registry serves here: wraps a JavaOSC message.
package oscP5;

import com.illposed.osc.OSCMessage;

public class OscMessage {
  OSCMessage message;

  OscMessage(OSCMessage message) {
    this.message = message;
  }

  public String addrPattern() {
    return message.getAddress();
  }

  public String typetag() {
    String tags = "";
    for (Object arg : arguments()) {
      // Tags here come from Java argument types, with "?" for other types, not from the message's
      // own tags.
      tags += arg instanceof Integer ? "i" : arg instanceof Float ? "f" : arg instanceof String ? "s" : "?";
    }
    return tags;
  }

  public Argument get(int index) {
    return new Argument(message.getArguments().get(index));
  }

  public Object[] arguments() {
    return message.getArguments().toArray();
  }

  public static class Argument {
    Object value;

    Argument(Object value) {
      this.value = value;
    }

    public int intValue() {
      return ((Number) value).intValue();
    }

    public float floatValue() {
      return ((Number) value).floatValue();
    }

    public String stringValue() {
      return (String) value;
    }
  }
}
