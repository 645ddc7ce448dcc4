// Android SDK stand-in.
package android.content;

public class Intent {
  public Intent() {}
}
