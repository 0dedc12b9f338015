package g2d.console;

import g2d.jlambda.Interpreter;
import g2d.jlambda.antlr4.visitor.Parser;

import java.awt.BorderLayout;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * A window to type JLambda and see each value or error.
 */
public class Console {

  /** Opens a console window on the "console" interpreter. */
  public static void launch() {
    final JFrame frame = new JFrame("JLambda Console");
    final JTextArea input = new JTextArea(6, 60);
    final JTextArea output = new JTextArea(16, 60);
    output.setEditable(false);
    JButton eval = new JButton("Evaluate");
    eval.addActionListener(e -> {
      output.append("> " + input.getText() + "\n" + evaluate(input.getText()));
      input.setText("");
    });
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(output), new JScrollPane(input));
    split.setResizeWeight(0.7);
    frame.add(split, BorderLayout.CENTER);
    frame.add(eval, BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  /** Parses the text and evaluates each item; one line per value, or the error that stopped it. */
  static String evaluate(String text) {
    StringBuilder out = new StringBuilder();
    try {
      Interpreter interp = Interpreter.getInterpreter("console");
      for (Object item : Parser.parseFromInputStream(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)))) {
        out.append(interp.evaluate(item)).append('\n');
      }
    } catch (Exception e) {
      // ParseError, SyntaxError or whatever the called Java code threw
      out.append(e.getClass().getSimpleName()).append(": ").append(e.getMessage()).append('\n');
    }
    return out.toString();
  }
}
