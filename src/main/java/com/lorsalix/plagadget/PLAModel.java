package com.lorsalix.plagadget;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * POJO for a PLA Model
 */
class PLAModel {

	/** models that can be launched online */
	protected static PLAModel[] models;

	protected static int model_count;

	protected static GUI_2 parent;

	/** name of the model */
	public final String name;

	/** remote hostname to run the model on */
	public final String hostname;

	/** remote port to run the model on */
	public final int port;

	/** short description of the model */
	public final String shortDescription;

	/** long description of the model (shown in the model info) */
	public final String longDescription;

	/** address of the guided tour, without the "http://" prefix */
	public final String guidedTour;

	/**
	 * Parent is stored first so parseJSON can report errors. An empty response leaves zero models
	 * and an empty array, so callers can still iterate.
	 */
	static void fetchPLAModels(GUI_2 parent) {
		PLAModel.parent = parent;
		String response = Utils.fetchJSON(parent, URLStrings.JSON_SERVER);
		if (!"".equals(response)) {
			model_count = parseJSON(response);
		} else {
			model_count = 0;
			models = new PLAModel[0];
		}
	}

	PLAModel(JSONObject json) {
		name = (String) json.get("name");
		hostname = (String) json.get("hostname");
		// json-simple parses JSON integers as Long, hence the cast. A missing port throws here,
		// while other missing keys just leave null fields.
		port = ((Long) json.get("port")).intValue();
		shortDescription = (String) json.get("short_description");
		longDescription = (String) json.get("long_description");
		guidedTour = (String) json.get("guided-tour");
	}

	public String toString() {
		return name + '@' + hostname + ':' + port;
	}

	public String toHTML() {
		StringBuffer html = new StringBuffer();
		html.append("<html><body>");
		html.append("<h1>").append(name).append("</h1>");
		html.append(longDescription);
		html.append("<br><br>");
		html.append("For a Guided Tour of this model click ");
		html.append("<a href=\"");
		html.append("http://").append(guidedTour);
		html.append("\">here.");
		html.append("</a>");
		html.append("</body></html>");
		return html.toString();
	}

	/**
	 * Returns the number of models built. A failing entry reports the exception and does not
	 * advance index.
	 */
	private static int parseJSON(String json) {
		int index = 0;
		JSONArray response = Utils.parseList(parent, json);
		models = new PLAModel[response.size()];
		for (Object obj : response) {
			try {
				JSONObject modelDescription = (JSONObject) obj;
				models[index] = new PLAModel(modelDescription);
				index++;
			} catch (Exception jse) {
				parent.setMessage("Parsing response failed: " + jse);
			}
		}
		models = java.util.Arrays.copyOf(models, index);
		return index;
	}

}
