package com.bralera.intl.yyn.ui.view

/**
 * One filter condition of a MultiConditionFilterView, over options of type T.
 */
class Condition<T>
