/*
 * Declares an empty class that carries no fields or methods.
 */
package com.peldevo.getway.entity;

public class ExtensionData {

}
