/*
 * Predicate that is true when old and cur are equal by ==, including when both are null.
 */
package com.bralera.intl.yyn.adapter

internal object SimpleAdapterUpdate : (Any?, Any?) -> Boolean {

    override fun invoke(old: Any?, cur: Any?): Boolean {
        return old == cur
    }
}
