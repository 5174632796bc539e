/*
 * Serializable activity state holding a screen orientation value, zero by default.
 */
package com.solvelin.appsupport.activity;

import java.io.Serializable;

public class BaseActivityState implements Serializable
{
	private static final long serialVersionUID = 5280176261355715928L;
	public int screenOrientation = 0;
}
