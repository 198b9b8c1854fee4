package jalvivia.chp11;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageProducer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

/**
 * Bean that displays the text or image data in a URL.  Text data is
 * displayed as if within a TextArea, with HTML tags removed.  Last
 * line may be cut off.
 *
 * Note: the URLLoaded event's objects will be a String[] for text
 * files, or an Image for image files.
 */
public class URLDisplay extends Canvas {

  /// private member data

  private boolean bDisplay = true; // display control
  private String strLocation = ""; // URL string to display
  private URL url = null; // URL located at strLocation
  private Object curObj = null; // the object at url

  // list of registered URLLoadedListener objects
  private Vector listeners = new Vector();

  // a minimum size that we would like to keep
  int iMinHeight = 200, iMinWidth = 300;

  private PropertyChangeSupport changer =
                new PropertyChangeSupport(this);

  /**
   * Register a PropertyChangeListener with this bean.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changer.addPropertyChangeListener(l);
  }

  /**
   * Register a URLLoadedListener with this object.
   */
  public synchronized void addURLLoadedListener(URLLoadedListener l) {
    listeners.addElement(l);
  }

  /**
   * Sends a URLLoadedEvent to all registered listeners.
   *
   * @param obj the Object to include in the event.
   */
  public synchronized void fireEvent(Object obj) {
    // A single event object is shared by every listener; the loop runs under this bean's lock, so
    // listeners run while the lock is held.
    URLLoadedEvent event = new URLLoadedEvent(this, obj);
    for (int i = 0; i < listeners.size(); i++)
      ((URLLoadedListener) listeners.elementAt(i)).URLLoaded(event);
  }

  /**
   * Return current display state.
   */
  public synchronized boolean getDisplay() {
    return bDisplay;
  }

  /**
   * Returns minimum bean size.
   */
  public Dimension getMinimumSize() {
    // Preferred size equals this minimum, so pack() in main gives a 300x200 canvas.
    return new Dimension(iMinWidth, iMinHeight);
  }

  /**
   * Returns preferred bean size.
   */
  public Dimension getPreferredSize() {
    return getMinimumSize();
  }

  /**
   * Return URL string that is currently in use.
   */
  public synchronized String getURL() {
    return strLocation;
  }

  /**
   * Application startup method, for testing the bean.
   */
  public static void main(String arg[]) {
    if (arg.length < 1) {
      System.out.println("USAGE: java URLDisplay <URL-to-load>");
      System.exit(1);
    }

    URLDisplay ud = new URLDisplay();
    ud.setURL(arg[0]);

    Frame frm = new Frame("URLDisplay Bean Tester.");
    frm.add("Center", ud);
    frm.setLocation(100,100);
    frm.pack();

    frm.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        System.exit(0);
      } 
    });

    frm.show();
  }

  /**
   * Paint the current object.
   *
   * @param g graphics object on which to paint.
   */
  public synchronized void paint(Graphics g) {
    if (bDisplay) {
      if (curObj == null) {
        if (url == null)
          g.drawString("No URL specified",10,10);
        else
          g.drawString("There was an error loading the URL",10,10);
      }
      else {
        // The first baseline sits at y=10, so part of the first line's ascent may be cut off at
        // the top.
        if (curObj instanceof String[]) {
          // display as much text as we can
          FontMetrics fm = g.getFontMetrics(g.getFont());
          int iLineHeight = fm.getHeight();
          int iLineStart = 10;
          // Every line is drawn, even past the bottom edge; the canvas clips whatever does not
          // fit.
          for (int i = 0; i < ((String[]) curObj).length; i++) {
            g.drawString(((String[]) curObj)[i], 10, iLineStart);
            iLineStart += iLineHeight;
          }
        }
        else if (curObj instanceof Image) {
          // draw the image
          g.drawImage((Image) curObj, 0, 0, this);
        }
        else {
          g.drawString("Could not display URL",10,10);
        }
      }
    }
  }

  /**
   * This is the method allows other classes to reload the URL.
   */
  public synchronized void reload() {
    // Placeholder that is replaced before repaint. Any non-null object that is not a String[] or
    // Image would paint as "Could not display URL".
    curObj = "Loading...";

    try {
      url = new URL(strLocation);
      curObj = url.getContent();

      if (curObj instanceof InputStream) {
        // text file, filter out HTML tags
        InputStream in = (InputStream) curObj;
        // simple HTML tag filtering
        boolean bReadIt = true;
        char ch;
        int iRead;
        StringBuffer buffer = new StringBuffer();
        Vector text = new Vector();

        // Reads to the end of the stream, waiting for data that has not yet arrived.
        while ((iRead = in.read()) != -1) {
          ch = (char) iRead;
          // Tag filtering is a simple toggle: everything from '<' through the next '>' is dropped,
          // and an unmatched '<' discards the rest of the stream.
          if ((! bReadIt) && (ch == '>')) {
            bReadIt = true;
          } else if (ch == '<') {
            bReadIt = false;
          } else if (bReadIt && (ch != 0x0c) && (ch != 0x09) && (ch != 0x0d)) {
            if (ch != 0x0a) {
              buffer.append(ch);
            } else {
              // A line must have at least two characters to be kept; empty and single-character
              // lines are discarded.
              if (buffer.length() > 1) {
                text.addElement(buffer.toString());
              }
              buffer = new StringBuffer();
            }
          }
        }
        in.close();

        // Keeps a trailing line that has no final newline, even a single character.
        if (buffer.length() > 0) {
          text.addElement(buffer.toString());
        }

        // If no lines survive, curObj stays the raw InputStream and paint shows "Could not
        // display URL".
        if (text.size() > 0) {
          String[] astr = new String[text.size()];
          for (int i = 0; i < astr.length; i++)
            astr[i] = (String) text.elementAt(i);
          curObj = astr;
        }
      } else if (curObj instanceof ImageProducer) {
        curObj = Toolkit.getDefaultToolkit().createImage((ImageProducer)curObj);
      }
    } catch (Exception e) {
      e.printStackTrace();
      curObj = null;
    }

    // Listeners are notified on every reload, success or failure, with a String[], an Image, null,
    // or the unconverted content object.
    fireEvent(curObj);
    repaint();
  }

  /**
   * Unregister a PropertyChangeListener with this bean.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changer.removePropertyChangeListener(l);
  }

  /**
   * Unregister a URLLoadedListener with this object.
   */
  public synchronized void removeURLLoadedListener(URLLoadedListener l) {
    listeners.removeElement(l);
  }

  /**
   * Turn display state on-the-fly.
   *
   * @param value true to turn on, false to turn off.
   */
  public synchronized void setDisplay(boolean value) {
    bDisplay = value;
    repaint();
  }

  /**
   * Set URL to be displayed on-the-fly.
   *
   * @param value URL to display.
   */
  public synchronized void setURL(String value) {
    String oldValue = strLocation;
    strLocation = value;
    // Listeners hear of the change before the load starts; no event fires if the new string equals
    // the old one, but the reload still happens.
    changer.firePropertyChange("URL", oldValue, strLocation);
    reload();
  }
}
