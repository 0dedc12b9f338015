package g2d.swing;

import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * A frame showing an HTML page.
 */
public class HTMLPopup {

  public final JFrame frame;

  public HTMLPopup(String title, String url) {
    frame = new JFrame(title);
    HTMLPane pane = new HTMLPane();
    try {
      pane.setPage(url);
    } catch (IOException e) {
      // show the failure instead of the page
      pane.setContentType("text/plain");
      pane.setText("Could not load " + url + ": " + e);
    }
    frame.add(new JScrollPane(pane));
    // default size; Preferences may replace it before display()
    frame.setSize(600, 500);
  }

  public void display() {
    frame.setVisible(true);
  }
}
