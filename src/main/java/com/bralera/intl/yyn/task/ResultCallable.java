/*
 * Callable type accepted by TaskManager.enqueueCallable; it adds nothing to Callable.
 */
package com.bralera.intl.yyn.task;

import java.util.concurrent.Callable;

public abstract class ResultCallable<V> implements Callable<V> {
}
