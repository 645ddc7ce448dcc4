// Stands in for the IDE.
package com.google.targetsdkversionassistant.filter

import com.intellij.openapi.util.Disposer
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementFinder
import com.intellij.psi.PsiManager
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.jetbrains.kotlin.asJava.finder.JavaElementFinder
import org.jetbrains.kotlin.cli.common.messages.MessageCollector
import org.jetbrains.kotlin.cli.jvm.compiler.EnvironmentConfigFiles
import org.jetbrains.kotlin.cli.jvm.compiler.KotlinCoreEnvironment
import org.jetbrains.kotlin.cli.jvm.config.addJavaSourceRoots
import org.jetbrains.kotlin.config.CommonConfigurationKeys
import org.jetbrains.kotlin.config.CompilerConfiguration
import org.jetbrains.kotlin.config.JVMConfigurationKeys

/**
 * Starts a headless Kotlin compiler environment whose Java source roots are dir and the stubs
 * folder, so the Android types used by sample code resolve. The stubs path is relative to the
 * working directory.
 */
fun loadEnv(dir: File): Env {
  val config = CompilerConfiguration().apply {
    put(CommonConfigurationKeys.MESSAGE_COLLECTOR_KEY, MessageCollector.NONE)
    put(JVMConfigurationKeys.JDK_HOME, File(System.getProperty("java.home")))
    addJavaSourceRoots(listOf(dir, File("stubs")))
  }
  val ide = KotlinCoreEnvironment.createForProduction(
    Disposer.newDisposable(), config, EnvironmentConfigFiles.JVM_CONFIG_FILES
  )
  PsiElementFinder.EP.getPoint(ide.project).unregisterExtension(JavaElementFinder::class.java)
  // Each !! throws if dir cannot be found as a local file or as a PSI directory.
  val sources = PsiManager.getInstance(ide.project).findDirectory(ide.findLocalFile(dir.path)!!)!!
  // Every AndroidManifest.xml at any depth below dir is parsed with a fresh parser, and only its
  // root element is kept.
  return Env(sources, dir.walk().filter { it.name == "AndroidManifest.xml" }.toList().map {
    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it).documentElement
  })
}

fun main(args: Array<String>) {
  val env = loadEnv(File(args[0]))
  // Each declared method of Api35 whose name starts with "get" is invoked on the object and its
  // result is used as a search. The printed label drops the prefix.
  for (getter in Api35::class.java.declaredMethods.filter { it.name.startsWith("get") }) {
    // PSI results print as their source text, manifest tags as their tag name.
    val found = (getter.invoke(Api35) as (Env) -> List<*>)(env).map {
      (it as? PsiElement)?.text ?: (it as ManifestElement).tagName
    }
    println("${getter.name.drop(3)}: $found")
  }
}
