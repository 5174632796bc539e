/*
 * Checks the keyed accumulator arrays at one, two and three key levels. a adds to the value under
 * a key path, summing doubles or joining strings with the constructor's separator; s sets the
 * value outright; g reads it and returns null for a path never written.
 */
package com.solvelin.appsupport.subclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The array classes as a caller totals and groups values with them. */
public class PhpArrayTest {
	@Test
	public void addingSumsOrJoinsPerKeyAtEveryDepth() {
		DoubleArray<String> sums = new DoubleArray<>();
		sums.a("x", 1.5);
		sums.a("x", 2.0);
		sums.a("y", 4.0);
		assertEquals(3.5, sums.g("x"), 0);
		assertEquals(4.0, sums.g("y"), 0);

		DoubleArray3D<Integer, String, String> cube = new DoubleArray3D<>();
		cube.a(2026, "dec", "food", 10.0);
		cube.a(2026, "dec", "food", 5.0);
		cube.a(2026, "nov", "food", 1.0);
		assertEquals(15.0, cube.g(2026, "dec", "food"), 0);
		assertEquals(1.0, cube.g(2026, "nov", "food"), 0);
		assertNull(cube.g(2025, "dec", "food"));

		StringArray2D<String, String> tags = new StringArray2D<>(",");
		tags.a("a", "b", "one");
		tags.a("a", "b", "two");
		tags.s("a", "c", "three");
		tags.a("a", "c", "four");
		assertEquals("one,two", tags.g("a", "b"));
		assertEquals("three,four", tags.g("a", "c"));

		StringArray3D<String, String, String> deep = new StringArray3D<>("/");
		deep.a("p", "q", "r", "1");
		deep.a("p", "q", "r", "2");
		assertEquals("1/2", deep.g("p", "q", "r"));
	}

	@Test
	public void joinSkipsMissingValuesAndUsesTheGivenItemText() {
		StringArray<Integer> lines = new StringArray<>(" ");
		// The null stored under key 1 is left out of the join; a null item-text function joins the
		// plain values.
		lines.s(1, null);
		lines.s(2, "two");
		assertEquals("two", lines.join(", ", null));
		lines.remove(1);
		// a on an existing key joins with the constructor's space, giving "two more".
		lines.a(2, "more");
		assertEquals("[2=two more]", lines.join(", ", k -> "[" + k + "=" + lines.g(k) + "]"));
	}
}
