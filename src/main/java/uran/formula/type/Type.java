package uran.formula.type;

/**
 * The type of a formula term.
 */
public abstract class Type {
}
