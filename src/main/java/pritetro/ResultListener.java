/*
 * Callback receiving a request's type, version, command, result code and decoded struct.
 */
package pritetro;

import com.qq.taf.jce.JceStruct;

public interface ResultListener {
    void onResult(int reqType, int version,
                  int cmd, int resultCode,
                  JceStruct msg);
}
