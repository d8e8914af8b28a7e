package com.galtatix.wabi.virtual_number;

public final class BuildConfig {
  public static final Boolean DEBUG = Boolean.parseBoolean("true");
}
