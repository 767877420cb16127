/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package caf.zonInd.caspe;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "caf.zonInd.caspe.permission.C2D_MESSAGE";
  }
}
