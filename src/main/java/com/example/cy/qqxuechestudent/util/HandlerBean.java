/*
 * Empty marker interface that declares no methods.
 */
package com.example.cy.qqxuechestudent.util;

public interface HandlerBean {
}
