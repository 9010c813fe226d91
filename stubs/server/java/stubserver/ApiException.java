// Stand-in replacement of the app's server, written for this project's tests and start command: an error answer.
package stubserver;

/** Thrown by a handler to answer {"ret":ret,"errorcode":errorcode,"msg":msg} with the given HTTP status. */
public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public static final int TOKEN_INVALID = 20002, LOW_CREDIT = 20010, NOT_REGISTERED = 20001;

    final int status, ret, errorcode;
    /** The "data" sent along with the error (e.g. the other account of a bind conflict), or null. */
    Object data;

    public ApiException(int status, int ret, int errorcode, String msg) {
        super(msg);
        this.status = status;
        this.ret = ret;
        this.errorcode = errorcode;
    }

    /** A plain failure: HTTP 200, ret -1. */
    public ApiException(String msg) {
        this(200, -1, 0, msg);
    }

    /** A failure the app reacts to by its errorcode (20002 token invalid, 20010 captcha, 20001 not registered). */
    public static ApiException code(int errorcode, String msg) {
        return new ApiException(200, -1, errorcode, msg);
    }

    /** This failure with a "data" value. */
    public ApiException withData(Object data) {
        this.data = data;
        return this;
    }
}
