/*
 * Holds a 3x3 float matrix in a nine-element array, starting either from identity or from a
 * Transform2D. The transform's six coefficients fill slots 0, 1, 3, 4, 6 and 7, while slots 2, 5
 * and 8 keep their identity values.
 */
package app.geometry;

import app.transform.Transform2D;

public final class Matrix3 implements Cloneable {
    public static final float[] IDENTITY_VALUES = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    public final float[] values = new float[9];

    public Matrix3() {
        System.arraycopy(IDENTITY_VALUES, 0, this.values, 0, 9);
    }

    public Matrix3(Transform2D transform) {
        System.arraycopy(IDENTITY_VALUES, 0, this.values, 0, 9);
        this.values[0] = (float) transform.a;
        this.values[1] = (float) transform.b;
        this.values[3] = (float) transform.c;
        this.values[4] = (float) transform.d;
        this.values[6] = (float) transform.e;
        this.values[7] = (float) transform.f;
    }

    /**
     * The argument is ignored; slots 0 and 4 get 0.001, slot 8 gets 1, and slots 2 and 5 keep the
     * array's default of 0.
     */
    public Matrix3(int i) {
        this.values[0] = 1.0E-3f;
        this.values[1] = 0.0f;
        this.values[3] = 0.0f;
        this.values[4] = 1.0E-3f;
        this.values[6] = 0.0f;
        this.values[7] = 0.0f;
        this.values[8] = 1.0f;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Matrix3 matrix3 = new Matrix3();
        System.arraycopy(this.values, 0, matrix3.values, 0, 9);
        return matrix3;
    }

    @Override
    public final String toString() {
        // Only the six affine slots are printed, so an identity matrix reads
        // [1.0,0.0,0.0,1.0,0.0,0.0].
        StringBuffer append = new StringBuffer().append("[");
        float[] m = this.values;
        return append.append(m[0] + ",").append(m[1] + ",").append(m[3] + ",").append(m[4] + ",").append(m[6] + ",").append(m[7] + "]").toString();
    }
}
