package galois;

/** A GF2Polynomial is a polynomial over GF2m, a finite field with elements of the type {@code int}.
 	*/
public final class GF2Polynomial
{
	
	// ///////////////////////////////////////
	// Internal variables and buffers
	// ///////////////////////////////////////
	public int degree;

	public int[] coefficients;

	public final GaloisField field;

	/**
	 * Returns the index of the highest non-zero entry, or -1 when the array is empty or all zeros.
	 */
	public static int lastNonZeroIndex(int[] array)
	{
		int last = array.length - 1;
		while (last >= 0 && array[last] == 0)
		{
			last--;
		}
		return last;
	}

	/** Calculates the sum of coefficients array a and b
	    @param a a coefficient array 
	    @param b a coefficient array 
	    @return returns the sum of a and b 
	*/	
	public final int[] add(int[] a, int[] b)
	{
		int[] sum;
		// The longer array is copied into sum and a ends up as the shorter one, so the loop XORs
		// only the overlap. Neither input is changed. The result has the longer length and may end
		// in zeros when the top coefficients cancel.
		if (a.length < b.length)
		{
			sum = new int[b.length];
			System.arraycopy(b, 0, sum, 0, b.length);
		}
		else
		{
			sum = new int[a.length];
			System.arraycopy(a, 0, sum, 0, a.length);
			// This makes a the shorter array for the XOR loop.
			a = b;
		}
		for (int i = a.length - 1; i >= 0; i--)
		{
			sum[i] = sum[i] ^ a[i];
		}
		return sum;
	}

	public final void trim()
	{
		// This recomputes degree only and leaves the array length alone. The zero polynomial gets
		// degree -1.
		degree = coefficients.length - 1;
		while (degree >= 0 && coefficients[degree] == 0)
		{
			degree--;
		}
	}

	public final int coefficient(final int i)
	{
		// Indices outside 0..degree read as 0, so callers may ask past the array.
		if (i < 0 || i > degree)
		{
			return 0;
		}
		else
		{
			return coefficients[i];
		}
	}

	public final byte[] toByteArray()
	{
		//		 number of bytes needed to store coefficient of GF2m element
		int byteCoeffNumber = Byte.SIZE;
		int gf2m = field.degree;

		// n is the number of bytes per coefficient, ceil(field.degree / 8). For example, degree 13
		// gives n = 2 and byteCoeffNumber = 16.
		int n = 1;
		while (gf2m > byteCoeffNumber)
		{
			n = n + 1;
			byteCoeffNumber = byteCoeffNumber + Byte.SIZE;

		}
		// Every array entry is written, low byte of each coefficient first.
		byte[] encoded = new byte[coefficients.length * n];
		int i = 0;
		for (int cIndex = 0; cIndex < coefficients.length; cIndex++)
		{
			for (int bCoeff = 0; bCoeff < byteCoeffNumber; bCoeff += Byte.SIZE)
			{
				encoded[i] = (byte)(coefficients[cIndex] >>> bCoeff);
				i++;
			}
		}
		return encoded;
	}

	@Override
	public final boolean equals(final Object other)
	{
		if (other == null || !(other instanceof GF2Polynomial))
		{
			return false;
		}
		GF2Polynomial otherPolynomial = (GF2Polynomial)other;
		if (!field.equals(otherPolynomial.field))
			return false;
		// Degree and the last non-zero index are both checked, so arrays that differ only in
		// trailing zero entries still compare equal.
		if (degree != otherPolynomial.degree)
			return false;

		int[] otherCoeff = otherPolynomial.coefficients;
		int[] thisCoeff = coefficients;
		int max = lastNonZeroIndex(thisCoeff);
		if (max != lastNonZeroIndex(otherCoeff))
			return false;

		for (int i = max; i >= 0; i--)
			if (thisCoeff[i] != otherCoeff[i])
				return false;
		return true;
	}

	/** Multiplies the coefficient array a with the finite field element b
	    @param a a coefficient array 
	    @param b given element of type {@code int}
	    @return returns a multiplied with b 
	*/	
	public final int[] scale(int[] a, int b)
	{
		// A zero array or b == 0 yields a one-entry zero array. b == 1 returns a full-length copy,
		// trailing zeros kept. Any other b returns a result cut at the last non-zero entry.
		int size = lastNonZeroIndex(a);
		if (size == -1 || b == 0)
		{
			return new int[1];
		}
		else
		{
			if (b == 1)
			{
				int[] copy = new int[a.length];
				System.arraycopy(a, 0, copy, 0, a.length);
				return copy;
			}
			else
			{
				int[] prod = new int[size + 1];
				for (; size >= 0; size--)
				{
					prod[size] = field.multiply(a[size], b);
				}
				return prod;
			}
		}
	}

