/*
 * Builds deferred searches, each a function that returns matching PSI elements or manifest tags
 * only when it is called with an Env. Sources cover a class found by qualified name, references to
 * named fields of a class, calls to a method by name and declaring type, and manifest tags by
 * name. The where, eachThen and plus extensions at the bottom compose these searches, and every
 * composed part runs against the same Env.
 */
package com.google.targetsdkversionassistant.filter

import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiCallExpression
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiReferenceExpression
import com.intellij.psi.search.GlobalSearchScope.allScope
import com.intellij.psi.util.InheritanceUtil
import com.intellij.psi.util.PsiTreeUtil

object ProjectSearchActions {
  fun classByName(name: String): (Env) -> List<PsiClass> = { env ->
    val project = env.sources.project
    listOfNotNull(JavaPsiFacade.getInstance(project).findClass(name, allScope(project)))
  }

  fun fieldReferences(vararg names: String): (PsiClass) -> (Env) -> List<PsiElement> =
    { psiClass ->
      { env ->
        PsiTreeUtil.findChildrenOfType(env.sources, PsiReferenceExpression::class.java).filter {
          val field = it.resolve()
          field is PsiField && field.containingClass == psiClass && field.name in names
        }
      }
    }

  fun methodCallSites(className: String, methodName: String): (Env) -> List<PsiElement> =
    { env ->
      PsiTreeUtil.findChildrenOfType(env.sources, PsiCallExpression::class.java).filter {
        val method = it.resolveMethod()
        method != null && method.name == methodName &&
          InheritanceUtil.isInheritor(method.containingClass, className)
      }
    }

  fun manifestTagByName(name: String): (Env) -> List<ManifestElement> = { env ->
    env.manifests.flatMap(PsiElementPredicates.xmlTagFilter { it.tagName == name })
  }

  /**
   * Keeps uses-sdk tags whose android:targetSdkVersion parses to a number below version. For
   * version 35, a value of 33 matches and 35 does not. Tags without the attribute are dropped.
   */
  fun targetSdkVersionBelow(version: Int): (Env) -> List<ManifestElement> =
    manifestTagByName("uses-sdk")
      .where(PsiElementPredicates.hasValue("android:targetSdkVersion") { it.toInt() < version })
}

fun <T> ((Env) -> List<T>).where(predicate: (T) -> Boolean): (Env) -> List<T> =
  { env -> this(env).filter(predicate) }

/**
 * For example, classByName(x).eachThen(fieldReferences(...)) runs one field search for each class
 * found and flattens the results.
 */
fun <T, R> ((Env) -> List<T>).eachThen(next: (T) -> (Env) -> List<R>): (Env) -> List<R> =
  { env -> this(env).flatMap { next(it)(env) } }

operator fun <T> ((Env) -> List<T>).plus(other: (Env) -> List<T>): (Env) -> List<T> =
  { env -> this(env) + other(env) }
