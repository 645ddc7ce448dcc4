/*
 * Predicates and a tag collector over parsed manifest DOM elements, used to pick tags by name and
 * attribute value.
 */
package com.google.targetsdkversionassistant.filter

import com.google.targetsdkversionassistant.filter.Predicates.just

object PsiElementPredicates {
  val tagName: (ManifestElement) -> String = { it.tagName }

  fun hasValue(attribute: String, predicate: (String) -> Boolean): (ManifestElement) -> Boolean =
    { it.hasAttribute(attribute) && predicate(it.getAttribute(attribute)) }

  fun permission(name: String) = hasValue("android:name", just("android.permission.$name"))

  /**
   * getElementsByTagName("*") yields every descendant element in document order but not tag
   * itself. Those elements are then filtered by predicate.
   */
  fun xmlTagFilter(
    predicate: (ManifestElement) -> Boolean
  ): (ManifestElement) -> List<ManifestElement> = { tag ->
    val tags = tag.getElementsByTagName("*")
    (0 until tags.length).map { tags.item(it) as ManifestElement }.filter(predicate)
  }
}
