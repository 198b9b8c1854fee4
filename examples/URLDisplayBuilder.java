import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Customizer;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Arrays;
import jalvivia.chp11.URLDisplay;

/**
 * Example: does the part of a bean builder tool with URLDisplay. It reads the
 * bean's BeanInfo, prints the property sheet, event sets, methods and icons,
 * then shows the customizer named by the BeanDescriptor above the bean.
 *
 * Run: java -cp target/urldisplay-1.0.jar examples/URLDisplayBuilder.java [URL]
 */
public class URLDisplayBuilder {

  /**
   * Introspects the bean, then opens the customizer and the bean in one Frame.
   */
  public static void main(String arg[]) throws Exception {
    BeanInfo info = Introspector.getBeanInfo(URLDisplay.class);
    URLDisplay bean = new URLDisplay();
    bean.addURLLoadedListener(e -> System.out.println(
        "URLLoaded: " + Arrays.deepToString(new Object[] {e.getLoadedObject()})));
    if (arg.length > 0)
      bean.setURL(arg[0]);

    PropertyDescriptor[] props = info.getPropertyDescriptors();
    System.out.println("Properties:");
    for (int i = 0; i < props.length; i++) {
      // A property with no read method is write-only, so it prints as an empty value rather than
      // being invoked.
      Object value = props[i].getReadMethod() == null ? "" : props[i].getReadMethod().invoke(bean);
      // The default property gets a star. getDefaultPropertyIndex is -1 when there is none, and
      // then no row gets one.
      System.out.println((i == info.getDefaultPropertyIndex() ? " * " : "   ")
                         + props[i].getName() + " = " + value);
    }
    System.out.println("Event sets:");
    for (EventSetDescriptor esd : info.getEventSetDescriptors())
      System.out.println("   " + esd.getName() + " (" + esd.getDisplayName() + ")");
    System.out.println("Methods:");
    for (MethodDescriptor md : info.getMethodDescriptors())
      System.out.println("   " + md.getName());
    String[] kinds = {"color 16x16", "color 32x32", "mono 16x16", "mono 32x32"};
    // Kinds 1 to 4 are BeanInfo.ICON_COLOR_16x16 through ICON_MONO_32x32, so the labels in kinds
    // must keep this order.
    for (int kind = 1; kind <= 4; kind++)
      System.out.println("Icon " + kinds[kind - 1] + ": "
                         + (info.getIcon(kind) != null ? "loads" : "none"));

    // The BeanDescriptor must name a Customizer class that has a no-argument constructor.
    Customizer customizer = (Customizer) info.getBeanDescriptor().getCustomizerClass()
        .getDeclaredConstructor().newInstance();
    // The listener is added before setObject, so changes fired while binding are printed too.
    customizer.addPropertyChangeListener(e -> System.out.println(
        "Customizer changed " + e.getPropertyName() + ": " + e.getOldValue() + " -> " + e.getNewValue()));
    customizer.setObject(bean);

    Frame frm = new Frame("URLDisplay Builder");
    // The customizer must also be a Component to go into the Frame.
    frm.add("North", (Component) customizer);
    frm.add("Center", bean);
    frm.pack();
    // An AWT Frame does nothing on close by itself, so closing it here ends the program.
    frm.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        System.exit(0);
      }
    });
    frm.setVisible(true);
  }
}
