// Android SDK stand-in.
package android.view;

public class Display {
  /**
   * Leaves size untouched, unlike Android's, which fills it.
   */
  public void getSize(Object size) {}
}
