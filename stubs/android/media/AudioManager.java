// Android SDK stand-in.
package android.media;

public class AudioManager {
  /**
   * Returns nothing, unlike Android's, which returns a request result.
   */
  public void requestAudioFocus(Object request) {}
}
