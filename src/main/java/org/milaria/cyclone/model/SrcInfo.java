package org.milaria.cyclone.model;

/**
 * Where an element stands in the specification: its text, line and column.
 */
public class SrcInfo {

	private String name;
	private int line;
	private int column;

	public SrcInfo(String name, int line, int column) {
		this.name = name;
		this.line = line;
		this.column = column;
	}

	public String name() {
		return this.name;
	}

	public int line() {
		return this.line;
	}

	public int column() {
		return this.column;
	}

	@Override
	public String toString() {
		return "'" + name + "' at line " + line + ":" + column;
	}
}
