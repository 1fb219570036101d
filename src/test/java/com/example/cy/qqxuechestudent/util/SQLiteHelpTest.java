/*
 * Checks SQLiteHelp on a fresh Robolectric database: query gives "-1" with no rows, update and
 * query act on the first of two added rows, and query gives "-1" again after the table is dropped.
 */
package com.example.cy.qqxuechestudent.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHelpTest {

    @Test
    public void updateAndQueryTouchTheFirstRowAndADroppedTableReadsMinusOne() {
        SQLiteHelp help = new SQLiteHelp(RuntimeEnvironment.getApplication());
        assertEquals("-1", help.query("student_id"));
        help.add("7", "", "t7", "1", "-1", "-1", "13800000001", "ab12", "1");
        help.add("8", "", "t8", "2", "-1", "-1", "13800000002", "cd34", "1");
        help.update("student_status", "3");
        // Student 7 was added before student 8, so reading 7 shows that query reads the first row.
        assertEquals("7", help.query("student_id"));
        assertEquals("3", help.query("student_status"));
        help.deleteTable(help.getWritableDatabase());
        assertEquals("-1", help.query("student_token"));
    }
}
