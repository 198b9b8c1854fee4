package jalvivia.chp11;

import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the URLDisplay bean, on files written to a temporary folder.
 */
public class URLDisplayTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  // what the bean's URLLoaded listener has heard
  List<Object> loaded = new ArrayList<>();

  /**
   * JUnit creates a new instance for each test, so every test starts with a fresh bean and an
   * empty loaded list.
   */
  URLDisplay bean = new URLDisplay();

  URLLoadedListener recorder = e -> loaded.add(e.getLoadedObject());

  /**
   * Writes text to a file in the temporary folder and returns its file: URL.
   */
  String write(String name, String text) throws Exception {
    File f = new File(folder.getRoot(), name);
    // ISO-8859-1 writes one byte per character.
    Files.write(f.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    return f.toURI().toURL().toString();
  }

  /**
   * An HTML page shows as its lines without tags, and "URL" changes are heard.
   */
  @Test
  public void htmlPageLoadsAsLines() throws Exception {
    String url = write("page.html", "<html><body>\n<h1>Title</h1>\n<p>Some <b>bold</b> text</p>\n</body></html>\n");
    List<PropertyChangeEvent> changes = new ArrayList<>();
    bean.addPropertyChangeListener(changes::add);
    bean.addURLLoadedListener(recorder);
    bean.setURL(url);
    assertArrayEquals(new String[] {"Title", "Some bold text"}, (String[]) loaded.get(0));
    assertEquals("URL", changes.get(0).getPropertyName());
    // A new bean starts with "" as its URL, not null.
    assertEquals("", changes.get(0).getOldValue());
    assertEquals(url, changes.get(0).getNewValue());
  }

  /**
   * A plain text file (content type text/plain) shows as its lines too.
   */
  @Test
  public void textFileLoadsAsLines() throws Exception {
    bean.addURLLoadedListener(recorder);
    bean.setURL(write("note.txt", "first line\nsecond line\n"));
    assertArrayEquals(new String[] {"first line", "second line"}, (String[]) loaded.get(0));
  }

  /**
   * Text served over http: whose rest arrives late is read to its end.
   */
  @Test
  public void slowHttpTextLoadsWhole() throws Exception {
    // Port 0 picks a free port, and the server listens on loopback only.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      new Thread(() -> {
        try (Socket s = server.accept()) {
          // The request is read once and ignored. Any request gets the same answer.
          s.getInputStream().read(new byte[4096]);
          OutputStream out = s.getOutputStream();
          // An HTTP/1.0 reply with no Content-Length ends only when the socket closes, so the
          // reader must keep going until then.
          out.write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\nfirst line\n".getBytes());
          out.flush();
          // The pause makes the second line arrive after the first one has already been read.
          Thread.sleep(300);
          out.write("second line\n".getBytes());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }).start();
      bean.addURLLoadedListener(recorder);
      // setURL returns only after the whole body has been read, so the assert after the server
      // closes sees both lines.
      bean.setURL("http://127.0.0.1:" + server.getLocalPort() + "/note.txt");
    }
    assertArrayEquals(new String[] {"first line", "second line"}, (String[]) loaded.get(0));
  }

  /**
   * The tag and line rules of reload().
   */
  @Test
  public void reloadDropsTagsControlsAndShortLines() throws Exception {
    bean.addURLLoadedListener(recorder);
    // Tabs and tags are removed. The lines "x", form feed and empty are dropped, while "z" from
    // the unclosed-tag line stays. The open tag also hides "hidden".
    bean.setURL(write("rules.html", "<p>one\ttwo</p>\r\nx\n\f\n\nthree<br> four\nz<never closed\nhidden\n"));
    assertArrayEquals(new String[] {"onetwo", "three four", "z"}, (String[]) loaded.get(0));
  }

  /**
   * reload() reads the current URL again.
   */
  @Test
  public void reloadReadsTheUrlAgain() throws Exception {
    String url = write("page.txt", "before\n");
    bean.setURL(url);
    // The file changes after the first load, so "after" proves reload read it again. The listener
    // is added only afterwards, so loaded holds reload's result alone.
    write("page.txt", "after\n");
    bean.addURLLoadedListener(recorder);
    bean.reload();
    assertArrayEquals(new String[] {"after"}, (String[]) loaded.get(0));
  }

  /**
   * A PNG file loads as an Image.
   */
  @Test
  public void imageLoadsAsImage() throws Exception {
    File f = folder.newFile("pic.png");
    ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", f);
    bean.addURLLoadedListener(recorder);
    bean.setURL(f.toURI().toURL().toString());
    assertTrue(loaded.get(0) instanceof Image);
  }

  /**
   * A missing file or a malformed URL fires the event with null.
   */
  @Test
  public void failedLoadFiresNull() throws Exception {
    bean.addURLLoadedListener(recorder);
    bean.setURL(new File(folder.getRoot(), "missing.html").toURI().toURL().toString());
    // An empty string is not a valid URL.
    bean.setURL("");
    // Each failure fires the event once.
    assertEquals(2, loaded.size());
    assertNull(loaded.get(0));
    assertNull(loaded.get(1));
  }

  /**
   * A removed URLLoaded listener hears no later load.
   */
  @Test
  public void removedListenerHearsNothing() throws Exception {
    bean.addURLLoadedListener(recorder);
    bean.removeURLLoadedListener(recorder);
    bean.setURL(write("page.txt", "some text\n"));
    assertTrue(loaded.isEmpty());
  }

  /**
   * setDisplay(false) asks for a repaint, and the paint then draws nothing.
   */
  @Test
  public void displayOffBlanksTheCanvas() throws Exception {
    boolean[] repainted = {false};
    // Overriding repaint records the call without needing a screen.
    URLDisplay shown = new URLDisplay() {
      public void repaint() {
        repainted[0] = true;
      }
    };
    shown.setURL(write("page.txt", "some text\n"));
    assertFalse(blank(shown));
    // The flag is cleared so that only the repaint from setDisplay counts.
    repainted[0] = false;
    shown.setDisplay(false);
    assertTrue(repainted[0]);
    assertTrue(blank(shown));
  }

  /**
   * Paints the bean into a fresh image and tells whether it stayed blank.
   */
  static boolean blank(URLDisplay display) {
    // A TYPE_INT_ARGB image starts with every pixel at 0, so any drawn pixel reads nonzero.
    BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
    display.paint(img.createGraphics());
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++)
        if (img.getRGB(x, y) != 0)
          return false;
    return true;
  }

  /**
   * With no argument, the program prints its USAGE line and exits 1.
   */
  @Test
  public void mainWithoutArgumentPrintsUsage() throws Exception {
    // main runs in a separate JVM because it exits the process. It uses the same Java and class
    // path as the test.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), "jalvivia.chp11.URLDisplay").redirectErrorStream(true).start();
    // All output is read before waitFor, so a full pipe cannot block the child.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(1, p.waitFor());
    assertTrue(out.startsWith("USAGE: java URLDisplay"));
  }
}
