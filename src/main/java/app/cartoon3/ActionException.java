/*
 * Exception tied to a BaseAction; its message joins a cause, a code text and a type number, and
 * bits of the last argument swap in defaults.
 */
package app.cartoon3;

import com.torvitec.video.module.action.BaseAction;

public final class ActionException extends Exception {

    public final BaseAction action;

    public final int code;

    public final String message;

    public ActionException(BaseAction action, String str, String str2, int i, int i2) {
        // Flag bit 4 blanks the code text and bit 8 zeroes the type; for example flags 12 with
        // cause x give "cause:x, code:, type:0".
        super(new StringBuilder("cause:").append(str).append(", code:").append((i2 & 4) != 0 ? "" : str2).append(", type:").append((i2 & 8) != 0 ? 0 : i).toString());
        if ((i2 & 4) != 0) {
            str2 = "";
        }
        i = (i2 & 8) != 0 ? 0 : i;
        this.action = action;
        this.message = str2;
        this.code = i;
    }
}
