/*
 * Abstract base for assignment values; DEFAULT_KIND is fixed at zero.
 */
package app.rollout;

public abstract class Assignment {

   public static final int DEFAULT_KIND;

  public Assignment() {
  }

  static {
    DEFAULT_KIND = 0;
  }
}
