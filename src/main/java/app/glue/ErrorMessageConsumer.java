/*
 * Uses the same kind switch for stream errors and message strings. Kind 0 casts the value to
 * Throwable for InAppMessageStreamManager.v, and any other kind casts it to String for i, so a
 * mismatched value fails at the cast.
 */
package app.glue;

import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;

import io.reactivex.functions.Consumer;

public final class ErrorMessageConsumer implements Consumer {
    public static final ErrorMessageConsumer ON_THROWABLE = new ErrorMessageConsumer(0);
    public static final ErrorMessageConsumer ON_MESSAGE = new ErrorMessageConsumer(1);
    public final int kind;

    public ErrorMessageConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0:
                InAppMessageStreamManager.v((Throwable) obj);
                break;
            default:
                InAppMessageStreamManager.i((String) obj);
        }
    }
}
