package jalvivia.chp11;

import java.util.EventObject;

/** 
 * This is the event that will get sent to registered listeners
 * whenever a loading a URL into the URLDisplay is complete.
 */

public class URLLoadedEvent extends EventObject {

  // the object from our URL
  private Object loadedObject;

  /**
   * Construct an 'URLLoaded' event.
   *
   * @param source the source of this event (bean)
   * @param obj the resulting object
   */
  public URLLoadedEvent(Object source, Object obj) {
    super(source);
    // May be null when loading failed; callers must check the type before casting.
    loadedObject = obj;
  }

  /**
   * Returns the object from our URL (text will be loaded into
   * String[], image data will be loaded into Image object).
   */
  public Object getLoadedObject() {
    return loadedObject;
  }
}
