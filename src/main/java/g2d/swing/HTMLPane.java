package g2d.swing;

import g2d.util.BrowserLauncher;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A read-only HTML pane; clicked links open in the browser.
 */
public class HTMLPane extends JEditorPane implements HyperlinkListener {

  public HTMLPane() {
    setContentType("text/html");
    setEditable(false);
    addHyperlinkListener(this);
  }

  /** Shows the html, scrolled to the top. */
  public void displayText(String html) {
    setText(html);
    setCaretPosition(0);
  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      new BrowserLauncher().openURLinBrowser(e.getURL() != null ? e.getURL().toString() : e.getDescription());
  }
}
