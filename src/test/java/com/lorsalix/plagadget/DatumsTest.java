package com.lorsalix.plagadget;

import static org.junit.Assert.*;

import g2d.swing.HTMLPane;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.PLAServer;

/** One gadget against the PLA server stand-in: proteins are fetched once per JVM. */
public class DatumsTest {

	/**
	 * Shared by every test; the tests change its selected tab and its status message.
	 */
	static GUI_2 gui;

	static ProteinsList proteins;

	@BeforeClass
	public static void start() throws Exception {
		PLAServer server = new PLAServer(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + server.http.getAddress().getPort());
		gui = new GUI_2();
		proteins = find(gui, ProteinsList.class, null);
		// another test class of this JVM may have fetched them already
		boolean fetched = PLAProtein.proteins != null;
		SwingUtilities.invokeAndWait(() -> gui.setSelectedIndex(2));
		if (fetched)
			proteins.addPLAProteins();
		await(() -> proteins.model.size() > 0);
	}

	@Test
	public void searchAllShowsPagesOfResults() throws Exception {
		AbstractButton all = find(gui, AbstractButton.class, "Search All");
		SwingUtilities.invokeAndWait(() -> proteins.setSelectedValue("Egfr", false));
		// Selecting Egfr should show its datum, whose text contains P00533.
		assertTrue(find(gui.mainPane.datumsPane, HTMLPane.class, null).getText().contains("P00533"));
		SwingUtilities.invokeAndWait(all::doClick);
		ResultsPane pane = (ResultsPane) gui.mainPane.tabs.getSelectedComponent();
		assertEquals("Search all for Egfr", pane.title);
		// The first page holds exactly 100 results.
		await(() -> pane.results.results != null && pane.results.results.size() == 100);
		AbstractButton more = find(pane, AbstractButton.class, "Fetch More Results");
		SwingUtilities.invokeAndWait(more::doClick);
		await(() -> pane.results.results.size() > 100);
		// The test expects the button to be gone once the second fetch has returned.
		assertNull(find(pane, AbstractButton.class, "Fetch More Results"));
	}

	@Test
	public void filterListKeepsKnownProteinsInOrder() {
		// Matching ignores case, and the result keeps the input order, drops unknown names and
		// keeps duplicates.
		assertEquals(Arrays.asList("Grb2", "Egfr", "Grb2"), PLAProtein.filterList(
				new ArrayList<String>(Arrays.asList("GRB2", "nothing", "egfr", "grb2"))));
	}

	@Test
	public void aBadEntryIsReportedAndSkipped() throws Exception {
		// With parent set, parse failures are reported in gui's status bar.
		PLAModel.parent = gui;
		assertEquals(1, parse(PLAModel.class, "[{\"name\":\"B\"},{\"name\":\"A\",\"port\":1}]"));
		assertTrue(gui.mainPane.status.getText().contains("Parsing response failed"));
		// Clearing the status makes the next contains check see only the new message.
		gui.setMessage("");
		assertEquals(1, parse(PLAProtein.class, "[{\"sort\":\"B\"},{\"amk\":\"A\"}]"));
		assertTrue(gui.mainPane.status.getText().contains("Parsing response failed"));
		gui.setMessage("");
		// Text that is not JSON yields 0 entries and the same failure message.
		assertEquals(0, parse(PLAProtein.class, "<html>Service down</html>"));
		assertTrue(gui.mainPane.status.getText().contains("Parsing response failed"));
	}

	@Test
	public void theModelsAreFetchedOnce() throws Exception {
		// Selecting the models tab twice must not fetch a second time, otherwise the list would
		// end up with 4 entries instead of 2.
		SwingUtilities.invokeAndWait(() -> { gui.setSelectedIndex(1); gui.setSelectedIndex(0); gui.setSelectedIndex(1); });
		OnlinePane.ModelsList models = find(gui.mainPane.onlinePane, OnlinePane.ModelsList.class, null);
		await(() -> models.model.size() >= 2);
		// The pause gives a second fetch time to add duplicates before the exact count is checked.
		Thread.sleep(500);
		assertEquals(2, models.model.size());
	}

	static Object parse(Class<?> c, String json) throws Exception {
		// getDeclaredMethod finds the method whatever its access, setAccessible allows the call,
		// and invoke(null, ...) treats the method as static.
		Method m = c.getDeclaredMethod("parseJSON", String.class);
		m.setAccessible(true);
		return m.invoke(null, json);
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 200 times, 50 ms apart (10 s in all); the final assert fails the test if
		// the condition never held.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}

	static <T> T find(Container c, Class<T> type, String text) {
		for (Component x : c.getComponents()) {
			// A non-null text is compared as a button label, so it only suits button types, since
			// the match casts to AbstractButton.
			if (type.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText())))
				return type.cast(x);
			// Searches depth first, so the first match in component order is returned.
			T found = x instanceof Container ? find((Container) x, type, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
