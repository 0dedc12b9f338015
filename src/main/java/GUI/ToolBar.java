package GUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * <p>
 * <b>Title:</b> The Toolbar Class
 * </p>
 * *
 * <p>
 * <b>Description:</b> The place where the buffer, selected and line send buttons and the recipient actor choice are.
 * </p>
 *
 *
 */
public class ToolBar extends JToolBar {

  // invariant this.editor != null

  /** The Editor. */
  private final Editor editor;

  /** The Registry. */
  private Registry theRegistry;

  /** The Selected actor. */
  private String selectedActor = null;

  /**
   * JComboBox choice of recipient actor. The contents are filled from theRegistry by initChoice and refreshed by updateRegistry. The selected item
   * corresponds to the recipient actor.
   */
  private final JComboBox choice = new JComboBox();

  /** The Button labels. */
  protected static final String[] buttonLabels = {"Buffer", "Selected", "Line"};

  /** The Buttons. */
  private final JButton[] buttons = new JButton[buttonLabels.length];

  /** The Button listeners. */
  private final ActionListener[] buttonListeners = {new ActionListener() {
    // Position in this array must match buttonLabels, because initButtons gives the listener at
    // index i to the button labelled buttonLabels[i]. Each listener passes its own index to
    // sendMessage: 0 for Buffer, 1 for Selected, 2 for Line. The editor field is read when a
    // button is clicked, after the constructor has assigned it.
    @Override
    public void actionPerformed(final ActionEvent e) {
      editor.sendMessage(0);
    }
  }, new ActionListener() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      editor.sendMessage(1);
    }
  }, new ActionListener() {
    @Override
    public void actionPerformed(final ActionEvent e) {
      editor.sendMessage(2);
    }
  }};

  /**
   * Instantiates a new tool bar.
   *
   * @param editor the editor
   */
  public ToolBar(final Editor editor) {
    this.editor = editor;
    // Field initializers run before the constructor body, so buttons, labels, listeners and choice
    // are all non-null here.
    initButtons(buttons, buttonLabels, buttonListeners, choice);
    setFloatable(false);
  }

  /**
   * Gets the Selected index.
   *
   * @return the selected index
   */
  public int getSelectedIndex() {
    // theRegistry stays null until initChoice or updateRegistry has run. The selected item is null
    // while the choice is empty.
    return theRegistry.getIndex((String) choice.getSelectedItem());
  }

  /**
   * Init choice, retrying until the registry has been read.
   */
  protected void initChoice() {
    theRegistry = Registry.getRegistry();
    log("got theRegistry: \n" + theRegistry);
    int i = 0; // increment as registry elements are added to the choice.
    boolean done = false;
    int tries = 1;
    // done is set once the whole registry has been read, even when it holds no names. A failed
    // read is retried after 100 ms.
    while (!done) {
      log("attempt no. " + tries + " to initialize choice\n");
      // Same lock as updateRegistry, so the two never rebuild the choice at the same time.
      synchronized (choice) {
        choice.removeAllItems();
        i = 0;
        // An exception part way through leaves a partial list. The next pass clears it with
        // removeAllItems. Retries reuse the registry object fetched above.
        try {
          while (i < theRegistry.getLength()) {
            final String actor = theRegistry.getName(i);
            choice.addItem(actor);
            // selectedActor is the preference remembered by updateRegistry. If no entry matches
            // it, the combo box keeps its default selection.
            if (selectedActor != null && selectedActor.equals(actor)) {
              choice.setSelectedItem(actor); // preferred selection
            }
            log("added theRegistry[" + i + "] to choice\n");
            i++;

          }
          done = true;
        } catch (final Exception e) {
          tries++;
          final StackTraceElement[] stack = e.getStackTrace();
          for (int jj = 0; jj < stack.length; jj++) {
            Editor.errors.log("stack " + jj + ": " + stack[jj]);
          }
          try {
            // The sleep happens while holding the choice lock, so updateRegistry waits through it.
            Thread.sleep(100);
          } catch (final Exception ee) {
          }
        }
      }
    }
    log("theRegistry configured\n");
  }

  /**
   * Reloads the choice from the registry and keeps or sets the selected actor.
   */
  protected void updateRegistry(final String selectedActor) {
    log("calling updateRegistry(" + selectedActor + ")");
    synchronized (choice) {
      String selection = (String) choice.getSelectedItem();
      // A non-null argument becomes the remembered preference and replaces the current selection.
      // With null, the current selection is kept if that actor is still listed.
      if (selectedActor != null) {
        this.selectedActor = selectedActor;
        selection = this.selectedActor;
      }
      choice.removeAllItems();
      theRegistry = Registry.getRegistry();
      for (int i = 0; i < theRegistry.getLength(); i++) {
        final String actor = theRegistry.getName(i);
        choice.addItem(actor);
        if (selection != null && selection.equals(actor)) {
          choice.setSelectedItem(actor);
        }
      }
    }
  }

  /**
   * Inits the Buttons.
   *
   * @param buttons the buttons
   * @param buttonLabels the button labels
   * @param buttonListeners the button listeners
   * @param choice the choice
   */
  private void initButtons(final JButton[] buttons, final String[] buttonLabels, final ActionListener[] buttonListeners, final JComboBox choice) {
    // The add order fixes the left-to-right layout: "Send:", the three buttons, "To:", then the
    // actor choice.
    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));

    final JLabel sendLabel = new JLabel("      Send:");
    sendLabel.setForeground(Color.blue);
    final JLabel toLabel = new JLabel("      To:");
    toLabel.setForeground(Color.blue);
    add(sendLabel);
    add(Box.createRigidArea(new Dimension(5, 0)));

    for (int i = 0; i < buttonLabels.length; i++) {
      buttons[i] = new JButton(buttonLabels[i]);
      buttons[i].addActionListener(buttonListeners[i]);
      // Gives for example "Send the current buffer to the actor selected ".
      buttons[i].setToolTipText("Send the current " + buttonLabels[i].toLowerCase() + " to the actor selected ");
      add(buttons[i]);
      add(Box.createRigidArea(new Dimension(5, 0)));
    }
    add(toLabel);
    add(Box.createRigidArea(new Dimension(5, 0)));

    choice.setToolTipText("Select the recipient actor");
    add(choice);
    add(Box.createRigidArea(new Dimension(5, 0)));

  }

  /**
   * Log.
   *
   * @param s the string
   */
  private static void log(final String s) {
    Editor.log(s);
  }

}
