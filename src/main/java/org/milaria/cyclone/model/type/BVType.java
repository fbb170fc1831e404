/*
 * Models the "bv" bit-vector primitive type, either sized (width 4 by default) or bound to a
 * constant string, where a non-empty constant marks the bound case.
 */
package org.milaria.cyclone.model.type;

public class BVType extends PrimitiveType{
	public BVType(){
		super("bv");
		constant = "";
	}

	public BVType(int size){
		super("bv");
		this.size = size;
		constant = "";
	}

	int size = 4;
	String constant;

	/**
	 * Constant-bound vectors start at size 0, so toString gives "bv[0]" until set_size runs.
	 */
	public BVType(String constant){
		super("bv");
		this.constant = constant;
		this.size = 0;
	}

	public void setConstant(String constant){
		this.constant = constant;
	}

	public String constant(){
		return constant;
	}

	public boolean isBound2Constant(){
		return constant.length() > 0;
	}

	public int size(){
		return size;
	}

	public void set_size(int size) {
		this.size = size;
	}

	@Override
	public boolean isBVType() {
		return true;
	}

	public String toString(){
		return name() + "[" + size +"]";
	}
}
