/*
 * Prints a form back as parenthesised text, items separated by single spaces and strings in double
 * quotes, as (f "a" 1).
 */
package g2d.jlambda;

import java.util.ArrayList;

/**
 * A parsed parenthesised form: its items in order.
 */
public class List extends ArrayList<Object> {

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer("(");
		for (int i = 0; i < size(); i++) {
			if (i > 0) buff.append(' ');
			Object item = get(i);
			buff.append(item instanceof String ? "\"" + item + "\"" : String.valueOf(item));
		}
		return buff.append(')').toString();
	}
}
