/*
 * Runs each Api35 check against the sample directory and asserts how many results it returns. The
 * expected counts depend on the sample's contents, so editing those files changes them.
 */
package com.google.targetsdkversionassistant.filter

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class Api35Test {
  private fun finds(count: Int, check: (Env) -> List<*>) = assertEquals(count, check(env).size)

  @Test fun stableConfiguration() = finds(4, Api35.stableConfiguration)
  @Test fun systemAlertWindowPermission() = finds(4, Api35.systemAlertWindowPermission)
  @Test fun intentCreation() = finds(1, Api35.intentCreation)
  @Test fun bootCompletedForegroundServices() = finds(2, Api35.bootCompletedForegroundServices)
  @Test fun requestsAudioFocus() = finds(1, Api35.requestsAudioFocus)
  @Test fun collectionToArray() = finds(1, Api35.collectionToArray)
  @Test fun stringFormattingAPIs() = finds(2, Api35.stringFormattingAPIs)
  @Test fun randomIntSeqs() = finds(1, Api35.randomIntSeqs)
  @Test fun modifiedDND() = finds(2, Api35.modifiedDND)

  @Test fun dataSyncOrMediaProcessingForegroundServices() =
    finds(2, Api35.dataSyncOrMediaProcessingForegroundServices)

  @Test fun sdkVersionUpdateMissing() = finds(1, Api35.sdkVersionUpdateMissing)

  companion object {
    // Loaded once and shared by every test. The path is relative to the working directory, so
    // tests must run from the directory that contains src.
    val env = loadEnv(File("src/test/resources/sample"))
  }
}
