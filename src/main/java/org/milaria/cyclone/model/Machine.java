/*
 * Collects a machine's states, transitions and invariants in insertion order, with an optional
 * goal and the source file name. The add methods append to a list and the size_of methods count
 * it. hasGoal stays false until setGoal receives a non-null goal, so it should be checked before
 * getGoal is used. AllInvs returns the live list, so changes made through it change the machine.
 */
package org.milaria.cyclone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A machine of a specification file: its states, transitions, invariants and goal.
 */
public class Machine extends NamedElement {

	private String filename;
	private List<State> states = new ArrayList<>();
	private List<Transition> transitions = new ArrayList<>();
	private List<Invariant> invariants = new ArrayList<>();
	private Goal goal;

	public Machine(String name, String filename) {
		super(name);
		this.filename = filename;
	}

	public String filename() {
		return filename;
	}

	public void addState(State state) {
		states.add(state);
	}

	public void addTransition(Transition transition) {
		transitions.add(transition);
	}

	public void addInvariant(Invariant invariant) {
		invariants.add(invariant);
	}

	public void setGoal(Goal goal) {
		this.goal = goal;
	}

	public int size_of_states() {
		return states.size();
	}

	public int size_of_transitions() {
		return transitions.size();
	}

	public int size_of_invariants() {
		return invariants.size();
	}

	public List<Invariant> AllInvs() {
		return invariants;
	}

	public boolean hasGoal() {
		return goal != null;
	}

	public Goal getGoal() {
		return goal;
	}
}
