package GUI;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import g2d.util.ActorMsg;

/**
 * The editor: a text area and the tool bar that sends its buffer, selection or caret line to an
 * actor. Each send is one actor message on standard output whose body is the actor's name, a
 * newline, then the text.
 */
public class Editor {

  /** Error log: standard error. */
  public static final Errors errors = new Errors();

  public static class Errors {
    public void log(final String s) {
      System.err.println(s);
    }
  }

  final JTextArea text = new JTextArea(24, 80);

  final ToolBar toolBar = new ToolBar(this);

  final JFrame frame = new JFrame("Editor");

  /** Opens the window; call on the event thread with at least one actor name. */
  Editor(final String[] actorNames) {
    Registry.registry = new Registry(actorNames);
    toolBar.initChoice();
    frame.add(toolBar, BorderLayout.NORTH);
    frame.add(new JScrollPane(text), BorderLayout.CENTER);
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  /** Sends 0: the whole buffer, 1: the selected text, 2: the caret's line. */
  void sendMessage(final int what) {
    String s = null;
    try {
      if (what == 0) {
        s = text.getText();
      } else if (what == 1) {
        s = text.getSelectedText();
      } else {
        final int line = text.getLineOfOffset(text.getCaretPosition());
        final int start = text.getLineStartOffset(line);
        s = text.getText(start, text.getLineEndOffset(line) - start);
        if (s.endsWith("\n")) {
          s = s.substring(0, s.length() - 1);
        }
      }
    } catch (final BadLocationException e) {
      errors.log(e.toString());
    }
    if (s == null) {
      errors.log("Nothing selected to send");
      return;
    }
    final String actor = Registry.getRegistry().getName(toolBar.getSelectedIndex());
    ActorMsg.sendActorMsg(System.out, actor + "\n" + s);
  }

  public static void log(final String s) {
    System.err.println(s);
  }

  /** Starts the editor with the actor names to send to. */
  public static void main(final String[] actorNames) {
    if (actorNames.length == 0) {
      log("Usage: GUI.Editor actor ...");
      return;
    }
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        new Editor(actorNames);
      }
    });
  }
}
