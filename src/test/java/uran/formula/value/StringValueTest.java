/*
 * Tests how a bit-string value prints in binary, hex, octal and decimal for a given size.
 */
package uran.formula.value;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StringValueTest {

	static String print(String bits, int size, char radix) {
		StringValue v = new StringValue(bits);
		v.setSize(size);
		v.setRadix(radix);
		return v.toString();
	}

	@Test
	void radix() {
		// Binary output is zero-padded to the size but hex is not: 1101 prints as 0xd, 0o15 or 13.
		assertEquals("0b00000101", print("101", 8, 'b'));
		assertEquals("0xd", print("1101", 8, 'h'));
		assertEquals("0o15", print("1101", 8, 'o'));
		assertEquals("13", print("1101", 8, 'd'));
		String ones = "1".repeat(64);
		assertEquals("0xffffffffffffffff", print(ones, 64, 'h'));
		assertEquals("18446744073709551615", print(ones, 64, 'd'));
		// Sixty-five bits print in binary even though hex was asked for.
		assertEquals("0b1" + ones, print("1" + ones, 65, 'h'));
	}
}
