package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;

import org.milaria.cyclone.model.type.Type;

/**
 * A C function: its return type, its arguments and the variables it uses. The lists are filled
 * through allVariables() and getAllArgs().
 */
public class CFunction extends NamedElement {

	private Type return_type;
	private List<Argument> args = new ArrayList<>();
	private List<Variable> variables = new ArrayList<>();

	public CFunction(String name, Type return_type) {
		super(name);
		this.return_type = return_type;
	}

	public Type returnType() {
		return return_type;
	}

	/**
	 * This is the live list, not a copy, and adding to it is how variables are recorded.
	 */
	public List<Variable> allVariables() {
		return variables;
	}

	public List<Argument> getAllArgs() {
		return args;
	}

	/**
	 * Gives null when no argument has the name.
	 */
	public Argument getArg(String name) {
		return find(args, name);
	}

	/**
	 * CFunGenTable.createNewVar takes a variable's type from here when no argument has the name.
	 */
	public Variable getVariable(String name) {
		return find(variables, name);
	}

	/**
	 * Gives the first match in list order, or null. A listed variable with a null name throws
	 * NullPointerException.
	 */
	private static <V extends Variable> V find(List<V> list, String name) {
		for (V v : list)
			if (v.name().equals(name))
				return v;
		return null;
	}
}
