// Part of the campus backend stand-in (see CampusServer): a refused request. With HTTP status 200 it becomes the
// portal/CAS envelope {status, msg} without a result; otherwise a plain-text HTTP error (e.g. 401 for a bad signature).
package server;

public final class Fail extends RuntimeException {

    final int status;
    final String msg;
    final int httpStatus;

    public Fail(int status, String msg) {
        this(status, msg, 200);
    }

    private Fail(int status, String msg, int httpStatus) {
        super(msg);
        this.status = status;
        this.msg = msg;
        this.httpStatus = httpStatus;
    }

    public static Fail http(int httpStatus, String msg) {
        return new Fail(httpStatus, msg, httpStatus);
    }
}
