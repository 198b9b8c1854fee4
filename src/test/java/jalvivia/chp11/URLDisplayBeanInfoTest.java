/*
 * Checks what the Introspector reports for URLDisplay: its property names and default property,
 * the URLLoaded event set with its display name and listener methods, the reload method, the
 * customizer class and two icon sizes. Each descriptor list is first collected into names, and the
 * assertions run on those names.
 */
package jalvivia.chp11;

import static org.junit.Assert.*;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;
import javax.swing.ImageIcon;
import org.junit.Test;

/**
 * Tests what a builder tool reads of the bean through the Introspector.
 */
public class URLDisplayBeanInfoTest {

  /**
   * The Introspector gives the properties, event set, method, customizer and icons.
   */
  @Test
  public void introspectorDescribesTheBean() throws Exception {
    BeanInfo info = Introspector.getBeanInfo(URLDisplay.class);

    List<String> names = new ArrayList<>();
    for (PropertyDescriptor pd : info.getPropertyDescriptors())
      names.add(pd.getName());
    assertTrue(names.containsAll(List.of("background", "foreground", "display", "font", "URL")));
    // The default index points into the property descriptor array, so a missing default (-1) would
    // throw here rather than fail the assertion.
    assertEquals("URL", info.getPropertyDescriptors()[info.getDefaultPropertyIndex()].getName());

    EventSetDescriptor loaded = null;
    for (EventSetDescriptor esd : info.getEventSetDescriptors())
      if (esd.getName().equals("URLLoaded"))
        loaded = esd;
    // If no set is named URLLoaded, loaded stays null and this line throws instead of failing the
    // assertion.
    assertEquals("URL Loaded", loaded.getDisplayName());
    assertEquals("addURLLoadedListener", loaded.getAddListenerMethod().getName());
    assertEquals("removeURLLoadedListener", loaded.getRemoveListenerMethod().getName());

    List<String> methods = new ArrayList<>();
    for (MethodDescriptor md : info.getMethodDescriptors())
      methods.add(md.getName());
    assertTrue(methods.contains("reload"));

    assertEquals(URLDisplayCustomizer.class, info.getBeanDescriptor().getCustomizerClass());

    // Wrapping the icon in an ImageIcon waits for the image to load, so the width and height are
    // its real pixel size.
    assertEquals(16, new ImageIcon(info.getIcon(BeanInfo.ICON_COLOR_16x16)).getIconWidth());
    assertEquals(32, new ImageIcon(info.getIcon(BeanInfo.ICON_MONO_32x32)).getIconHeight());
  }
}
