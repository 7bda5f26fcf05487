/*
 * Empty marker interface with no methods; KeyboardRefHolder implements it.
 */
package com.evrivan.evrivan;

public interface EvriVanMarker
{
}
