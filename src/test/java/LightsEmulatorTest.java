/*
 * Runs one lights_emulator sketch for the whole class and drives it as a user would: OSC messages
 * go over loopback UDP to port 11661, and keys are set on the sketch before keyPressed is called
 * directly. The sketch handles messages and draws on its own threads, so each check polls with
 * waitFor until the expected field or pixel appears.
 */
import static org.junit.Assert.*;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPortOut;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;

public class LightsEmulatorTest {
  static lights_emulator app;

  @BeforeClass
  public static void start() throws Exception {
    app = new lights_emulator();
    PApplet.runSketch(new String[] {"lights_emulator"}, app);
    // Waiting past the first frame means the sketch has drawn before any test reads its fields.
    waitFor(() -> app.frameCount > 1);
  }

  static void waitFor(BooleanSupplier done) throws Exception {
    long deadline = System.currentTimeMillis() + 20000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < deadline);
      Thread.sleep(20);
    }
  }

  static void send(Object... arguments) throws Exception {
    OSCPortOut out = new OSCPortOut(InetAddress.getLoopbackAddress(), 11661);
    out.send(new OSCMessage("/lights", Arrays.asList(arguments)));
    out.close();
  }

  @Test
  public void receivesAndShowsAFrame() throws Exception {
    send(5, 7, "test", "solid", 42, 400f, 200f, 100f, 4f, 8f, 1020f);
    // Arrival is asynchronous. The expected colours are the sent floats divided by four, so 1020
    // becomes 255.
    waitFor(() -> app.colors[1] == app.color(1, 2, 255));
    assertEquals("test", app.name);
    assertEquals(7, app.pid);
    assertEquals(42, app.framenumber);
    assertEquals(app.color(100, 50, 25), app.colors[0]);
    waitFor(() -> app.get(5, 30) == app.colors[0]);
  }

  @Test
  public void malformedMessageIsCaught() throws Exception {
    int[] before = app.colors.clone();
    // This message has only two arguments, so the test expects pid to update while colors stays
    // untouched.
    send(5, 99);
    waitFor(() -> app.pid == 99);
    assertArrayEquals(before, app.colors);
    send(5, 8, "next", "solid", 43, 1020f, 0f, 0f);
    waitFor(() -> app.colors[0] == app.color(255, 0, 0));
    assertEquals(43, app.framenumber);
  }

  @Test
  public void keysToggleTextDebugAndLargeMode() {
    app.key = 't';
    app.keyPressed();
    assertFalse(app.displayText);
    app.key = 'd';
    app.keyPressed();
    assertTrue(app.debugText);
    app.key = 'l';
    app.keyPressed();
    assertFalse(app.largemode);
  }
}
