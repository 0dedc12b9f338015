/*
 * Loads the protein list from the protein server once, keeps it in static fields, and indexes each
 * protein by its lower-cased amk. fetchPLAProteins uses the fetched and fetching flags so only the
 * first call loads, either on the caller's thread or on a new one, and afterwards fills the given
 * ProteinsList if any. filterList turns free tokens into canonical amk names through the index,
 * and toHTML renders the optional fields of a protein's raw JSON.
 */
package com.lorsalix.plagadget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A PLA protein as described by the protein server.
 * <code>PLAProtein.fetchPLAProteins()</code> loads the list of all proteins
 * once and sets <code>fetched</code> when done.
 */
public class PLAProtein {

	/**
	 * Set after the first load, even an empty one; later calls only report the count.
	 */
	private static boolean fetched = false;

	private static boolean fetching = false;

	/** used to decorate the html presentation */
	static final String HTML_SPACE = "&nbsp;";

	/** proteins fetched from the server */
	protected static PLAProtein[] proteins;

	protected static int protein_count;

	protected static GUI_2 parent;

	/**
	 * The amk is the key used by both the list and the index.
	 */
	public final String amk;

	/**
	 * The whole JSON object is kept so toHTML can read optional fields.
	 */
	public final JSONObject raw;

	/** index for quick mapping of lower-cased token strings to {@link PLAProtein} */
	private final static HashMap<String, PLAProtein> index = new HashMap<String, PLAProtein>();

	PLAProtein(JSONObject json) {
		// assume the amks from the server are canonical.
		amk = (String) json.get("amk");
		raw = json;
	}

	public static void fetchPLAProteins(final GUI_2 parent,
			final ProteinsList proteinsList, boolean synchronous) {
		PLAProtein.parent = parent;
		if (fetched) {
			parent.setMessage("Select one of the " + protein_count
					+ " proteins to proceed.");
		} else if (fetching) {
			parent.setMessage("Patience please...");
		} else {
			// Set before any thread starts, so a call made during loading gets the patience
			// message.
			fetching = true;
			if (!synchronous) {
				new Thread(new Runnable() {
					public void run() {
						_fetchPLAProteins(proteinsList);
					}
				}).start();
			} else {
				_fetchPLAProteins(proteinsList);
			}
		}
	}

	private static void _fetchPLAProteins(final ProteinsList proteinsList) {
		String response = Utils.fetchJSON(parent, URLStrings.PROTEIN_SERVER);
		// An empty response gives zero proteins rather than a parse attempt.
		if (!"".equals(response)) {
			protein_count = parseJSON(response);
		} else {
			protein_count = 0;
			proteins = new PLAProtein[0];
		}
		// The flags are updated before the list is filled, so a start during filling reports the
		// count.
		fetched = true;
		fetching = false;
		if (proteinsList != null) {
			proteinsList.addPLAProteins();
		}
	}

	public static ArrayList<String> filterList(ArrayList<String> tokens) {
		ArrayList<String> filtered = new ArrayList<String>();
		if (tokens != null) {
			PLAProtein protein;
			for (String token : tokens) {
				// Lookup ignores case: "ABC" and "abc" both find a protein stored under "abc".
				// Unknown tokens are dropped; order and duplicates are kept.
				protein = index.get(token.toLowerCase());
				if (protein != null) {
					filtered.add(protein.amk);
				}
			}
		}
		return filtered;
	}

	public String toHTML() {
		StringBuffer html = new StringBuffer();
		html.append("<html><body>");
		html.append("<h1>").append(amk).append("</h1>");
		String tmp;
		// Each field is optional and is left out of the page when absent.
		String category = (String) raw.get("category");
		if (category != null) {
			html.append("<p>").append("<b>Category:</b>").append(HTML_SPACE)
					.append(category).append("</p>");
		}
		String sort = (String) raw.get("sort");
		tmp = (String) raw.get("uniprot");
		if (tmp != null) {
			html.append("<p>").append("<b>Uniprot:</b>").append(HTML_SPACE)
					.append(tmp).append("</p>");
		}
		tmp = (String) raw.get("hugosym");
		if (tmp != null) {
			html.append("<p>").append("<b>Hugosym:</b>").append(HTML_SPACE)
					.append(tmp).append("</p>");
		}
		tmp = (String) raw.get("elementof");
		if (tmp != null) {
			html.append("<p>").append("<b>Element of:</b>").append(HTML_SPACE)
					.append(tmp).append("</p>");
		}
		List<?> list = (List<?>) raw.get("synonyms");
		if (list != null && list.size() > 0) {
			html.append("<br><b>Synonyms:</b>");
			html.append("<ul>");
			for (Object element : list) {
				html.append("<li>").append(element).append("</li>");
			}
			html.append("</ul>");
		}
		// A Family category lists its elements as Members; a Composite sort in any other category
		// lists them as Subunits.
		if ("Family".equals(category) || "Composite".equals(sort)) {
			String listCaption = "Family".equals(category) ? "Members"
					: "Subunits";
			List<?> elements = (List<?>) raw.get("elements");
			if (elements != null && elements.size() > 0) {
				html.append("<br><b>").append(listCaption).append(":</b>");
				html.append("<ul>");
				for (Object element : elements) {
					html.append("<li>").append(element).append("</li>");
				}
				html.append("</ul>");
			}
		}
		html.append("</body></html>");
		return html.toString();
	}

	private static int parseJSON(String json) {
		int index = 0;
		JSONArray response = Utils.parseList(parent, json);
		proteins = new PLAProtein[response.size()];
		for (Object obj : response) {
			try {
				JSONObject plaProtein = (JSONObject) obj;
				PLAProtein protein = new PLAProtein(plaProtein);
				proteins[index] = protein;
				// A later protein with the same lower-cased amk replaces the earlier one in the
				// index, though both stay in the array.
				PLAProtein.index.put(protein.amk.toLowerCase(), protein);
				index++;
			} catch (Exception jse) {
				// An entry that fails to parse is skipped, and only successful entries advance the
				// count.
				parent.setMessage("Parsing response failed: " + jse);
			}
		}
		// Trims the array to the parsed entries; 10 entries with 2 failures give a length of 8.
		proteins = java.util.Arrays.copyOf(proteins, index);
		return index;
	}

}