	@Override
	public final int hashCode()
	{
		// The hash is seeded with the field polynomial and folds every entry, trailing zeros
		// included.
		int code = field.polynomial;
		for (int i = 0; i < coefficients.length; i++)
		{
			code = code * 31 + coefficients[i];
		}
		return code;
	}

	@Override
	public final String toString()
	{
		String ret = " Polynomial over " + field.toString() + ": \n";
		for (int i = 0; i < coefficients.length; i++)
		{
			int termj = coefficients[i];
			String coeff = "";
			// Each coefficient prints as field.degree bits, most significant bit first, with terms
			// going from Y^0 upward.
			for (int c = 0; c < field.degree; c++)
			{
				if (((byte)termj & 0x01) == 0)
					coeff = "0" + coeff;
				else
					coeff = "1" + coeff;
				termj = termj >>> 1;
			}
			ret = ret + coeff + "Y^" + i + "+";
		}
		ret = ret + ";";
		return ret;
	}

	public GF2Polynomial(final GF2Polynomial other)
	{
		// The field is shared and the coefficient array is copied.
		field = other.field;
		degree = other.degree;
		int[] otherCoeff = other.coefficients;
		coefficients = new int[otherCoeff.length];
		System.arraycopy(otherCoeff, 0, coefficients, 0, otherCoeff.length);
	}

	/** Creates the monomial x^degree*/
	public GF2Polynomial(GaloisField field,  int degree)
	{
		this.field = field;
		this.degree = degree;
		// A negative degree makes this allocation throw.
		coefficients = new int[this.degree + 1];
		coefficients[this.degree] = 1;
	}

	public GF2Polynomial(GaloisField field, int[] coefficients)
	{
		this.field = field;
		// remove leading coefficients equal to 0
		int leadingNonZero = lastNonZeroIndex(coefficients);
		// represents the 0 polynomial
		if (leadingNonZero == -1)
		{
			// The zero polynomial is stored as one zero entry. trim() then sets degree to -1.
			this.coefficients = new int[1];
		}
		else
		{
			// The caller's array is never kept. Trailing zeros past the leading non-zero entry are
			// dropped.
			if (coefficients.length == leadingNonZero + 1)
			{
				this.coefficients = new int[coefficients.length];
				System.arraycopy(coefficients, 0, this.coefficients, 0, coefficients.length);
			}
			else
			{
				this.coefficients = new int[leadingNonZero + 1];
				System.arraycopy(coefficients, 0 , this.coefficients, 0, leadingNonZero + 1);
			}
		}
		trim();
	}

	/** Creates a new polynomial from a byte array - as should be created with toByteArray() */
	public GF2Polynomial(GaloisField field, byte[] encoded)
	{
		this.field = field;
		// number of bytes needed to store coefficient of GF2m element
		int byteCoeffNumber = Byte.SIZE;
		int gf2m = field.degree;

		int n = 1;
		while (gf2m > byteCoeffNumber)
		{
			n = n + 1;
			byteCoeffNumber = byteCoeffNumber + Byte.SIZE;

		}
		// The length must be a whole number of n-byte coefficients.
		if (encoded.length % n != 0)
			throw new IllegalArgumentException(" Error: byte array is not encoded polynomial over given finite field GF2m");

		// this calculation is possible because no bits were appended to the
		// byte array in the encoding phase
		coefficients = new int[encoded.length / n];
		int i = 0;
		for (int cIndex = 0; cIndex < coefficients.length; cIndex++)
		{
			for (int bCoeff = 0; bCoeff < byteCoeffNumber; bCoeff += Byte.SIZE)
			{
				// the byte encoded[i] is xored into coefficient cIndex at offset bCoeff
				coefficients[cIndex] = (coefficients[cIndex] ^ (((int)encoded[i] & 0xff) << bCoeff));
				i++;
			}
			// check if the coefficient is really an element of the field
			if (!field.isElement(coefficients[cIndex]))
				throw new IllegalArgumentException(" Error: byte array is not encoded polynomial over given finite field GF2m");
		}
		// a leading zero coefficient is not a valid encoding
		if (coefficients.length != 1 && coefficients[coefficients.length - 1] == 0)
		{
			throw new IllegalArgumentException(" Error: byte array is not encoded polynomial over given finite field GF2m");
		}
		// Degree comes from the last coefficient. A single zero coefficient gives -1.
		trim();
	}

}
