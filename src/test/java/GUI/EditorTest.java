/*
 * Builds an Editor for the two actor names "alpha" and "beta" and checks that its combo box lists
 * them in that order. It then presses the toolbar's Buffer, Selected and Line buttons with "beta"
 * chosen. The test reads everything those buttons printed to System.out back as actor messages,
 * and each message is the chosen actor, a newline, then the text. A second test gives initChoice
 * an empty registry and checks that it returns within the timeout.
 */
package GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import g2d.util.ActorMsg;

public class EditorTest {

  /**
   * Presses every toolbar button whose text equals label; when no button matches, nothing happens,
   * so a missing button only shows up in the later assertions.
   */
  private static void click(final Editor e, final String label) {
    for (final Component c : e.toolBar.getComponents()) {
      if (c instanceof AbstractButton && label.equals(((AbstractButton) c).getText())) {
        ((AbstractButton) c).doClick();
      }
    }
  }

  @Test
  public void buttonsSendTheTextToTheChosenActor() throws Exception {
    // One-element arrays let the Runnable hand values back to the test thread, since the locals it
    // captures must be final.
    final Editor[] ed = new Editor[1];
    final String[] items = new String[2];
    final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    final PrintStream out = System.out;
    // System.out is swapped before the editor exists, so every message the buttons print lands in
    // bytes.
    System.setOut(new PrintStream(bytes, true, "UTF-8"));
    try {
      // invokeAndWait runs the block on the event thread and waits, so all clicks have finished
      // before the output is read.
      SwingUtilities.invokeAndWait(new Runnable() {
        @Override
        public void run() {
          final Editor e = ed[0] = new Editor(new String[] {"alpha", "beta"});
          for (final Component c : e.toolBar.getComponents()) {
            if (c instanceof JComboBox) {
              final JComboBox box = (JComboBox) c;
              items[0] = (String) box.getItemAt(0);
              items[1] = (String) box.getItemAt(1);
              box.setSelectedItem("beta");
            }
          }
          e.text.setText("one\ntwo\nthree");
          click(e, "Selected"); // nothing selected: nothing sent
          // "one\n" takes offsets 0 to 3, so 4 to 7 selects "two".
          e.text.select(4, 7);
          click(e, "Buffer");
          click(e, "Selected");
          // "one\ntwo\n" is 8 characters, so offset 10 lies inside "three" and Line sends that
          // line.
          e.text.setCaretPosition(10);
          click(e, "Line");
        }
      });
    } finally {
      // Restored in finally, so a failure does not leave later tests printing into bytes.
      System.setOut(out);
      if (ed[0] != null) {
        ed[0].frame.dispose();
      }
    }
    assertEquals("alpha", items[0]);
    assertEquals("beta", items[1]);
    final InputStream in = new ByteArrayInputStream(bytes.toByteArray());
    // Messages come back in click order: Buffer, Selected, then Line.
    assertEquals("beta\none\ntwo\nthree", ActorMsg.readActorMsg(in));
    assertEquals("beta\ntwo", ActorMsg.readActorMsg(in));
    assertEquals("beta\nthree", ActorMsg.readActorMsg(in));
    // The test expects no fourth message, which shows that the first Selected click sent nothing.
    assertNull(ActorMsg.readActorMsg(in));
  }

  @Test(timeout = 10000)
  public void anEmptyRegistryIsReadOnce() {
    Registry.registry = new Registry(new String[0]);
    new ToolBar(null).initChoice();
  }
}
