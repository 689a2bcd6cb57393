/*
 * Checks that the fields of R$drawable, sorted by name, hold consecutive ints from 0x7f06000a to
 * 0x7f0601e9, which requires exactly 480 fields.
 */
package com.valvotra.master;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

public class RDrawableTest {

    @Test
    public void namesInAsciiOrderNumberedWithoutGaps() throws Exception {
        final Field[] fields = R$drawable.class.getFields();
        // String comparison goes by character code, so an uppercase name sorts before a lowercase
        // one.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        assertEquals(0x7f06000a, fields[0].getInt(null));
        for (int i = 1; i < fields.length; i++) {
            assertEquals(fields[i].getName(), fields[i - 1].getInt(null) + 1, fields[i].getInt(null));
        }
        assertEquals(0x7f0601e9, fields[fields.length - 1].getInt(null));
    }
}
