// Android SDK stand-in.
package android.content.res;

public class Configuration {
  public int screenWidthDp, screenHeightDp, smallestScreenWidthDp, orientation;
}
