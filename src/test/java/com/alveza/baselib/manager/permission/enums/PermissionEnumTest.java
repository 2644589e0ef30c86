package com.alveza.baselib.manager.permission.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alveza.baselib.manager.permission.PermissionConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PermissionEnumTest {

    /**
     * A permission result comes back with its request code alone: every code of
     * PermissionConstants finds its own group, and a code of the app's own (the scan screen's
     * 1001) none, so BaseActivity hands it on.
     */
    @Test
    public void everyRequestCodeMapsBackToItsOwnGroup() throws Exception {
        Set<PermissionEnum> found = new HashSet<>();
        for (Field field : PermissionConstants.class.getFields()) {
            // Only int constants are request codes; fields of any other type are skipped.
            if (field.getType() == int.class) {
                int code = field.getInt(null);
                PermissionEnum group = PermissionEnum.getPermissionEnumByCode(code);
                assertNotNull(field.getName(), group);
                assertEquals(field.getName(), code, group.getCode());
                found.add(group);
            }
        }
        // The set reaches the enum's size only if every group is hit by some code, so a group with
        // no constant fails here.
        assertEquals(PermissionEnum.values().length, found.size());
        assertNull(PermissionEnum.getPermissionEnumByCode(1001));
    }
}
