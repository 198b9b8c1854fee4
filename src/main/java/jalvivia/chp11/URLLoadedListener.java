package jalvivia.chp11;

import java.util.EventListener;

/** 
 * This is the Listener interface for the URLLoaded event
 * which is fired whenever a load completes.  The method
 * needs to be called URLLoaded(), and only takes one parameter,
 * the URLLoadedEvent.
 */

public interface URLLoadedListener extends EventListener {

  /** 
   * The event method of the listener.
   */
  void URLLoaded(URLLoadedEvent event);
}
