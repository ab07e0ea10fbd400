/*
 * Holds an SQL string and an Object array of arguments, and binds each argument to the program
 * passed to a, choosing the call from the argument's runtime type; b returns the SQL.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import java.util.concurrent.atomic.AtomicInteger;

public final class StatementBinder implements u3.c_2 {
    public final Object sql;
    public final Object bindArgs;

    public StatementBinder(Object obj, Object obj2) {
        this.sql = obj;
        this.bindArgs = obj2;
    }

    @Override
    public final void a(v3.d_2 program) {
        // A null argument array binds nothing and returns normally.
        Object[] objArr = (Object[]) this.bindArgs;
        if (objArr != null) {
            int length = objArr.length;
            int i = 0;
            while (i < length) {
                Object obj = objArr[i];
                // Incremented before binding, so positions are 1-based: element 0 is bound at
                // index 1.
                i++;
                if (obj == null) {
                    program.d(i);
                } else if (obj instanceof byte[]) {
                    program.a(i, (byte[]) obj);
                } else if (obj instanceof Float) {
                    // A Float is widened to double and goes through the same call as Double, so
                    // 0.1f is bound as 0.10000000149011612.
                    program.b(i, (double) ((Float) obj).floatValue());
                } else if (obj instanceof Double) {
                    program.b(i, ((Double) obj).doubleValue());
                } else if (obj instanceof Long) {
                    // Long, Integer, Short and Byte all go through c as a long value.
                    program.c(i, ((Long) obj).longValue());
                } else if (obj instanceof Integer) {
                    program.c(i, ((Integer) obj).longValue());
                } else if (obj instanceof Short) {
                    program.c(i, ((Short) obj).longValue());
                } else if (obj instanceof Byte) {
                    program.c(i, ((Byte) obj).longValue());
                } else if (obj instanceof String) {
                    program.e(i, (String) obj);
                } else if (obj instanceof Boolean) {
                    // A Boolean is bound through c as 1 for true and 0 for false.
                    program.c(i, ((Boolean) obj).booleanValue() ? 1 : 0);
                } else {
                    // Any other type, such as a Date, stops binding with IllegalArgumentException
                    // naming the value and its 1-based index; arguments before it are already
                    // bound.
                    StringBuilder stringBuilder = new StringBuilder("Cannot bind ");
                    stringBuilder.append(obj);
                    stringBuilder.append(" at index ");
                    stringBuilder.append(i);
                    stringBuilder.append(" Supported types: null, byte[], float, double, long, int, short, byte, string");
                    throw new IllegalArgumentException(stringBuilder.toString());
                }
            }
        }
    }

    @Override
    public final String b() {
        // The cast holds only when the first constructor received a String.
        return (String) this.sql;
    }

    // Variant that holds two counters instead of a query and its arguments.
    public StatementBinder() {
        this.sql = new AtomicInteger();
        this.bindArgs = new AtomicInteger();
    }
}
