package com.lorsalix.plagadget;

import g2d.swing.HTMLPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * PLA Online Datums Results
 *
 */
public class ResultsPane extends JPanel {

	public final GUI_2 parent;

	public final String jsonServer;

	public final String title;

	public final String protein;

	public final String mode;

	public final Results results;

	private final JPanel topPane;

	private final JPanel bottomPane;

	// Dismiss & fetch more
	private final JPanel buttons;

	private final HTMLPane resultsInfo = new HTMLPane();

	private final JScrollPane infoScroller = new JScrollPane(resultsInfo);

	private final JButton dismiss = new JButton("Dismiss");

	private JButton more = new JButton("Fetch More Results");

	/**
	 * Page 0 is the first request, sent without a page parameter. fetchMore increments first, so
	 * the next request asks for "?page=1".
	 */
	private int page = 0;

	public ResultsPane(final GUI_2 parent, String title, String protein,
			String mode) {

		this.parent = parent;
		this.title = title;
		this.mode = mode;
		this.protein = protein;

		// Arrange

		setBorder(new EmptyBorder(5, 5, 5, 5));
		setLayout(new BorderLayout(0, 0));
		setBackground(GUI_2.background);

		// Bottom

		bottomPane = new JPanel(new BorderLayout(10, 10));
		buttons = new JPanel();
		buttons.add(dismiss);
		bottomPane.add(buttons, BorderLayout.EAST);

		// Action listeners for buttons...
		dismiss.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dismiss();
			}
		});
		more.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				fetchMore();
			}
		});

		// Layout
		topPane = new JPanel(new BorderLayout(10, 10));

		// Add panes

		this.add(topPane, BorderLayout.NORTH);
		this.add(infoScroller, BorderLayout.CENTER);

		this.add(bottomPane, BorderLayout.SOUTH);

		// Build the search URL for this protein and mode
		this.jsonServer = getServer();

		// Fire off an async search, once results is set for the thread to fill
		results = new Results();
		spawn(jsonServer);

	}

	/**
	 * Needs mode and protein set. The constructor assigns jsonServer before the first fetch. An
	 * unknown mode gives null.
	 */
	private String getServer() {
		String server = null;
		if ("all".equals(mode)) {
			server = URLStrings.SEARCH_ALL + protein;
		} else if ("subject".equals(mode)) {
			server = URLStrings.SEARCH_SUBJECT + protein;
		}
		return server;
	}

	private void dismiss() {
		parent.dismiss(title);
	}

	// Turn on fetch more results.
	private void thereIsMore() {
		// The button is added only once, when the first page is full. Later full pages just
		// re-enable it.
		if (page == 0) {
			buttons.add(more);
			this.revalidate();
		}
		more.setEnabled(true);
	}

	private void noMore() {
		more.setEnabled(false);
		buttons.remove(more);
		this.revalidate();
	}

	private void fetchMore() {
		page++;
		// Stays disabled until the fetch decides between thereIsMore and noMore.
		more.setEnabled(false);
		spawn(jsonServer + "?page=" + page);
	}

	private void spawn(final String server) {
		new Thread(new Runnable() {
			public void run() {
				results.fetch(server);
			}
		}).start();
	}

	class Result {

		final JSONObject raw;

		final String fulltext;

		final String[] lines;

		// source
		final JSONObject source;

		final String pmid;

		final String figures;

		final static String PMID_URL = "<a href=\"http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Retrieve&db=PubMed&list_uids=%s&dopt=Abstract\">%s</a>";

		Result(Object obj) {
			this.raw = (JSONObject) obj;
			this.fulltext = (String) raw.get("fulltext");
			this.source = (JSONObject) raw.get("source");
			if (source != null) {
				this.pmid = (String) source.get("pmid");
				Object f = source.get("figures");
				if (f instanceof String) {
					this.figures = (String) f;
				} else {
					this.figures = null;
				}
			} else {
				this.pmid = null;
				this.figures = null;
			}
			if (fulltext != null) {
				// Entries in fulltext are separated by "***". writeHTML skips pieces containing
				// "source:".
				this.lines = fulltext.split("\\*\\*\\*");
			} else {
				this.lines = null;
			}
		}

		public void writeHTML(StringBuffer buff) {
			if (lines != null) {
				buff.append("<li>");
				for (String line : lines) {
					if (line.indexOf("source:") == -1) {
						buff.append(line).append("<br>");
					}
				}
				buff.append("</li>");
			}
			// The Formatter writes into the same buffer, so the PubMed link is appended after
			// "Source: ".
			Formatter fmt = new Formatter(buff, Locale.US);
			if (pmid != null) {
				buff.append("<b>Source: </b>");
				fmt.format(PMID_URL, pmid, pmid);
				if (figures != null) {
					buff.append(figures);
				}
			}
		}

	}

	class Results {

		protected ArrayList<Result> results;

		/**
		 * The ResultsPane constructor starts the first fetch, for page 0, on a new thread.
		 */
		public Results() {
		}

		protected void fetch(String server) {

			// New results are appended after the ones from earlier pages.
			int offset = (results == null ? 0 : results.size());
			String response = Utils.fetchJSON(parent, server);
			Object parse = JSONValue.parse(response);
			if (parse instanceof java.util.List) {
				@SuppressWarnings("rawtypes")
				List list = (List) parse;
				int length = list.size();
				// A full page holds 100 results; fewer means this is the last page.

				if (length == 100) {
					thereIsMore();
				} else if (length < 100 && page > 0) {
					noMore();
				}
				if (results != null) {
					results.ensureCapacity(offset + length);
				} else {
					results = new ArrayList<Result>(length);
				}
				for (int index = 0; index < length; index++) {
					results.add(offset + index, new Result(list.get(index)));
				}
			} else if (results == null) {
				// A first page that is not a list gives an empty list.
				results = new ArrayList<Result>(0);
			} else {
				// A later page that is not a list keeps the results; the page can be fetched again.
				page--;
				more.setEnabled(true);
			}

			resultsInfo.displayText(toHTML());

		}

		public String toHTML() {
			StringBuffer buff = new StringBuffer();
			buff.append("<html><body>");
			buff.append("<h1>").append(protein).append(" ").append(mode)
					.append("</h1>");
			// Needs results to be non-null; fetch always sets it before calling.
			if (results.size() == 0) {
				buff.append("<h2>No results</h2>");
			} else {
				buff.append("<ol>");
				for (Result result : results) {
					result.writeHTML(buff);
				}
				buff.append("</ol>");
			}
			buff.append("</body></html>");
			return buff.toString();
		}

	}

}
