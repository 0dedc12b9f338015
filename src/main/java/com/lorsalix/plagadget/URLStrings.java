/*
 * Holds the server addresses used across the gadget: the introduction and help pages, the model
 * and protein JSON sources, and the two search prefixes.
 */
package com.lorsalix.plagadget;

public class URLStrings {

	public static final String INTRODUCTION_PAGE = "http://plaserver.example/plaonline/intro.html";

	// Models servers
	public static final String JSON_SERVER = "http://plaserver.example/plaonline/models";

	// Proteins servers
	public static final String PROTEIN_SERVER = "http://plaserver.example/datum/ops/protein.json";

	public static final String DATUMS_HELP = "http://plaserver.example/plaonline/datums_help.html";

	public static final String PLA_ONLINE_HELP = "http://plaserver.example/plaonline/pla_online_help.html";

	// Search servers

	public static final String SEARCH_ALL = "http://plaserver.example/datum/search/text/";

	/**
	 * A prefix: ResultsPane appends the protein name and adds "?page=n" for later pages.
	 */
	public static final String SEARCH_SUBJECT = "http://plaserver.example/datum/search/subject/";

}
