/*
 * Holds an entity's name, synonyms and an int sort; the constants number the kinds from 0 (PROT)
 * to 7 (GLYCAN).
 */
package dalmelor;

import g2d.jlambda.Attributable;

import java.util.ArrayList;

public class EntityReference extends Attributable {
	public static final int 
	PROT = 0,
	CHEM = 1,
	DNA = 2,
	RNA = 3,
	SIGNATURE = 4,
	CELL = 5,
	STRESS = 6,
	GLYCAN = 7;
	public int sort;
	public String name;
	public ArrayList<String> synonyms;
	
}
