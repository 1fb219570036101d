package com.example.cy.qqxuechestudent.base;

/**
 * 基础监听
 */
public interface COBaseListener {

}
