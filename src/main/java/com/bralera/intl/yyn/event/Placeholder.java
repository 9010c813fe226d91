/*
 * Final class with no fields, constructors or methods declared.
 */
package com.bralera.intl.yyn.event;

public final class Placeholder {
}
