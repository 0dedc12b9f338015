/*
 * Launches the gadget with a Garuda Core port on which nothing listens and checks that the "Garuda
 * is not running" notice appears and can be dismissed. It then sends a loadFile event for a gene
 * list file through the listener held in the JLambda variable listener, and checks the search tabs
 * and the notice this produces. Other tests check that FOLDER gives a path containing a space in
 * plain form, that the listener calls the closure named after the event, and how event2msg formats
 * events.
 */
package com.lorsalix.plagadget;

import static org.junit.Assert.*;

import g2d.jlambda.List;
import g2d.jlambda.antlr4.visitor.Parser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;

import jp.garsaza.garuda.client.backend.listeners.GarudaBackendPropertyChangeEvent;
import jp.garsaza.garuda.platform.commons.FileFormat;

import org.junit.Test;

import standin.PLAServer;

public class GarudaTest {

	/**
	 * The prefix of every event name the backend fires.
	 */
	static final String P = "jp.garsaza.garuda.client.backend.";

	static Object eval(final String form) {
		// Only the first form in form is evaluated, in the gadget's JLambda engine.
		return Launcher.garudaEngine.evaluate((List) Parser.parseFromInputStream(new ByteArrayInputStream(form.getBytes())).get(0));
	}

	/** The notice text in info, null if not shown. */
	static String notice(final InfoPane info) {
		// Returns null when no JTextArea is present, that is, when no notice is shown.
		final JTextArea area = DatumsTest.find(info, JTextArea.class, null);
		return area == null ? null : area.getText();
	}

	@Test
	public void garudaLspNoticesAndSearchesKnownProteins() throws Exception {
		final PLAServer pla = new PLAServer(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + pla.http.getAddress().getPort());
		// The socket is opened and closed at once, so the port is free but unused, and the
		// backend's connection to it fails.
		try (ServerSocket noCore = new ServerSocket(0)) {
			System.setProperty("garuda.core.port", "" + noCore.getLocalPort());
		}
		Launcher.main(new String[0]);
		final InfoPane info = Garuda.GUI.mainPane.infoPane;
		assertTrue(notice(info), notice(info).startsWith("Garuda is not running"));
		// Dismiss removes the notice, so notice() returns null afterwards.
		DatumsTest.find(info, AbstractButton.class, "Dismiss").doClick();
		assertNull(notice(info));

		final File genes = File.createTempFile("genes", ".txt");
		// Five names: EGFR, grb2 and Hras are known proteins whatever their case, Foo and Bogus1
		// are not, and the double space adds no name.
		Files.write(genes.toPath(), "EGFR grb2 Foo\nHras  Bogus1\n".getBytes());
		((GarudaClosureChangeListener) eval("(seq listener)")).propertyChange(new GarudaBackendPropertyChangeEvent(
				Garuda.BACKEND, P + "loadFile", genes.getPath(), new FileFormat("txt", "genelist")));
		final ArrayList<String> tabs = new ArrayList<String>();
		// The tabs from index 3 on are the searches opened for the file.
		for (int i = 3; i < Garuda.GUI.mainPane.tabs.getTabCount(); i++) tabs.add(Garuda.GUI.mainPane.tabs.getTitleAt(i));
		// One search per known protein, in file order, with each name in its listed spelling.
		assertEquals(Arrays.asList("Search all for Egfr", "Search all for Grb2", "Search all for Hras"), tabs);
		assertTrue(notice(info), notice(info).contains("5 names, 3 known proteins [Egfr, Grb2, Hras]"));
	}

	@Test
	public void aFolderWithASpaceGivesItsPaths() throws Exception {
		// A URL for this folder would write the space as %20, so FOLDER must come out decoded to
		// equal dir's path.
		final File dir = new File(Files.createTempDirectory("pla").toFile(), "a b");
		dir.mkdir();
		final File classes = new File(dir, "classes");
		// The link points at the compiled classes, so classes loaded through it have a code source
		// inside the "a b" folder.
		Files.createSymbolicLink(classes.toPath(), new File(Garuda.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toPath());
		// With the platform loader as parent, Garuda is loaded again from the link instead of
		// being taken from the application loader, and initializing it computes FOLDER from that
		// location.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, ClassLoader.getPlatformClassLoader())) {
			final Class<?> garuda = Class.forName(Garuda.class.getName(), true, loader);
			assertEquals(dir.getPath(), garuda.getField("FOLDER").get(null));
		}
	}

	@Test
	public void listenerAppliesTheClosureOfTheEventsName() {
		final GarudaClosureChangeListener l = new GarudaClosureChangeListener();
		final ArrayList<?> got = (ArrayList<?>) eval("(define got (new \"java.util.ArrayList\"))");
		l.load_data = (g2d.jlambda.Closure) eval("(lambda (l e) (invoke got \"add\" l) (invoke got \"add\" e))");
		// An event whose name has no closure calls nothing.
		l.propertyChange(new GarudaBackendPropertyChangeEvent(this, P + "unknown", null, null));
		assertTrue(got.isEmpty());
		final GarudaBackendPropertyChangeEvent e = new GarudaBackendPropertyChangeEvent(this, P + "loadFile", "f", null);
		l.propertyChange(e);
		// The closure receives the listener and the event, in that order.
		assertEquals(Arrays.asList(l, e), got);
	}

	@Test
	public void event2msgNamesNullProperties() {
		// Null properties are printed as "null".
		assertEquals("x: firstProperty = null - secondProperty = null",
				GarudaClosureChangeListener.event2msg(new GarudaBackendPropertyChangeEvent(this, "x", null, null)));
		// A null event gives the empty string.
		assertEquals("", GarudaClosureChangeListener.event2msg(null));
	}
}
