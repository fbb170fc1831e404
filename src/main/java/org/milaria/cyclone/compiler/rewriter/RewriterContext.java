package org.milaria.cyclone.compiler.rewriter;

import java.util.HashMap;

import org.milaria.cyclone.model.ContentExpr;
import org.milaria.cyclone.util.SymTable64;

/**
 * Rewriter context - keeps track of the expressions in the current context
 *
 */
public final class RewriterContext {

	/**
	 * Keyed by SymTable64.hash(name), not the name itself, so two names with equal hashes share
	 * one entry.
	 */
	HashMap<Long, ContentExpr> var_table;

	/**
	 * Constructor
	 */
	public RewriterContext() {
		var_table = new HashMap<Long, ContentExpr>(512);
	}

	/**
	 * Inserts the expression in the context 
	 * 
	 * @param name expression name
	 * @param expr expression to be stored
	 */
	public void insert(String name, ContentExpr expr) {
		var_table.put(SymTable64.hash(name), expr);
	}

	/**
	 * Checks whether the expression is in the current context or not
	 * 
	 * @param name expression to be checked
	 * @return yes or no, true or false 
	 */
	public boolean exists(String name) {
		return var_table.containsKey(SymTable64.hash(name));
	}

	/**
	 * Updates a context with the expression, overwrites with the new value
	 * 
	 * @param name expression name
	 * @param expr new expression
	 */
	public void update(String name, ContentExpr expr) {
		// Same effect as insert: an existing entry is replaced and a missing one is added.
		var_table.put(SymTable64.hash(name), expr);
	}

	/**
	 * Removes the expression from the context
	 * 
	 * @param name expression name
	 * @throws RewriterException no such expression
	 */
	public void remove(String name) throws RewriterException {
		// Unlike HashMap.remove, removing a name that is not present is an error.
		if (exists(name))
			var_table.remove(SymTable64.hash(name));
		else throw new RewriterException
				("Rewrite Error - not possible to remove '" + name + "'");
	}

	/**
	 * Finds an expression by name 
	 * 
	 * @param name expression name
	 * @return expression
	 * @throws RewriterException no such expression
	 */
	public ContentExpr find(String name) throws RewriterException {
		if (exists(name))
			return var_table.get(SymTable64.hash(name));
		else throw new RewriterException
				("Rewrite Error - no such name '" + name + "'");
	}

	/**
	 * Resets the context
	 */
	public void reset() {
		// BasicForwardRewriter clears the context before each expression, so bindings never carry
		// from one expression to the next.
		var_table.clear();
	}

	/**
	 * Shows hashes rather than names, in map order, with no separator between entries.
	 */
	@Override
	public String toString() {
		StringBuilder	str = new StringBuilder("Rewrite Context: ");
		for (Long key : var_table.keySet())
			str.append(key + " -> " + var_table.get(key).toString());
		return str.toString();
	}
}
