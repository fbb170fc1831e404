package org.milaria.cyclone.parser.ast;

import java.util.HashMap;
import java.util.List;

import org.antlr.runtime.Token;
import org.milaria.cyclone.model.ErrorLog;
import org.milaria.cyclone.model.State;
import org.milaria.cyclone.model.Variable;

/**
 * What the syntax tree is checked against: the defined states, the current scope, and the log of
 * errors found.
 */
public class ASTContext {

	private HashMap<String, State> states = new HashMap<>();
	private ErrorLog err = new ErrorLog();
	private boolean trans_flag = false;
	private boolean flag = false;
	private String state;
	private String extra_info;
	private List<Variable> local_variables;
	private HashMap<String, Variable> local_info = new HashMap<>();

	public void define(State state) {
		// A second state with the same name replaces the first one.
		states.put(state.name(), state);
	}

	/**
	 * The state of that name, or null when none is defined.
	 */
	public State fetch(String name) {
		return states.get(name);
	}

	public void logError(Token token, String message, boolean is_error) {
		// The token's line and position come before the message, the same way as in
		// SemanticException.
		logError(SemanticException.at(token, message), is_error);
	}

	/**
	 * Every message is kept alike; is_error is the caller's mark of its kind.
	 */
	public void logError(String message, boolean is_error) {
		err.add(message);
	}

	public void set_trans_flag() {
		trans_flag = true;
	}

	public void reset_trans_flag() {
		trans_flag = false;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void set_extra_info(String extra_info) {
		this.extra_info = extra_info;
	}

	/**
	 * The list is kept as given, not copied.
	 */
	public void setLocalVariables(List<Variable> local_variables) {
		this.local_variables = local_variables;
	}

	public void setFlag() {
		flag = true;
	}

	public void resetFlag() {
		flag = false;
	}

	public void setLocalInfo(String name, Variable variable) {
		// Keyed by name; setting the same name again replaces its variable.
		local_info.put(name, variable);
	}
}
