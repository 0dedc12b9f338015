/*
 * Calls fetchJSON on a localhost port where nothing listens. It expects an empty result, a "Could
 * not fetch" status message, and no busy bar left at the top of the main pane.
 */
package com.lorsalix.plagadget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class UtilsTest {

  @Test
  public void unreachableAddressGivesEmptyAndStatus() throws Exception {
    final GUI_2[] gui = new GUI_2[1];
    SwingUtilities.invokeAndWait(() -> {
      try { gui[0] = new GUI_2(); } catch (Exception e) { throw new RuntimeException(e); }
    });
    int port;
    // The port is released at once, so the connection to it is refused.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    try {
      assertEquals("", Utils.fetchJSON(gui[0], "http://localhost:" + port + "/models.json"));
      assertTrue(gui[0].mainPane.status.getText().contains("Could not fetch"));
      // the busy bar is gone again
      assertNull(((java.awt.BorderLayout) gui[0].mainPane.getLayout())
          .getLayoutComponent(java.awt.BorderLayout.NORTH));
    } finally {
      // Disposed on the event thread even when an assertion fails.
      SwingUtilities.invokeAndWait(gui[0]::dispose);
    }
  }
}
