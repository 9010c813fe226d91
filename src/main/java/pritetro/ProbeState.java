/*
 * Mutable holder for a validity flag, retry count and phone number.
 */
package pritetro;

public class ProbeState {
	public boolean isValid;
	public int retryCount;
	public String phoneNumber;
}
