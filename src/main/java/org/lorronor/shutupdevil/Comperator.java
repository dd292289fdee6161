/*
 * Declares an empty class in this package that carries no state or behaviour.
 */
package org.lorronor.shutupdevil;

public class Comperator {
}
