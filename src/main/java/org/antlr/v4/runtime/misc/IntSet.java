/*
 * Declares a set of int values with in-place add and remove, plus set algebra operations that
 * return IntSet results.
 */
package org.antlr.v4.runtime.misc;

import java.util.List;

public interface IntSet {
	void add(int el);

	IntSet addAll(IntSet set);

	IntSet complement(IntSet elements);

	IntSet and(IntSet a);
	IntSet or(IntSet a);
	IntSet subtract(IntSet a);

	int size();

	boolean isNil();
	boolean equals(Object obj);
	int getSingleElement();

	boolean contains(int el);
	void remove(int el);

	List<Integer> toList();
	String toString();
}
