package app.action;

import X6.v0_2;

import toast.ToastUtils;

import kotlin.Unit;

/**
 * Variants 0, 1, 2 and 4 act alike: they finish with Unit and show nothing.
 */
public final class ToastErrorCoroutine extends K8.i_2 implements R8.a_2 {
   // Only variant 3 shows a toast; the others just finish
   public final int variant;

   public ToastErrorCoroutine(int arity, I8.a_2 cont, int variant) {
      super(arity, cont);
      this.variant = variant;
   }

   @Override
   public final Object C(Object $result) {
      switch(this.variant) {
      case 0:
         v0_2.G($result);
         return Unit.INSTANCE;
      case 1:
         v0_2.G($result);
         return Unit.INSTANCE;
      case 2:
         v0_2.G($result);
         return Unit.INSTANCE;
      case 3:
         v0_2.G($result);
         ToastUtils.show(2131821177);
         return Unit.INSTANCE;
      default:
         v0_2.G($result);
         return Unit.INSTANCE;
      }
   }

   @Override
   public final Object l(Object p1, Object p2, Object p3) {
      I8.a_2 cont = (I8.a_2)p3;
      switch(this.variant) {
      case 0:
         return (new ToastErrorCoroutine(3, cont, 0)).C(Unit.INSTANCE);
      case 1:
         return (new ToastErrorCoroutine(3, cont, 1)).C(Unit.INSTANCE);
      case 2:
         return (new ToastErrorCoroutine(3, cont, 2)).C(Unit.INSTANCE);
      case 3:
         return (new ToastErrorCoroutine(3, cont, 3)).C(Unit.INSTANCE);
      default:
         return (new ToastErrorCoroutine(3, cont, 4)).C(Unit.INSTANCE);
      }
   }
}
