/*
 * Drives URLDisplayCustomizer the way a builder tool would: it binds the customizer to a fresh
 * URLDisplay, puts a file: URL in the customizer's text field and delivers the Enter action by
 * hand. It then checks that the bean's URL was set, that the page loaded as its text lines, and
 * that the customizer reported a "URL" property change.
 */
package jalvivia.chp11;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the customizer as a builder tool opens it.
 */
public class URLDisplayCustomizerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Enter in the field sets the URL on the bean, which loads it, and the customizer's
   * listeners hear "URL".
   */
  @Test
  public void enterSetsTheUrlOnTheBean() throws Exception {
    File f = folder.newFile("note.html");
    Files.writeString(f.toPath(), "<p>hello customizer</p>\n");
    String url = f.toURI().toURL().toString();

    URLDisplay bean = new URLDisplay();
    List<Object> loaded = new ArrayList<>();
    bean.addURLLoadedListener(e -> loaded.add(e.getLoadedObject()));
    URLDisplayCustomizer customizer = new URLDisplayCustomizer();
    List<PropertyChangeEvent> changes = new ArrayList<>();
    customizer.addPropertyChangeListener(changes::add);
    customizer.setObject(bean);

    customizer.text.setText(url);
    // The field text and the action command hold the same URL, so the result does not depend on
    // which one the customizer reads.
    customizer.actionPerformed(new ActionEvent(customizer.text, ActionEvent.ACTION_PERFORMED, url));

    assertEquals(url, bean.getURL());
    // The paragraph tags are stripped, so the one-line page loads as a single string.
    assertArrayEquals(new String[] {"hello customizer"}, (String[]) loaded.get(0));
    assertEquals("URL", changes.get(0).getPropertyName());
    assertEquals(url, changes.get(0).getNewValue());
  }
}
