/*
 * Pins down how CommonUtils.INSTANCE turns collections into arrays, clamps floats and ints, and
 * appends identity text. The sized helper yields collections whose size() disagrees with their
 * iterator. This shows the conversions trust the iterator and resize the result to what it
 * actually yields.
 */
package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

public class CommonUtilsTest {

    /** A collection whose size() differs from what its iterator yields. */
    private static Collection<Object> sized(int size, Object... items) {
        // size() returns the fixed argument while the iterator walks items, so the reported size
        // may be above or below the real count.
        return new AbstractCollection<Object>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(items).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void arraysGrowAndTrimToWhatTheIteratorYields() {
        CommonUtils utils = CommonUtils.INSTANCE;
        assertArrayEquals(new Object[]{1, 2, 3, 4}, utils.toObjectArray(sized(2, 1, 2, 3, 4)));
        assertArrayEquals(new Object[]{1}, utils.toObjectArray(sized(3, 1)));
        // With no items, the shared empty array itself comes back.
        assertSame(utils.getEmptyArray(), utils.toObjectArray(sized(2)));

        // the caller's array is filled and the end marked with null
        Object[] callers = {"x", "x", "x", "x"};
        // Two items fit the caller's four slots, so the same array returns with slot 2 set to null
        // and slot 3 left as x.
        assertSame(callers, utils.toTypedArray(sized(2, 1, 2), callers));
        assertArrayEquals(new Object[]{1, 2, null, "x"}, callers);
        // too small: a new array of the same component type
        Object[] grown = utils.toTypedArray(sized(1, "a", "b", "c"), new String[0]);
        assertTrue(grown instanceof String[]);
        assertArrayEquals(new Object[]{"a", "b", "c"}, grown);
    }

    @Test
    public void clampsCheckTheMinimumFirst() {
        assertEquals(3f, CommonUtils.INSTANCE.clampFloat(5f, 0f, 3f), 0f);
        assertEquals(0f, CommonUtils.INSTANCE.clampFloat(-1f, 0f, 3f), 0f);
        assertEquals(1.5f, CommonUtils.INSTANCE.clampFloat(1.5f, 0f, 3f), 0f);
        // With minimum 5 above maximum 1, the order decides: 2 fails the minimum check and gives
        // 5, while 7 passes it and is cut to 1.
        assertEquals(5, CommonUtils.INSTANCE.clampInt(2, 5, 1));
        assertEquals(1, CommonUtils.INSTANCE.clampInt(7, 5, 1));
    }

    @Test
    public void appendIdentityWritesTheNameAndHexHash() {
        Object plain = new Object();
        Object anonymous = new Object() { };
        StringBuilder out = new StringBuilder();
        CommonUtils.INSTANCE.appendIdentity(plain, out);
        out.append(' ');
        CommonUtils.INSTANCE.appendIdentity(anonymous, out);
        out.append(' ');
        CommonUtils.INSTANCE.appendIdentity(null, out);
        // Each object is written as its simple name, a brace and its hex identity hash, with no
        // closing brace. An anonymous class has no simple name, so its binary name minus the
        // package prefix is written, and null is written as null.
        assertEquals("Object{" + Integer.toHexString(System.identityHashCode(plain))
                + " " + anonymous.getClass().getName().substring("util.".length()) + "{" + Integer.toHexString(System.identityHashCode(anonymous)) + " null", out.toString());
    }
}
