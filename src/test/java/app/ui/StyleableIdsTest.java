/*
 * Checks the request-count helpers on an AtomicLong: adding saturates at Long.MAX_VALUE,
 * subtracting too much clamps to 0 and reports the overshoot to RxJava's error handler, and an
 * unbounded count never changes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;

public class StyleableIdsTest {

    @Test
    public void requestAccountingSaturatesAndReportsOverProduction() {
        assertEquals(7, StyleableIds.saturatedAdd(3, 4));
        // MAX_VALUE - 1 + 5 would overflow, so the sum is capped.
        assertEquals(Long.MAX_VALUE, StyleableIds.saturatedAdd(Long.MAX_VALUE - 1, 5));

        AtomicLong requested = new AtomicLong(3);
        // addRequested answers the old value, subtractRequested the new one
        assertEquals(3, StyleableIds.addRequested(requested, 4));
        assertEquals(7, requested.get());

        List<Throwable> errors = new ArrayList<>();
        // Collects the reported error instead of leaving it to the default handling; reset in
        // finally so later tests see the default handler again.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // 7 - 9 = -2: the count is clamped to 0, and -2 goes into the error message.
            assertEquals(0, StyleableIds.subtractRequested(requested, 9));
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(0, requested.get());
        assertEquals(1, errors.size());
        assertEquals("More produced than requested: -2", errors.get(0).getMessage());

        // an unbounded count stays unbounded
        requested.set(Long.MAX_VALUE);
        assertEquals(Long.MAX_VALUE, StyleableIds.addRequested(requested, 1));
        assertEquals(Long.MAX_VALUE, StyleableIds.subtractRequested(requested, 1));
        assertEquals(Long.MAX_VALUE, requested.get());
    }
}
