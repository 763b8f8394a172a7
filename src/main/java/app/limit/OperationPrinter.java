/*
 * Adapts StateJsonEncoder.printOperation into a one-argument callable, so that joinOperations can
 * render each command of a prefix as its short text.
 */
package app.limit;

final class OperationPrinter extends em.p_2<String> implements dm.l_2<Command, String> {

  public static final OperationPrinter INSTANCE=new OperationPrinter();

  OperationPrinter() {
    super(1, StateJsonEncoder.class, "printOne",
        "printPrimitiveCommands_QrnjfeM$printOne(Lcom/welredor/queryengine/state/PrimitiveOperation;)Ljava/lang/String;",
        0);
  }

  @Override
  public final String invoke(Command p0) {
    return StateJsonEncoder.printOperation(p0);
  }

}
