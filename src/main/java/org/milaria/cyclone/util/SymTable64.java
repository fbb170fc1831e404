package org.milaria.cyclone.util;

import java.nio.charset.StandardCharsets;

/**
 * 64-bit hashes of names.
 */
public class SymTable64 {

	/**
	 * FNV-1a over the name's UTF-8 bytes: equal names give equal hashes.
	 */
	public static long hash(String name) {
		long h = 0xcbf29ce484222325L;
		for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
			// The mask keeps each byte in 0..255, so non-ASCII bytes are not sign-extended.
			h ^= b & 0xff;
			h *= 0x100000001b3L;
		}
		return h;
	}
}
