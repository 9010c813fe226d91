/*
 * Lazily starts one shared background HandlerThread and hands out its Looper, starting a fresh
 * thread whenever the previous one is no longer alive.
 */
package pritetro;

import android.os.HandlerThread;
import android.os.Looper;

public class CoreLooperHolder {

	private static HandlerThread looperThread;

	public static Looper getCoreLooper() {
		if (looperThread == null) {
			looperThread = new HandlerThread("TMSDual_Core_Looper");
			looperThread.start();
		} else if (!looperThread.isAlive()) {
			looperThread = new HandlerThread("TMSDual_Core_Looper");
			looperThread.start();
		}
		return looperThread.getLooper();
	}
}
