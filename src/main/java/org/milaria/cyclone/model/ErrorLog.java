package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages logged while a specification is checked, in order.
 */
public class ErrorLog {

	private List<String> messages = new ArrayList<>();

	public void add(String message) {
		// Nothing is ever removed, and duplicate messages are kept in the order they were added.
		messages.add(message);
	}
}
