/*
 * Mutable holder for a runnable with its tag, delay, id and priority.
 */
package pritetro;

public class PendingTask {
	public Runnable action;
	public String tag;
	public long delayMillis;
	public int taskId;
	public int priority;
}
