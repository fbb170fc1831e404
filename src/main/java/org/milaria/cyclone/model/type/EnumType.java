package org.milaria.cyclone.model.type;

public class EnumType extends Type {

	private String[] literals;

	public EnumType(String... literals) {
		super("enum");
		this.literals = literals;
	}

	/**
	 * The literal's index, or -1 when it is not a member.
	 */
	public int find(String literal) {
		// Example: with literals A and B, find("B") gives 1. An enum with no literals always gives
		// -1.
		for (int i = 0; i < literals.length; i++)
			if (literals[i].equals(literal))
				return i;
		return -1;
	}

	@Override
	public boolean isEnumType() {
		return true;
	}
}
