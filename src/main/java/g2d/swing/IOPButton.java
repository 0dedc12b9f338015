package g2d.swing;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A button with an icon from a class-path resource and a tool tip.
 */
public class IOPButton extends JButton {

  public IOPButton(String iconResource, String toolTip) {
    super(new ImageIcon(IOPButton.class.getResource(iconResource)));
    setToolTipText(toolTip);
  }
}
