/*
 * Pairs an int code with a generic value in final fields.
 */
package pritetro;

public class TypedValue2<T> {
	public final int code;
	public final T value;
	public TypedValue2(int vcode, T vvalue) {
		code = vcode;
		value = vvalue;
	}
}
