package org.milaria.cyclone.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The transition table: pairs of state indices, from source to target.
 */
public class StateTable {

	private List<int[]> pairs = new ArrayList<>();

	public void add(int src, int tar) {
		// Duplicate pairs are kept, and pairs stay in the order they were added.
		pairs.add(new int[] { src, tar });
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		for (int[] pair : pairs)
			str.append(pair[0] + " -> " + pair[1] + "\n");
		return str.toString();
	}
}
