/*
 * A final class with no fields, methods or explicit constructor.
 */
package uk.co.belrevan.edgeeffectoverride;

public final class EmptyHolder {
}
