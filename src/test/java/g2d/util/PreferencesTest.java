/*
 * Checks that a divider position set on one managed split pane is restored on a second pane
 * managed under the same class and key.
 */
package g2d.util;

import static org.junit.Assert.assertEquals;

import javax.swing.JLabel;
import javax.swing.JSplitPane;

import org.junit.Test;

public class PreferencesTest {

  @Test
  public void splitPaneDividerIsRestored() throws Exception {
    // Removing the node clears stored values, so the restored 123 can only come from this run.
    java.util.prefs.Preferences.userRoot().node("/g2d/util/PreferencesTest").removeNode();
    JSplitPane first = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JLabel("a"), new JLabel("b"));
    new Preferences(PreferencesTest.class).manageJSplitPane(first, "split");
    first.setDividerLocation(123);
    JSplitPane second = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JLabel("a"), new JLabel("b"));
    new Preferences(PreferencesTest.class).manageJSplitPane(second, "split");
    // Only the divider set on first, under key "split", can give 123.
    assertEquals(123, second.getDividerLocation());
  }
}
