/*
 * Checks that AutoEvent can stand for the library's Event. Equality holds in both directions with
 * equal hash codes, toString names the code, payload and priority, and a null payload is refused
 * with a NullPointerException whose message is Null payload.
 */
package transport.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Priority;

import org.junit.Test;

public class AutoEventTest {

    @Test
    public void equalsAnyEventWithTheSameValuesAndHashesLikeIt() {
        AutoEvent<String> event = new AutoEvent<>(null, "payload", Priority.DEFAULT);
        Event<String> library = Event.ofData("payload");
        assertEquals(event, library);
        assertEquals(library, event);
        assertEquals(library.hashCode(), event.hashCode());
        assertEquals("Event{code=null, payload=payload, priority=DEFAULT}", event.toString());

        // A differing code or a differing priority alone is enough to break equality.
        assertNotEquals(event, new AutoEvent<>(1, "payload", Priority.DEFAULT));
        assertNotEquals(event, new AutoEvent<>(null, "payload", Priority.HIGHEST));
        assertEquals("Null payload", assertThrows(NullPointerException.class,
                () -> new AutoEvent<>(1, null, Priority.DEFAULT)).getMessage());
    }
}
