/*
 * An engine Error with a message, returned by toString, and a fatal flag that is false unless the
 * two-argument constructor sets it.
 */
package zenvalin.impl;

public class ZenvaLinError extends Error {
    String msg;
    boolean fatal = false;

    public ZenvaLinError(String p_msg) {
        msg = p_msg;
    }

    public ZenvaLinError(String p_msg, boolean p_fatal) {
        msg = p_msg;
        fatal = p_fatal;
    }

    public String toString() {
        return msg;
    }
}
