package tg;

/**
 * Holds one Android resource id as a compile-time constant.
 */
public final class ResourceIds {

  // Android resource id.
  public static final int resourceId = com.pb.editorial.R.string.app_name;
}
