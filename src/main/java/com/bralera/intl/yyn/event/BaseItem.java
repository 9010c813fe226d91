/*
 * Empty base type with no fields or methods.
 */
package com.bralera.intl.yyn.event;

public class BaseItem {
}
