package g2d.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the user's browser.
 */
public class BrowserLauncher {

  /** Desktop browse, else xdg-open; if neither works the url goes to stderr. */
  public void openURLinBrowser(final String url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(new URI(url));
        return;
      }
    } catch (Exception e) {
      // fall through to xdg-open
    }
    try {
      final Process p = new ProcessBuilder("xdg-open", url).inheritIO().start();
      // waits off the caller's thread (often the event thread)
      new Thread(() -> {
        try {
          if (p.waitFor() != 0) failed(url);
        } catch (InterruptedException e) {
          // give up quietly
        }
      }).start();
    } catch (Exception e) {
      failed(url);
    }
  }

  private static void failed(String url) {
    System.err.println("Could not open a browser; please visit " + url);
  }
}
