package org.milaria.cyclone.util;

/**
 * A pair of a key and a value.
 */
public class Entry<K, V> {

	private K key;
	private V value;

	public Entry(K key, V value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String toString() {
		// Example: key a with value 1 prints as a : 1.
		return key + " : " + value;
	}
}
