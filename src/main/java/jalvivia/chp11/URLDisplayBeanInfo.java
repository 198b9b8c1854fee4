package jalvivia.chp11;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * Bean Information class for the URL Display Bean.  This class
 * is responsible for providing explicit Bean information to
 * any builder tool that might choose to use it.
 * Everything that we know about is here, nothing more, nothing less.
 */

public class URLDisplayBeanInfo extends SimpleBeanInfo {

  /**
   * Return center of focus.
   */
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(URLDisplay.class,URLDisplayCustomizer.class);
  }

  /**
   * Return 'URL' as the default focus.
   */
  public int getDefaultPropertyIndex() {
    // Index into the array built by getPropertyDescriptors: 0 background, 1 foreground, 2 display,
    // 3 font, 4 URL. Reordering that array changes which property this selects.
    return 4;
  }

  /**
   * Return our event descriptors.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {

      // Binds the bean's addURLLoadedListener and removeURLLoadedListener methods to the URLLoaded
      // method of URLLoadedListener.
      EventSetDescriptor esdURLLoaded =
        new EventSetDescriptor(URLDisplay.class, "URLLoaded",
                         URLLoadedListener.class,"URLLoaded");
      esdURLLoaded.setDisplayName("URL Loaded");
      return new EventSetDescriptor[]{esdURLLoaded};

    } catch (IntrospectionException e) {
      // An introspection failure is turned into an Error, so builder tools see a hard failure
      // instead of a partial descriptor list.
      throw new Error(e.toString());
    }
  }

  /**
   * Return an icon for this bean.
   *
   * @param iconKind the kind of icon to return.
   */
  public Image getIcon(int iconKind) {
    if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
        iconKind == BeanInfo.ICON_MONO_16x16) {
      // Icons are loaded relative to this class; loadImage gives null if the file cannot be found.
      return loadImage("url16.gif");
    }
    if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
        iconKind == BeanInfo.ICON_MONO_32x32) {
      return loadImage("url32.gif");
    }
    // Any other icon kind has no icon.
    return null;
  }

  /**
   * Returns our method descriptors.
   */
  public MethodDescriptor[] getMethodDescriptors() {
    try {
      Method m = URLDisplay.class.getMethod("reload", 
                        new Class[] {});
      MethodDescriptor md = new MethodDescriptor(m);
      return new MethodDescriptor[] {
        md
      };
    } catch (NoSuchMethodException e){}
    // Null tells introspection to find the methods itself rather than reporting none.
    return null;
  }

  /**
   * Return our property descriptors.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor property_background =
             new PropertyDescriptor("background", URLDisplay.class);
      PropertyDescriptor property_foreground =
             new PropertyDescriptor("foreground", URLDisplay.class);
      PropertyDescriptor property_font =
             new PropertyDescriptor("font", URLDisplay.class);
      PropertyDescriptor property_URL =
             new PropertyDescriptor("URL", URLDisplay.class);
      PropertyDescriptor property_display =
             new PropertyDescriptor("display", URLDisplay.class);

      // Order matters: getDefaultPropertyIndex refers to URL by its position, 4.
      return new PropertyDescriptor[] { 
        property_background, 
        property_foreground, 
        property_display,
        property_font, 
        property_URL,
      };
    } catch (IntrospectionException e) {
      throw new Error(e.toString());
    }
  }
}
