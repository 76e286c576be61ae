package com.calsatix;

/**
 * Auto-generated BuildConfig.
 * Do not modify manually.
 */
public final class BuildConfig {
  /** Whether this is a debug build. */
  public static final boolean DEBUG = false;

  /** The application id (package name). */
  public static final String APPLICATION_ID = "com.calsatix";

  /** The build type (debug or release). */
  public static final String BUILD_TYPE = "release";

  /** Version code. */
  public static final int VERSION_CODE = 2;

  /** Version name string. */
  public static final String VERSION_NAME = "1.2.0";

  // region Custom Build Config Fields

  /** Default LUMO API base URL. */
  public static final String DEFAULT_BASE_URL = "https://lumo.proton.me/api/ai/v1";

  /** Default API key (empty). */
  public static final String DEFAULT_API_KEY = "";

  // endregion
}
