/*
 * Holds a literal as binary digits with a width and radix letter, printing it as hex, octal,
 * unsigned decimal or zero-padded binary.
 */
package uran.formula.value;

public class StringValue extends Value{
	private String value;
	private char radix;
	private int size;
	
	public StringValue(){}
	
	public StringValue(String value){this.value = value;}
	
	public String getValue(){return value;}
	
	public void setValue(String value){
		this.value = value;
	}
	
	public int getSize(){return size;}
	
	public void setSize(int size){this.size = size;}
	
	@Override
	public boolean IsString(){return true;}
	
	public void setRadix(char radix) {
		this.radix = radix;
	}

	public char getRadix() {
		return radix;
	}
	
	// value holds binary digits; render them in the selected radix
	public String toString(){
		String zeros="";
		if(this.value.length()<size){
			// Padding is used only for binary output: value "101" with size 8 gives "0b00000101".
			for(int i=0;i<size-this.value.length();i++)zeros+="0";
		}
		// values wider than a long can only be printed in binary
		if(size > 64) radix='b';
		// Hex drops leading zeros: "00001111" gives "0xf"; the size check above permanently
		// overwrites radix.
		if(radix=='h'||radix=='H') return "0x"+Long.toHexString(Long.parseUnsignedLong(value,2));
		else if(radix=='o'||radix=='O') return "0o"+Long.toOctalString(Long.parseUnsignedLong(value,2));
		else if(radix=='D'||radix=='d') return Long.toUnsignedString(Long.parseUnsignedLong(value,2));
		else if(radix=='b'||radix=='B') return "0b"+zeros+value;
		else return "0b"+zeros+value;
	}
}
