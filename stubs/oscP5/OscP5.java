// Stand-in for the oscP5 library, which no registry serves here: hands on to JavaOSC.
package oscP5;

import com.illposed.osc.OSCPortIn;
import java.lang.reflect.Method;

public class OscP5 {
  /* listens on the UDP port and forwards every incoming message to the parent's oscEvent method. */
  public OscP5(Object parent, int port) {
    try {
      Method oscEvent = parent.getClass().getMethod("oscEvent", OscMessage.class);
      OSCPortIn in = new OSCPortIn(port);
      in.addListener(address -> true, (time, message) -> {
        try {
          oscEvent.invoke(parent, new OscMessage(message));
        } catch (Exception e) {
          e.printStackTrace();
        }
      });
      in.startListening();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
