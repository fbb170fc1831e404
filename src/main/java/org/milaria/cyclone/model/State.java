package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A state of a machine, with its local variables and its statements in order.
 */
public class State extends NamedElement {

	private boolean is_abstract = false;
	private List<Variable> local_variables = new ArrayList<>();
	private List<Expression> expressions = new ArrayList<>();

	public State(String name) {
		super(name);
	}

	public boolean isAbstract() {
		return is_abstract;
	}

	/**
	 * Nothing resets the flag, so a state that becomes abstract stays abstract.
	 */
	public void setAbstract() {
		is_abstract = true;
	}

	public List<Variable> localVariables() {
		return local_variables;
	}

	public List<Expression> expressions() {
		return expressions;
	}

	public void addExpression(Expression expr) {
		expressions.add(expr);
	}

	/**
	 * The clone keeps name, abstract flag and local variables. With empty set, its expression list
	 * starts empty; otherwise it holds this state's expressions. Either way the list is its own.
	 */
	public State clone(boolean empty) {
		State s = new State(name);
		s.is_abstract = is_abstract;
		// The list of local variables is shared, not copied: a variable added through either state
		// shows in both.
		s.local_variables = local_variables;
		if (!empty)
			s.expressions.addAll(expressions);
		return s;
	}

	@Override
	public String toString() {
		return name;
	}
}
