/*
 * Function1 predicate over an ItemModel's node source, returned as a boxed Boolean. sourceChecker
 * (kind 0) accepts only a WrappedNode whose wrapped node is a SimpleNode. nodeChecker (any other
 * kind) accepts a SimpleNode or any WrappedNode. A null source yields false for both.
 */
package app.predicate;

import screen.ItemModel;
import screen.ScreenNode;

import node.NodeBase;
import node.SimpleNode;
import node.WrappedNode;

import kotlin.jvm.functions.Function1;

public final class NodeTypePredicate implements Function1 {
  public static final NodeTypePredicate sourceChecker = new NodeTypePredicate(0);
  public static final NodeTypePredicate nodeChecker = new NodeTypePredicate(1);
  public final int kind;

  public NodeTypePredicate(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object item) {
    // Throws ClassCastException if the item is not an ItemModel.
    ScreenNode model = (ItemModel) item;
    switch (kind) {
      case 0: {
        NodeBase sourceNode = model.getNode().getSource();
        return sourceNode != null && sourceNode instanceof WrappedNode
            && ((WrappedNode) sourceNode).getWrapped() instanceof SimpleNode;
      }
      default: {
        NodeBase sourceNode = model.getNode().getSource();
        return sourceNode != null && (sourceNode instanceof SimpleNode || sourceNode instanceof WrappedNode);
      }
    }
  }
}
