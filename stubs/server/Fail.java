package server;

/** A wrong or missing input, or a missing login: answered with this code and msg, which the app shows. */
final class Fail extends RuntimeException {
    private static final long serialVersionUID = 1L;

    final int code;

    Fail(String msg) {
        this(400, msg);
    }

    Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
