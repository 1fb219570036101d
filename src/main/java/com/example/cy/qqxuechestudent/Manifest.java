/*
 * Holds the app's custom push-message permission name as one string constant.
 */
package com.example.cy.qqxuechestudent;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.example.cy.qqxuechestudent.permission.JPUSH_MESSAGE";
    }
}
