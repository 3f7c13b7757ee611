/*
 * Holds fixed build constants: a package name, a build type and a debug flag set to false.
 */
package speech.helper;

public final class SpeechConfig {
  public static final String PACKAGE_NAME = "com.xunfei.speech";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
