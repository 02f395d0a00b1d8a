/*
 * Turns an Integer into its decimal text, and null into an empty string, as a shared stateless
 * callback.
 */
package app.lock;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntToStringFunction extends Lambda implements Function1 {
   public static final IntToStringFunction INSTANCE = new IntToStringFunction();

   public IntToStringFunction() {
      super(1);
   }

   @Override
   public Object invoke(Object value) {
      Integer number = (Integer)value;
      String text;
      if (number != null) {
         // For example, 42 gives "42" and -7 gives "-7".
         text = String.valueOf(number.intValue());
         if (text != null) {
            return text;
         }
      }

      text = "";
      return text;
   }
}
