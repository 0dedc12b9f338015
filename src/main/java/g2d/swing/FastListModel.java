/*
 * A list model that can stop notifying its listeners; while disabled, additions, removals and
 * changes go unreported, and re-enabling sends nothing by itself.
 */
package g2d.swing;

import javax.swing.DefaultListModel;

/**
 * A DefaultListModel whose events can be switched off during bulk changes.
 */
public class FastListModel extends DefaultListModel {

  private boolean enabled = true;

  public void setListenersEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * Public, unlike the other two, so outside code can fire it.
   */
  @Override
  public void fireIntervalAdded(Object source, int i0, int i1) {
    if (enabled) super.fireIntervalAdded(source, i0, i1);
  }

  @Override
  protected void fireIntervalRemoved(Object source, int i0, int i1) {
    if (enabled) super.fireIntervalRemoved(source, i0, i1);
  }

  @Override
  protected void fireContentsChanged(Object source, int i0, int i1) {
    if (enabled) super.fireContentsChanged(source, i0, i1);
  }
}
