package tg;

/**
 * Holds one Android resource id as a compile-time constant.
 */
public final class ResourceIds {

  // Android resource id.
  public static final int resourceId = 2131820912;
}
