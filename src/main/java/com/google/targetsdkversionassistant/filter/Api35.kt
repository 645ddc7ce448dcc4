/*
 * Declares a set of project searches, each a value that takes an Env and returns a list of found
 * elements, built by chaining ProjectSearchActions with filters from PsiElementPredicates. Most
 * values are plain chains that look for call sites, field references or manifest tags, sometimes
 * joining two searches with +. Two values are lambdas that run two manifest searches on the same
 * Env and keep the results only when both searches find something. No search runs until a caller
 * invokes the value with an Env.
 */
package com.google.targetsdkversionassistant.filter

import com.google.targetsdkversionassistant.filter.Predicates.and
import com.google.targetsdkversionassistant.filter.Predicates.just
import com.google.targetsdkversionassistant.filter.Predicates.matches
import com.intellij.psi.PsiElement

object Api35 {
  /**
   * Finds the Configuration class, then runs the field search for the four named fields on each
   * class found, and joins that with the Display.getSize call sites.
   */
  val stableConfiguration: (Env) -> List<PsiElement> =
    ProjectSearchActions.classByName("android.content.res.Configuration")
      .eachThen(
        ProjectSearchActions.fieldReferences(
          "screenWidthDp",
          "screenHeightDp",
          "smallestScreenWidthDp",
          "orientation"
        )
      ) +
        ProjectSearchActions.methodCallSites("android.view.Display", "getSize")

  // Reports only when the permission and a service are both declared.
  val systemAlertWindowPermission: (Env) -> List<ManifestElement> =
    { env: Env ->
      val permissions =
        ProjectSearchActions.manifestTagByName("uses-permission")
          .where(PsiElementPredicates.permission("SYSTEM_ALERT_WINDOW"))(env)
      val foregroundServices = ProjectSearchActions.manifestTagByName("service")(env)
      if (permissions.isNotEmpty() && foregroundServices.isNotEmpty()) {
        // Both lists are returned together, so the permission tags and every service tag are
        // reported side by side.
        permissions + foregroundServices
      } else {
        // If either search comes back empty, nothing is reported, even when the other one found
        // tags.
        listOf()
      }
    }

  /**
   * Searches for calls to the Intent constructor, which is named here by its class name.
   */
  val intentCreation = ProjectSearchActions.methodCallSites("android.content.Intent", "Intent")

  // Reports only when a BOOT_COMPLETED receiver and a service of a restricted type are both declared.
  val bootCompletedForegroundServices: (Env) -> List<ManifestElement> =
    { env: Env ->
      val bootCompletedReceivers =
        ProjectSearchActions.manifestTagByName("receiver")
          .where { tag ->
            PsiElementPredicates
              .xmlTagFilter(
                PsiElementPredicates.tagName.matches(just("action")) and
                  PsiElementPredicates.hasValue(
                      "android:name",
                      just("android.intent.action.BOOT_COMPLETED")
                    )
              )
              .invoke(tag)
              .isNotEmpty()
          }(env)
      val forbiddenForegroundServices =
        ProjectSearchActions.manifestTagByName("service")
          .where(
            PsiElementPredicates.hasValue(
              "android:foregroundServiceType"
            ) {
              // The service matches when one of its "|"-separated types is one of these six names.
              it.split("|").any(
                just(
                  "dataSync",
                  "camera",
                  "mediaPlayback",
                  "phoneCall",
                  "mediaProjection",
                  "microphone"
                )
              )
            }
          )(env)
      if (bootCompletedReceivers.isNotEmpty() && forbiddenForegroundServices.isNotEmpty()) {
        // Returns the matching receivers and the restricted services together, following the same
        // both-or-nothing rule as the permission check above.
        bootCompletedReceivers + forbiddenForegroundServices
      } else {
        listOf()
      }
    }

  val requestsAudioFocus =
    ProjectSearchActions.methodCallSites(
      "android.media.AudioManager",
      "requestAudioFocus"
    )

  val collectionToArray =
    ProjectSearchActions.methodCallSites("java.util.Collection", "toArray")

  /**
   * Joins the format call sites of String and of Formatter into one result list.
   */
  val stringFormattingAPIs =
    ProjectSearchActions.methodCallSites("java.lang.String", "format") +
      ProjectSearchActions.methodCallSites("java.util.Formatter", "format")

  val randomIntSeqs =
    ProjectSearchActions.methodCallSites("java.util.Random", "ints")

  /**
   * Joins the calls to the two NotificationManager methods, so a project that uses either one is
   * reported.
   */
  val modifiedDND =
    ProjectSearchActions.methodCallSites("android.app.NotificationManager", "setInterruptionFilter") +
      ProjectSearchActions.methodCallSites("android.app.NotificationManager", "setNotificationPolicy")

  val dataSyncOrMediaProcessingForegroundServices: (Env) -> List<ManifestElement> =
    ProjectSearchActions.manifestTagByName("service")
      .where(
        PsiElementPredicates.hasValue(
          "android:foregroundServiceType"
        ) {
          // For example, "dataSync|location" splits into ["dataSync", "location"] and matches. A
          // value of "location" alone does not match.
          it.split("|").any(just("dataSync", "mediaProcessing"))
        }
      )

  /**
   * Uses the threshold 35, the same number as this object's name.
   */
  val sdkVersionUpdateMissing = ProjectSearchActions.targetSdkVersionBelow(35)
}
