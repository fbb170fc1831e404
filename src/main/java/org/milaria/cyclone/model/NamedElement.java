package org.milaria.cyclone.model;

/**
 * An element of the model that is known by its name.
 */
public class NamedElement {

	/**
	 * Protected so that subclasses such as Transition can set the name after construction.
	 */
	protected String name;

	public NamedElement(String name) {
		this.name = name;
	}

	public String name() {
		return this.name;
	}
}
