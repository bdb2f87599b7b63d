/*
 * Immutable record of one rollout assignment: rollout, variant, parameter key and value, and
 * template version. equals, hashCode and toString all work from these five fields, so two
 * instances built from equal strings and the same version compare equal and hash alike.
 */
package app.rollout;

import app.util.DuplicatesNotifier;

public final class RolloutAssignmentValue extends Assignment {
  public final String rolloutId;
  public final String variantId;
  public final String parameterKey;
  public final String parameterValue;
  public final long templateVersion;

  /**
   * Nothing is checked here, but equals and hashCode call methods on the four strings, so each
   * must be non-null.
   */
  public RolloutAssignmentValue(
      String rolloutId,
      String variantId,
      String parameterKey,
      String parameterValue,
      long templateVersion) {
    this.rolloutId = rolloutId;
    this.variantId = variantId;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.templateVersion = templateVersion;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The argument is cast to this class before comparing; strings compare by content and the
    // version by value.
    if (o instanceof Assignment) {
      RolloutAssignmentValue other = (RolloutAssignmentValue) o;
      if (rolloutId.equals(other.rolloutId)
          && variantId.equals(other.variantId)
          && parameterKey.equals(other.parameterKey)
          && parameterValue.equals(other.parameterValue)
          && templateVersion == other.templateVersion) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each string hash is folded in by XOR and then multiplied by 1000003, starting from the
    // rollout hash.
    int hash = ((((rolloutId.hashCode() ^ 0xf4243) * 1000003 ^ variantId.hashCode()) * 1000003
        ^ parameterKey.hashCode()) * 1000003 ^ parameterValue.hashCode()) * 1000003;
    long version = this.templateVersion;
    // The long version is folded to 32 bits by XOR of its halves: 0x100000005 gives 1 ^ 5 = 4.
    return hash ^ (int) (version >>> 32 ^ version);
  }

  @Override
  public final String toString() {
    return DuplicatesNotifier.appendClosing(new StringBuilder("RolloutAssignment{rolloutId=").append(rolloutId)
        .append(", variantId=").append(variantId)
        .append(", parameterKey=").append(parameterKey)
        .append(", parameterValue=").append(parameterValue)
        .append(", templateVersion="), templateVersion, "}");
  }
}
