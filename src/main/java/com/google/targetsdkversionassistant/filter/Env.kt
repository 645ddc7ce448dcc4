/*
 * Bundles the source directory with the parsed manifest root elements that searches read.
 */
package com.google.targetsdkversionassistant.filter

import com.intellij.psi.PsiDirectory
import org.w3c.dom.Element

typealias ManifestElement = Element

class Env(val sources: PsiDirectory, val manifests: List<ManifestElement>)
