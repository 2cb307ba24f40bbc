/*
 * Checks that TransportContextValue can be used in place of the library's TransportContext: they
 * are equal by backend name, extras and priority in both directions and share a hash code. It also
 * checks that the builder reports every missing required property.
 */
package com.google.android.datatransport.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.google.android.datatransport.Priority;

import org.junit.Test;

public class TransportContextValueTest {

    @Test
    public void equalsByContentAndHashesLikeTheLibraryContext() {
        TransportContext value = new TransportContextValue.TransportContextValueBuilder()
                .setBackendName("cct").setExtras(new byte[]{1, 2}).setPriority(Priority.VERY_LOW).build();
        TransportContext library = TransportContext.builder()
                .setBackendName("cct").setExtras(new byte[]{1, 2}).setPriority(Priority.VERY_LOW).build();
        // Both directions are checked because equals runs on whichever object is the receiver.
        assertEquals(value, library);
        assertEquals(library, value);
        assertEquals(library.hashCode(), value.hashCode());
        // Changing only the priority breaks equality.
        assertNotEquals(value, library.withPriority(Priority.HIGHEST));
    }

    @Test
    public void builderNamesEveryMissingProperty() {
        // Extras are left unset in both builds but never named, so only backendName and priority
        // are required.
        assertEquals("Missing required properties: backendName priority", assertThrows(IllegalStateException.class,
                () -> new TransportContextValue.TransportContextValueBuilder().build()).getMessage());
        assertEquals("Missing required properties: priority", assertThrows(IllegalStateException.class,
                () -> new TransportContextValue.TransportContextValueBuilder().setBackendName("cct").build()).getMessage());
    }
}
