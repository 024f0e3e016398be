package com.privovio.kalam.waris;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
