package g2d.util;

import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * Remembers frame bounds and split pane dividers under a key, in the java.util.prefs node of a class.
 */
public class Preferences {

  private final java.util.prefs.Preferences node;

  public Preferences(Class c) {
    node = java.util.prefs.Preferences.userRoot().node("/" + c.getName().replace('.', '/'));
  }

  /** Restores the saved bounds, then saves them whenever the frame moves or is resized. */
  public void manageJFrame(final JFrame frame, final String key) {
    String saved = node.get(key, null);
    if (saved != null) {
      String[] v = saved.split(",");
      frame.setBounds(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
    }
    frame.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentMoved(ComponentEvent e) { save(); }
      @Override
      public void componentResized(ComponentEvent e) { save(); }
      private void save() {
        Rectangle r = frame.getBounds();
        node.put(key, r.x + "," + r.y + "," + r.width + "," + r.height);
      }
    });
  }

  /** Restores the saved divider location, then saves it whenever it changes. */
  public void manageJSplitPane(final JSplitPane pane, final String key) {
    int saved = node.getInt(key, -1);
    if (saved >= 0) pane.setDividerLocation(saved);
    pane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, e -> node.putInt(key, pane.getDividerLocation()));
  }
}
