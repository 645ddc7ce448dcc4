/*
 * Small combinators for building predicates: membership in fixed values, a short-circuit
 * conjunction, and testing a value mapped from the input.
 */
package com.google.targetsdkversionassistant.filter

object Predicates {
  fun <T> just(vararg values: T): (T) -> Boolean = { it in values }

  infix fun <T> ((T) -> Boolean).and(other: (T) -> Boolean): (T) -> Boolean =
    { this(it) && other(it) }

  infix fun <T, V> ((T) -> V).matches(predicate: (V) -> Boolean): (T) -> Boolean =
    { predicate(this(it)) }
}
