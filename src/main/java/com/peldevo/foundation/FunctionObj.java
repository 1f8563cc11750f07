/*
 * A single-method interface, so a lambda can supply a value where one is expected.
 */
package com.peldevo.foundation;

/**
 * A piece of work that returns a value.
 */
public interface FunctionObj<T> {
    T call();
}
