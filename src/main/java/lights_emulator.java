/*
 * Emulates a light display: OSC messages arriving on port 11661 carry a header and RGB triples,
 * oscEvent writes them into the shared colors array and status fields, and draw repaints them each
 * frame as a grid of numbered boxes. Keys toggle the labels, the debug labels and the 6x8 layout.
 */
import oscP5.OscMessage;
import oscP5.OscP5;

import processing.core.PApplet;
import processing.core.PFont;

public class lights_emulator extends PApplet {
  OscP5 oscP5;
  
  boolean largemode = true;
  int numboxes = 48;
  int numlargeboxes = 48;
  int[] colors = new int[numboxes];
  PFont f;
  boolean displayText = true;
  boolean debugText = false;
  int pid = 0;
  String name = "";
  String streamclass = "";
  int framenumber = 1;
  
  
  
  public lights_emulator() {
    actualorder = new int[] {
    23,22,21,20,
    19,16,17,18,
    15,14,13,12,
    11,10,9,8,
    3,2,5,4,
    6,0,1,7     
    };
  }
  int[] actualorder;
  
  public void setup() {
    size(400, 625);
    frameRate(60);
    f = loadFont("AmericanTypewriter-48.vlw");
    textFont(f, 48);
    oscP5 = new OscP5(this, 11661);
    usage();
  } 
  
  public void usage() {
    println("lights_emulator: \n\t t - toggle text\n\t d - debug text\n\t l - large mode (6x8)");
  }
  
  public void draw() {
    background(0);
    // vertical offset leaving room for the status line
    float top = 25;
    int columns = 4;
    int numshown = 24;
    float fontsize = 48;
    if (largemode) {
      columns = 6;
      numshown = numlargeboxes;
      fontsize = 32;
    }
    // Integer division happens before widening, so 400/4 gives 100 and 400/6 gives 66. Four
    // columns then fill 6 rows down to 625 pixels below the 25-pixel top, and six columns fill 8
    // rows down to 553.
    float boxwidth = width / columns;
    for (int i = 0; i < numshown; i++) {
      int index = i;
      int x = i % columns;
      int y = i / columns;
      fill(colors[index]);
      rect(x*boxwidth,top + y*boxwidth,boxwidth,boxwidth);
      if (displayText) {
        fill(255, 140);
        textFont(f, fontsize);
        textAlign(CENTER, CENTER);
        text("" + i, x*boxwidth + boxwidth/2, top + y*boxwidth + boxwidth/2);
      }
      if (debugText) {
        fill(255, 140);
        textFont(f, 20);
        textAlign(RIGHT, BOTTOM);
        text("" + index, (x+1)*boxwidth - 3, top + (y+1)*boxwidth - 3);
      }
    }
    textFont(f, 20);
    fill(255, 255, 255);
    textAlign(LEFT, TOP);
    text("Name: " + name + " pid: " + pid + " frame: " + framenumber, 3, 3);
  }
  
  public void keyPressed() {
    if (key == 't') { 
      displayText = !displayText;
    } else if (key == 'd') {
      debugText = !debugText;
    } else if (key == 'l') {
      largemode = !largemode;
    }
  }
  
  /* incoming osc message are forwarded to the oscEvent method. */
  public void oscEvent(OscMessage theOscMessage) {
      /* print the address pattern and the typetag of the received OscMessage */
      try {      
        print("### received an osc message.");
        print(" addrpattern: "+theOscMessage.addrPattern());
        println(" typetag: "+theOscMessage.typetag());
        // Argument 0 says where the colour triples begin, and arguments 1 to 4 are the header.
        int start = theOscMessage.get(0).intValue();
        pid = theOscMessage.get(1).intValue();
        name = theOscMessage.get(2).stringValue();
        streamclass = theOscMessage.get(3).stringValue();
        framenumber = theOscMessage.get(4).intValue();
        // With 20 arguments and start 5, 15 remain, so 5 boxes are set. A trailing partial triple
        // is ignored, and boxes past numboxes are dropped.
        int len = theOscMessage.arguments().length - start;
        for (int i = 0; i < min(len/3, numboxes); i++) {
          // Each incoming channel is divided by 4, so 1020 maps to 255.
          int r = (int)(theOscMessage.get(3*i + 0 + start).floatValue()/4f);
        int g = (int)(theOscMessage.get(3*i + 1 + start).floatValue()/4f);
        int b = (int)(theOscMessage.get(3*i + 2 + start).floatValue()/4f);
        colors[i] = color(r,g,b);
        }
      } catch (Exception e) {
        // A malformed message stops here, keeping whatever fields and boxes were already assigned.
        e.printStackTrace();
      }
    
  }

  public static void main(String[] args) {
    // The sketch class name goes first, followed by any command-line arguments.
    String[] appletArgs = {"lights_emulator"};
    if (args != null) {
      PApplet.main(concat(appletArgs, args));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
