package jalvivia.chp11;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Customization panel for the URLDisplay Bean.  This class 
 * will help the user enter a URL into the bean, if they 
 * don't already know how to tell their IDE what the URL is.
 */

public class URLDisplayCustomizer extends Panel 
   implements Customizer, ActionListener {

  // the bean that is to be customized
  URLDisplay bean;

  // allow other beans to register property change listeners with
  // this bean
  private PropertyChangeSupport propChange =
                new PropertyChangeSupport(this);

  // allow the user to enter the URL
  TextField text;

  /**
   * Constructor, just sets up layout.
   */
  public URLDisplayCustomizer() {
    setLayout(new BorderLayout());
  }

  /**
   * Sets the bean to customize.
   *
   * @param obj bean to customize.
   */
  public void setObject(Object obj) {

    // Components are added each time an object is set; calling this twice adds a second label and
    // text field.
    bean = (URLDisplay) obj;

    // add components, set values
    add("North", new Label("  Enter a URL:"));
    // Starts with the bean's current URL string, which is empty until one is set.
    text = new TextField(bean.getURL());
    add("Center", text);
    text.addActionListener(this);
  }

  /**
   * Returns preferred size of this panel.
   */
  public Dimension getPreferredSize() {
    return new Dimension(300,50);
  }

  /** 
   * Handle TextField's action.  This listener loads 
   * the entered URL.
   */
  public void actionPerformed(ActionEvent evt) {
    // Fires when Enter is pressed in the field; the bean reloads immediately.
    String oldValue = bean.getURL();
    bean.setURL(text.getText());
    propChange.firePropertyChange("URL", oldValue, bean.getURL());
  }

  /**
   * Allow other elements to register PropertyChange listeners
   * with this customizer.
   *
   * @param l propertychangelistener to register.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    // actionPerformed fires "URL" on these listeners whenever it sets a new URL on the bean.
    propChange.addPropertyChangeListener(l);
  }

  /**
   * Allow other elements to remove PropertyChange listeners
   * from this customizer.
   *
   * @param l propertychangelistener to remove.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    propChange.removePropertyChangeListener(l);
  }
}
