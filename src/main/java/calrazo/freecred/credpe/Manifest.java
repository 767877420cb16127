package calrazo.freecred.credpe;

public final class Manifest {
  /**
   * Nested class, so the constant reads as Manifest.permission.C2D_MESSAGE.
   */
  public static final class permission {
    /**
     * Permission to receive remote notifications from Google Play Services
     * */
    public static final String C2D_MESSAGE = "calrazo.freecred.credpe.permission.C2D_MESSAGE";
  }
}
