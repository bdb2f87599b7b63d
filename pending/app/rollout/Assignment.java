package app.rollout;

import encoding.EncoderRegistry;

public abstract class Assignment {

   public static final int DEFAULT_KIND;

  public Assignment() {
  }

  static {
    // Runs once on class initialisation. It registers the same encoder for the base type and the
    // subclass.
    DEFAULT_KIND = 0;
    EncoderRegistry registry = new EncoderRegistry();
    Class<Assignment> type = Assignment.class;
    AssignmentEncoder encoder = AssignmentEncoder.INSTANCE;
    registry.register(type, encoder);
    registry.register(RolloutAssignmentValue.class, encoder);
  }
}
